/*
 * Opens custom screen 0 from a new game with script command 214. It checks that the screen builds
 * its buttons and item sprites from the game data. Tapping a button runs its commands, and the
 * number item then redraws with the new value of v10.
 */
package menus;

import static org.junit.Assert.*;

import game.scene.CustomScreenScene;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class CustomScreenTest {
    @Test
    public void aCustomScreenIsBuiltFromTheGameDataAndItsButtonsRunTheirScripts() {
        Device d = Menus.title();
        try {
            Menus.newGame(d);
            Menus.run(d, 214, "0");
            CustomScreenScene screen = Menus.at(d, CustomScreenScene.class);
            // The screen builds its sprites after it appears, so the counts are polled: 5 buttons
            // and 2 item sprites, the second being the number.
            assertTrue(d.waitFor(() -> screen.buttons.size() == 5 && screen.itemSprites.size() == 2, 5000));
            Map<?, ?> number = (Map<?, ?>) ((meltera.rt.Sprite) screen.itemSprites.get(1)).tag;
            assertEquals(1, number.get("text")); // v10, set when the screen opens
            d.frames(15); // the screen takes taps from its 15th frame on
            d.tap((meltera.rt.SpriteButton) screen.buttons.get(3)); // +1, then 150
            // The number's map is read again on each poll, so this waits until the screen redraws
            // v10 as 1 + 1 = 2.
            assertTrue(d.waitFor(() -> Integer.valueOf(2).equals(number.get("text")), 5000));
            d.tap((meltera.rt.SpriteButton) screen.buttons.get(0)); // back to the game (151)
            // After the back button, the main game shows its first message again.
            Menus.message(d, "你好！欢迎来到示例游戏。");
        } finally {
            d.close();
        }
    }
}
