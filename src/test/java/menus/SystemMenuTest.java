/*
 * Walks the in-game system menu, opened both by command 214 with 10001 and by the menu button. Its
 * six buttons are tagged Save to Back. The System button's settings close back to the game, and
 * Auto makes messages advance without taps.
 */
package menus;

import static org.junit.Assert.*;

import game.scene.SettingsScene;
import game.scene.GameScene;
import game.scene.SystemMenuScene;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class SystemMenuTest {
    @Test
    public void theMenuButtonOpensTheSystemMenuWhoseButtonsLeadToTheirScreensAndBack() {
        Device d = Menus.title();
        try {
            Menus.newGame(d);
            Menus.run(d, 214, "10001"); // the code opens it too
            d.tap(Menus.at(d, SystemMenuScene.class).menuButtons[5]); // Back
            Menus.message(d, "你好！欢迎来到示例游戏。");
            SystemMenuScene menu = Menus.menu(d);
            // The six tags in order fix the indexes used below: 3 Auto, 4 System, 5 Back.
            assertEquals("[Save, Load, Replay, Auto, System, Back]",
                    Arrays.toString(Arrays.stream(menu.menuButtons).map(b -> b.tag).toArray()));
            d.tap(menu.menuButtons[4]);
            // Top button 0 closes settings opened from the game and returns to the message, not to
            // the menu.
            d.tap(Menus.at(d, SettingsScene.class).topButtons[0]); // Close
            Menus.message(d, "你好！欢迎来到示例游戏。");
            d.tap(Menus.menu(d).menuButtons[5]); // Back
            Menus.message(d, "你好！欢迎来到示例游戏。");
            // Auto: the text goes on by itself.
            d.tap(Menus.menu(d).menuButtons[3]);
            assertTrue(main.rbrs.GameState.session.autoPlay);
            // The third window's text shows with no taps from the test, since autoPlay advances
            // the messages.
            Menus.message(d, "这句话在第三个窗口里。");
            assertTrue(d.scene() instanceof GameScene);
        } finally {
            d.close();
        }
    }
}
