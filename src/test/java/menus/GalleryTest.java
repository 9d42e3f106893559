package menus;

import static org.junit.Assert.*;

import game.scene.CMovePic;
import game.scene.UpService;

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
            game.data.UnlockLists kept = new game.data.UnlockLists(); // reads huge.oge
            assertEquals(List.of(0), kept.unlockedCgIds);
            assertEquals(List.of(0), kept.unlockedBgmIds);

            Menus.run(d, 214, "10003"); // the CG gallery
            UpService cg = Menus.at(d, UpService.class);
            assertNotEquals(cg.buttons[0].DrawBitmap.Make_view.getPixel(20, 20), cg.buttons[1].DrawBitmap.Make_view.getPixel(20, 20));
            d.tap(cg.buttons[1]);
            d.frames(5);
            assertFalse(cg.overlay.CMovePic);
            d.tap(cg.buttons[0]);
            assertTrue(d.waitFor(() -> cg.overlay.CMovePic, 5000));
            d.tap(480, 270);
            assertTrue(d.waitFor(() -> !cg.overlay.CMovePic, 5000));
            d.tap(cg.backButton);
            Menus.message(d, "你好！欢迎来到示例游戏。");

            Menus.run(d, 214, "10004"); // the music room
            CMovePic music = Menus.at(d, CMovePic.class);
            assertEquals("Audio/BGM/theme.wav", main.rbrs.SoundPlayer.bgmName); // the story's BGM
            d.tap(music.items[0]);
            assertTrue(d.waitFor(() -> "Audio/BGM/title.wav".equals(main.rbrs.SoundPlayer.bgmName), 5000));
            d.tap(music.items[1]); // locked: the title track goes on
            d.frames(5);
            assertEquals("Audio/BGM/title.wav", main.rbrs.SoundPlayer.bgmName);
            d.tap(music.backButton);
            Menus.message(d, "你好！欢迎来到示例游戏。");
        } finally {
            d.close();
        }
    }
}
