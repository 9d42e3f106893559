/*
 * Stand-in for the device's renderer (EGL and OpenGL ES 1.0), which has no native code under
 * Robolectric. It is not a renderer: it hands out an EGL10 and a GL10 that accept every call and draw
 * nothing. Only glGenTextures answers with data (fresh texture names), and eglChooseConfig fills in
 * a config, because the callers read those back.
 */
package standin.gl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public final class NoGl {
    private static final AtomicInteger textures = new AtomicInteger();

    public static final GL10 GL = (GL10) Proxy.newProxyInstance(NoGl.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGenTextures")) {
                    int[] names = (int[]) args[1];
                    // Names are never reused, even after glDeleteTextures, which this stub
                    // ignores.
                    for (int i = 0; i < (Integer) args[0]; i++)
                        names[(Integer) args[2] + i] = textures.incrementAndGet();
                }
                return defaultOf(method.getReturnType());
            });

    public static final EGL10 EGL = (EGL10) Proxy.newProxyInstance(NoGl.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglGetDisplay":
                        return new EGLDisplay() {};
                    case "eglChooseConfig":
                        EGLConfig[] configs = (EGLConfig[]) args[2];
                        if (configs != null && configs.length > 0) configs[0] = new EGLConfig() {};
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglCreateContext":
                        return new EGLContextImpl(1);
                    case "eglCreateWindowSurface":
                        return new EGLSurface() {};
                    case "eglGetError":
                        return EGL10.EGL_SUCCESS;
                    default:
                        return defaultOf(method.getReturnType());
                }
            });

    private static Object defaultOf(Class<?> type) {
        // Every boolean call reports success, where a device's EGL can return false.
        if (type == boolean.class) return true;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == String.class) return "";
        return null;
    }

    private NoGl() {
    }
}
