/*
 * Follows the sample story's effects scene from New game. The screen overlay is visible at once,
 * and by the snow message the weather mode is 2, the shake power is 6 and the flash sprite is
 * shown. A single tap after 20 frames starts auto play. After that the test sends no input: auto
 * text and then skipped text must run by themselves until the choice menu. By then both modes are
 * off, every message window's text is hidden, the overlay is off and the weather mode is back to
 * 0.
 */
package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import main.rbrs.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    @Test
    public void overlayWeatherShakeFlashAutoAndSkipTextAndClosingTheWindows() throws Exception {
        Device d = Play.newGame();
        try {
            assertTrue("screen overlay", Play.stage().screenUi.visible);
            Play.until(d, () -> Play.shows("下雪了"));
            assertEquals(2, Play.stage().weather.effectMode);
            assertEquals(6, Play.stage().shakePower); // shake power
            assertTrue("flash", Play.stage().overlaySprite.visible);
            d.frames(20);
            d.tap(480, 200);
            assertTrue(d.waitFor(() -> Play.shows("自动播放"), 5000));
            assertTrue(GameState.session.autoPlay);
            // no taps from here: auto text, then skipped text, then the windows close
            assertTrue(d.waitFor(() -> Play.stage().choiceMenu.active, 20000));
            assertFalse(GameState.session.autoPlay);
            assertFalse(GameState.session.skipMode);
            for (game.canvas.MessageWindow w : Play.stage().messageWindows)
                assertFalse(w.textSprite.visible);
            assertFalse("overlay off", Play.stage().screenUi.visible);
            assertEquals(0, Play.stage().weather.effectMode);
        } finally {
            d.close();
        }
    }
}
