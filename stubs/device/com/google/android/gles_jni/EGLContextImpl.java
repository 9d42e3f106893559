/*
 * Stand-in for the device's renderer: replaces Android's EGLContextImpl on the host's class path.
 * EGL10's constant EGL_NO_CONTEXT is one of these, and the original builds a native GL for it, which
 * cannot load here. This one hands out the GL10 of standin.gl.NoGl, which draws nothing.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    /**
     * The handle is ignored here. Android's class keeps it.
     */
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return standin.gl.NoGl.GL;
    }
}
