/*
 * Wraps EGL10 setup for one window surface: init picks the default display, the first matching
 * config and a new context, createSurface binds a fresh window surface on the calling thread and
 * returns its GL, and destroy releases surface, context and display in that order. init must run
 * before createSurface, which may be called again to replace the surface.
 */
package meltera.activity.run;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

public class EglHelper {
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLContext eglContext;
    public EGLConfig eglConfig;
    public EGLSurface eglSurface;

    public GL createSurface(SurfaceHolder surfaceHolder) {
        // The old surface is unbound first so it is no longer current when it is destroyed.
        if (eglSurface != null) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(eglDisplay, eglSurface);
        }
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surfaceHolder, null);
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }
        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        return eglContext.getGL();
    }

    public void destroy() {
        // Each step checks for null and clears its field, so a second destroy call releases
        // nothing again.
        if (eglSurface != null) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
        if (eglContext != null) {
            egl.eglDestroyContext(eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }

    public void init(int[] configSpec) {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(eglDisplay, new int[2]);
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        // Only one config is asked for, and the first match becomes the config for both context
        // and surface.
        egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, numConfig);
        eglConfig = configs[0];
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, null);
        eglSurface = null;
    }
}
