package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.scene.DGameDataRe;

import main.rbrs.OrgPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class JumpTest {
    @Test
    public void theSubScriptReturnsTheJumpGoesOnAndGameEndReturnsToTheTitle() throws Exception {
        Device d = Play.newGame();
        try {
            Play.until(d, () -> Play.shows("回到主线"));
            assertEquals("set by the comment command", 3, Play.v(7));
            assertEquals("the sub-script ran once", 3, Play.v(8));
            assertEquals(1, OrgPlayerActivity.GameLoadView.DHeader_2);
            Play.until(d, () -> Play.shows("故事结束"));
            assertEquals(2, OrgPlayerActivity.GameLoadView.DHeader_2);
            assertEquals(6, Play.v(8));
            Play.until(d, () -> d.scene() instanceof DGameDataRe);
            assertTrue(d.waitFor(() -> d.screen().contains("NewGame"), 20000));
            assertTrue(d.waitFor(() -> Play.log.requests.size() == 2, 5000));
            assertTrue(Play.log.requests.get(1), Play.log.requests.get(1).contains("op=4003&"));
        } finally {
            d.close();
        }
    }
}
