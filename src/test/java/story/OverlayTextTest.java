/*
 * Checks the screen overlay's text item, which text() finds as the sprite whose HudItem tag has
 * kind 1. Setting string slot 0 updates the shown sprite to a bitmap one line high, the font size
 * plus 5. The test then holds the render thread and builds a second ScreenUi. That overlay's text
 * bitmap must record the same drawing as the one that was updated live.
 */
package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import main.rbrs.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class OverlayTextTest {
    /** The text item of the screen overlay (string slot 0). */
    static meltera.rt.Sprite text(game.scene.ScreenUi overlay) {
        for (game.scene.ScreenUiLayer group : overlay.layers)
            for (Object pic : group.sprites)
                if (((game.data.HudItem) ((Map<?, ?>) ((meltera.rt.Sprite) pic).tag).get("tag")).kind == 1)
                    return (meltera.rt.Sprite) pic;
        // Fails the test when no layer holds a kind 1 item, instead of returning null.
        throw new AssertionError("no text item");
    }

    @Test
    public void theOverlayTextIsOneLineHighAndDrawnAlikeWhenBuiltAndWhenRedrawn() throws Exception {
        Device d = Play.newGame();
        try {
            meltera.rt.Sprite shown = text(Play.stage().screenUi);
            GameState.session.strings.strings[0] = "第一 章";
            assertTrue(d.waitFor(() -> "第一 章".equals(((Map<?, ?>) shown.tag).get("text")), 5000));
            assertEquals(GameState.gameData.system.fontSize + 5, shown.bitmap.getHeight()); // one line

            d.view.renderThread.onWindowFocusChanged(false); // the render thread holds while an overlay is built here
            assertTrue(d.waitFor(() -> d.view.renderThread.getState() == Thread.State.WAITING, 5000));
            game.scene.ScreenUi built = new game.scene.ScreenUi();
            try {
                // the bitmap's size, each glyph and where it was drawn, as Robolectric records them
                assertEquals(shadowOf(shown.bitmap).getDescription(), shadowOf(text(built).bitmap).getDescription());
            } finally {
                built.dispose();
                // Restores focus inside finally, so the render thread resumes whether or not the
                // comparison passed.
                d.view.renderThread.onWindowFocusChanged(true);
            }
        } finally {
            d.close();
        }
    }
}
