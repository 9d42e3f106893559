/*
 * Stand-in for the device's renderer: a Robolectric shadow of GLUtils, whose texture uploads are
 * native. Uploads are accepted and go nowhere, like every call to NoGl.
 */
package standin.gl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLUtils.class)
public class ShadowGLUtils {
    /**
     * Skips GLUtils' native class setup.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
    }
}
