package play;

import static org.junit.Assert.assertTrue;

import game.scene.DGameDataRe;
import game.scene.XBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartButtonOpensTheTitleAndNewGameShowsTheFirstMessage() {
        Device d = new Device().open(true);
        try {
            assertTrue(d.waitLoaded());
            d.pressGroupButton();
            assertTrue(d.pressStart());
            assertTrue(d.waitFor(() -> d.scene() instanceof DGameDataRe && d.screen().contains("Exit"), 20000));
            assertTrue(d.screen(), d.screen().contains("NewGame"));
            d.tap(((DGameDataRe) d.scene()).buttons[0]);
            assertTrue(d.waitFor(() -> d.scene() instanceof XBitmap && d.screen().contains("message"), 20000));
            assertTrue(d.screen(), d.screen().contains("你好！欢迎来到示例游戏。"));
        } finally {
            d.close();
        }
    }
}
