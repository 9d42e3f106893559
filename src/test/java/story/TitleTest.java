/*
 * Opens the title screen and checks its pictures, its six button labels in the drawn screen text,
 * that the stage's weather sprites stay in the root display list, and the title music; tapping the
 * first button must then start the story and send exactly one logged request.
 */
package story;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import game.scene.TitleScene;
import game.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
    @Test
    public void titleShowsItsMenuAndNewGameStartsTheStoryAndPingsTheLog() throws Exception {
        Device d = Play.title();
        try {
            TitleScene title = (TitleScene) d.scene();
            assertNotNull("background", title.background);
            assertNotNull("menu animation", title.introImage);
            String s = d.screen();
            for (String b : new String[]{"NewGame", "LoadGame", "CG", "BGM", "Setting", "Exit"})
                assertTrue(s, s.contains(b));
            assertTrue("the stage's effect sprites outlive the title's reset",
                    meltera.rt.EngineGlobals.screenRoot.displayList.sprites.contains(Play.stage().weather.particles[0]));
            assertTrue("title music", d.waitFor(() -> "Audio/BGM/title.wav".equals(main.rbrs.SoundPlayer.bgmName), 5000));
            // buttons[0] is New game, the first entry in the title button order the sample game
            // writes.
            d.tap(title.buttons[0]);
            assertTrue(d.waitFor(() -> d.scene() instanceof GameScene && Play.shows("欢迎来到示例游戏"), 20000));
            assertTrue(d.waitFor(() -> Play.log.requests.size() == 1, 5000));
            // The request itself is the failure message, so a mismatch shows what was sent.
            assertTrue(Play.log.requests.get(0), Play.log.requests.get(0).contains("op=4002&"));
        } finally {
            d.close();
        }
    }
}
