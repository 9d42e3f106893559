/*
 * Stand-in for the device's renderer: replaces Android's EGLContext on the host's class path, whose
 * class init loads the native EGL implementation that does not exist here. Robolectric loads javax.*
 * classes outside its sandbox, so a shadow cannot reach this one. getEGL() hands out the EGL10 of
 * standin.gl.NoGl, which accepts every call and draws nothing.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    public static EGL getEGL() {
        // Android's class returns its native EGLImpl here, not NoGl.EGL.
        return standin.gl.NoGl.EGL;
    }

    public abstract GL getGL();
}
