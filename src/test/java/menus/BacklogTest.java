/*
 * Checks the backlog opened from the system menu. After play reaches the first choice, Replay
 * opens BacklogScene, listing the past speaker and message lines with a single-space line between
 * the two entries. The list is scrolled to the newest line, and closing it returns to the choice.
 */
package menus;

import static org.junit.Assert.*;

import game.scene.BacklogScene;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class BacklogTest {
    @Test
    public void theBacklogListsThePastMessagesScrolledToTheNewestAndClosesBackToTheGame() {
        Device d = Menus.title();
        try {
            Menus.newGame(d);
            Menus.tapUntil(d, "choice '去花园'");
            d.tap(Menus.menu(d).menuButtons[2]); // the system menu's Replay
            BacklogScene log = Menus.at(d, BacklogScene.class);
            assertEquals(List.of("小橙", "你好！欢迎来到示例游戏。", " ", "小橙", "这句话在第三个窗口里。"), log.lines);
            // Scrolled so that the newest line ends at the bottom of the view.
            assertEquals(log.viewport.height, log.viewport.offsetY + log.panel.height);
            d.tap(log.closeButton);
            assertTrue(d.waitFor(() -> Menus.screen(d).contains("choice '去花园'"), 20000));
        } finally {
            d.close();
        }
    }
}
