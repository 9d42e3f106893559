/*
 * Plays a new game until the script opens its custom screen, checks that BGM 1 and CG 1 were
 * unlocked on the way, then presses Back and expects the game screen showing the second event's
 * first message.
 */
package story;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import main.rbrs.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    @Test
    public void unlocksThenTheCustomScreenOpensAndClosesBackToTheGame() throws Exception {
        Device d = Play.newGame();
        try {
            Play.until(d, () -> d.scene() instanceof game.scene.CustomScreenScene);
            assertTrue(GameState.session.unlocks.unlockedBgmIds.contains(1)); // BGM 1
            assertTrue(GameState.session.unlocks.unlockedCgIds.contains(1)); // CG 1
            d.frames(10);
            d.key(KeyEvent.KEYCODE_BACK);
            assertTrue(d.waitFor(() -> d.scene() instanceof game.scene.GameScene && Play.shows("这里是第二个事件"), 10000));
        } finally {
            // Closing in finally releases the device even when an assertion fails.
            d.close();
        }
    }
}
