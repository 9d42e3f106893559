/*
 * Checks the first message window after New game: the speaker name 小橙 is in messageArgs[0], and
 * the face, frame and name box are visible. After 30 frames, one tap moves the story on until the
 * third window shows its text. The first window's message must stay on screen the whole time.
 */
package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Test
    public void messagesShowNameFaceAndFrameInTheirWindowsAndATapGoesOn() throws Exception {
        Device d = Play.newGame();
        try {
            d.frames(5);
            game.canvas.MessageWindow first = Play.stage().messageWindows[0];
            assertEquals("小橙", first.messageArgs[0]);
            assertTrue("face", first.faceSprite.visible);
            assertTrue("frame", first.frameSprite.visible);
            assertTrue("name box", first.nameBoxSprite.visible);
            d.frames(30);
            d.tap(480, 200);
            game.canvas.MessageWindow third = Play.stage().messageWindows[2];
            assertTrue(d.waitFor(() -> third.textSprite.visible && third.messageArgs[2].contains("第三个窗口"), 5000));
            assertTrue("the first window stays", Play.shows("欢迎来到示例游戏"));
        } finally {
            d.close();
        }
    }
}
