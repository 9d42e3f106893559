package story;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import meltera.rt.DrawBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class ChatChoiceTest {
    @Test
    public void conditionsHideOptionsTheCountdownPicksTheLastAndChatModeTakesATap() throws Exception {
        Device d = Play.newGame();
        try {
            Play.until(d, () -> Play.stage().CLihuiControl.Make_view && d.screen().contains("留下"));
            String s = d.screen();
            assertTrue(s, s.contains("离开"));
            assertFalse("its condition is false", s.contains("隐藏的选项"));
            assertTrue("countdown", d.waitFor(() -> Play.stage().CLihuiControl.ADetailGindex != null, 2000));
            // no tap: when the countdown ends, the last option is taken
            assertTrue(d.waitFor(() -> Play.v(5) == 3, 20000));
            Play.until(d, () -> Play.stage().HotPath != null && Play.stage().HotPath.LDownTaskList() != null && Play.stage().HotPath.LDownTaskList().Make_view);
            assertTrue("the message is a bubble", Play.stage().HotPath.XSCUI.size() >= 2);
            List<DrawBitmap> options = Play.stage().HotPath.LDownTaskList().DSystem_2;
            d.frames(15);
            for (DrawBitmap b : options)
                if (b.DHeader == 1)
                    d.tap(b);
            assertTrue(d.waitFor(() -> Play.shows("不要！"), 5000));
            assertTrue("a bubble each", d.waitFor(() -> Play.stage().HotPath.XSCUI.size() == 3, 2000));
            Play.until(d, () -> Play.stage().HotPath == null);
        } finally {
            d.close();
        }
    }
}
