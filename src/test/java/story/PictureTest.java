package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.HashMap;

import meltera.rt.HotPath;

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
        meltera.rt.DTitle.CMovePic = new HashMap<>();
        HotPath anim = new HotPath((Bitmap) null);
        anim.Upinfo = frames;
        anim.DMain = true;
        anim.MupReceiver = 1; // loops
        anim.DEvent(new String[]{"", ""}, new int[]{0, 1}, null, null);
        for (int update = 0; update < 3; update++)
            anim.LDownTaskList(NoGl.GL);
        assertSame(frames[0], anim.Make_view);
    }

    @Test
    public void picturesAreShownMovedZoomedFadedAnimatedAndErased() throws Exception {
        Device d = Play.newGame();
        try {
            HotPath star = Play.stage().pictures[1];
            Play.until(d, () -> Play.shows("星星移动了"));
            assertTrue(star.CMovePic);
            assertEquals(600, star.UpService);
            assertEquals(120, star.XSCG);
            assertEquals(1.5f, star.GetUrl, 0.01f);
            assertEquals(128 / 255f, star.HotPath, 0.01f);
            meltera.rt.XSTitle anim = Play.stage().animatedPictures.slots[2];
            assertTrue(anim.CMovePic);
            java.util.List<?> frames = ((weldavan.game.data.DrawBitmap) anim.XSMenu.Make_view.get(0)).DEvent;
            assertEquals(2, frames.size());
            for (Object f : frames) // the package's 64x64 pictures
                assertEquals(64, ((weldavan.game.data.DEvent) f).DrawBitmap.getWidth());
            Play.until(d, () -> !star.CMovePic);
        } finally {
            d.close();
        }
    }
}
