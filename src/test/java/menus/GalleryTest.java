/*
 * Unlocks CG 0 and track 0 through commands 308 and 307 and checks that both ids are stored. It
 * then opens the CG gallery and the music room with command 214 to see that only the unlocked
 * entries respond. Each screen's back button returns to the main game's first message.
 */
package menus;

import static org.junit.Assert.*;

import game.scene.MusicRoomScene;
import game.scene.CgGalleryScene;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Test
    public void itemsUnlockedByTheStoryOpenInTheCgGalleryAndPlayInTheMusicRoomLockedOnesDoNot() {
        Device d = Menus.title();
        try {
            Menus.newGame(d);
            Menus.run(d, 308, "0"); // unlock CG 0
            Menus.run(d, 307, "0"); // unlock track 0
            // A new UnlockLists reads what the two commands stored, so each list holds just the id
            // 0.
            game.data.UnlockLists kept = new game.data.UnlockLists(); // reads huge.oge
            assertEquals(List.of(0), kept.unlockedCgIds);
            assertEquals(List.of(0), kept.unlockedBgmIds);

            Menus.run(d, 214, "10003"); // the CG gallery
            CgGalleryScene cg = Menus.at(d, CgGalleryScene.class);
            // The locked button 1 and the unlocked button 0 draw different overlays, compared at
            // one pixel.
            assertNotEquals(cg.buttons[0].overlay.bitmap.getPixel(20, 20), cg.buttons[1].overlay.bitmap.getPixel(20, 20));
            d.tap(cg.buttons[1]);
            // A few frames pass, so a picture opened by the locked tap would already be visible.
            d.frames(5);
            assertFalse(cg.picture.visible);
            d.tap(cg.buttons[0]);
            assertTrue(d.waitFor(() -> cg.picture.visible, 5000));
            // A tap on the screen while the picture is open closes it again.
            d.tap(480, 270);
            assertTrue(d.waitFor(() -> !cg.picture.visible, 5000));
            d.tap(cg.backButton);
            Menus.message(d, "你好！欢迎来到示例游戏。");

            Menus.run(d, 214, "10004"); // the music room
            MusicRoomScene music = Menus.at(d, MusicRoomScene.class);
            // Entering the music room leaves the BGM the story started still playing, until a
            // track is tapped.
            assertEquals("Audio/BGM/theme.wav", main.rbrs.SoundPlayer.bgmName); // the story's BGM
            d.tap(music.trackButtons[0]);
            assertTrue(d.waitFor(() -> "Audio/BGM/title.wav".equals(main.rbrs.SoundPlayer.bgmName), 5000));
            d.tap(music.trackButtons[1]); // locked: the title track goes on
            d.frames(5);
            assertEquals("Audio/BGM/title.wav", main.rbrs.SoundPlayer.bgmName);
            d.tap(music.backButton);
            Menus.message(d, "你好！欢迎来到示例游戏。");
        } finally {
            d.close();
        }
    }
}
