/*
 * Runs two checks on pictures. The first drives a bare Sprite with two frame bitmaps through three
 * updates with looping on, and expects it to be back on the first frame. The second plays the
 * sample story until a picture has moved, zoomed and faded. It then checks that the animated
 * picture in slot 2 has two 64-pixel frames, and waits for the picture to be erased.
 */
package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.HashMap;

import meltera.rt.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.gl.NoGl;
import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {
    @Test
    public void aLoopingAnimationStartsAgainAfterItsLastFrame() {
        Bitmap[] frames = {Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)};
        // Gives the engine an empty texture id map before any update runs.
        meltera.rt.EngineGlobals.textureIds = new HashMap<>();
        Sprite anim = new Sprite((Bitmap) null);
        anim.frameBitmaps = frames;
        anim.useFrameBitmaps = true;
        anim.loopMode = 1; // loops
        anim.setFrames(new String[]{"", ""}, new int[]{0, 1}, null, null);
        // With only two frames, three updates must wrap past the last frame for the first bitmap
        // to come back.
        for (int update = 0; update < 3; update++)
            anim.update(NoGl.GL);
        assertSame(frames[0], anim.bitmap);
    }

    @Test
    public void picturesAreShownMovedZoomedFadedAnimatedAndErased() throws Exception {
        Device d = Play.newGame();
        try {
            Sprite star = Play.stage().pictures[1];
            Play.until(d, () -> Play.shows("星星移动了"));
            assertTrue(star.visible);
            assertEquals(600, star.posX);
            assertEquals(120, star.posY);
            assertEquals(1.5f, star.scaleX, 0.01f);
            // An opacity of 128 on the 0 to 255 scale is about 0.502.
            assertEquals(128 / 255f, star.alpha, 0.01f);
            meltera.rt.AnimatedSprite anim = Play.stage().animatedPictures.slots[2];
            assertTrue(anim.visible);
            java.util.List<?> frames = ((weldavan.game.data.AnimationTrack) anim.animationSet.tracks.get(0)).frames;
            assertEquals(2, frames.size());
            for (Object f : frames) // the package's 64x64 pictures
                assertEquals(64, ((weldavan.game.data.FrameImage) f).image.getWidth());
            Play.until(d, () -> !star.visible);
        } finally {
            d.close();
        }
    }
}
