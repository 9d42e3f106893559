/*
 * Saves a new game into the last of twelve slots from the in-game menu, then plays on past a
 * choice. It returns to the title and loads that slot. The checks cover the save files, the slot's
 * header time and thumbnail, an empty slot that does nothing, and the variables, picture and BGM
 * coming back as saved.
 */
package menus;

import static org.junit.Assert.*;

import game.scene.SettingsScene;
import game.scene.SaveLoadScene;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
    @Test
    public void saveToASlotThenLoadItFromTheTitleRestoresTheGame() {
        Device d = Menus.title();
        try {
            Menus.newGame(d);
            d.tap(Menus.menu(d).menuButtons[0]);
            SaveLoadScene save = Menus.at(d, SaveLoadScene.class);
            // Twelve slot buttons, indexed 0 to 11; the test uses the last.
            assertEquals(12, save.buttons.length);
            // Tapping a slot in save mode writes it and goes back to the game.
            d.tap(save.buttons[11]);
            Menus.message(d, "你好！欢迎来到示例游戏。");
            String dir = main.rbrs.GameState.rootPath;
            // Slot 11 writes four files, each named with the slot number.
            for (String f : new String[]{"save11.oge", "save11.ogem", "save11.ogebtc", "save_pic11.jpg0"})
                assertTrue(f, new File(dir + f).exists());

            // On: the choice sets v0 = 5 and a new message shows.
            Menus.tapUntil(d, "choice '去花园'");
            d.tap((meltera.rt.SpriteButton) main.rbrs.GameState.stage.choiceMenu.items.get(0));
            Menus.message(d, "你来到了花园。");
            // The choice changed v0 after the save, so loading must bring back the saved 0.
            assertEquals(5, main.rbrs.GameState.session.variables.valueAt(0));

            // Menu → System → Title → Load: slot 11 has its time and thumbnail, an empty slot loads nothing.
            d.tap(Menus.menu(d).menuButtons[4]);
            // In these settings, top button 1 leads to the title, and title button 1 then opens
            // the load screen.
            d.tap(Menus.at(d, SettingsScene.class).topButtons[1]);
            d.tap(Menus.titleScreen(d).buttons[1]);
            SaveLoadScene load = Menus.at(d, SaveLoadScene.class);
            // The slot header's first text is the save time as two-digit fields, dd/dd/dd hh:mm.
            assertTrue(meltera.rt.EngineUtil.readSaveHeader(11)[0].matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
            // The saved slot's thumbnail differs from empty slot 2 at pixel (20, 20).
            assertNotEquals(load.buttons[11].overlay.bitmap.getPixel(20, 20), load.buttons[2].overlay.bitmap.getPixel(20, 20));
            d.tap(load.buttons[5]);
            d.frames(10);
            // Empty slot 5 loads nothing, so the same load scene is still shown.
            assertSame(load, d.scene());
            d.tap(load.buttons[11]);
            Menus.message(d, "你好！欢迎来到示例游戏。");
            assertEquals(0, main.rbrs.GameState.session.variables.valueAt(0));
            // Besides v0, the background picture and the BGM shown at save time are restored.
            meltera.rt.Sprite picture = main.rbrs.GameState.stage.pictures[0];
            assertTrue(picture.visible);
            assertEquals("Graphics/Background/room.png", ((java.util.Map<?, ?>) picture.tag).get("path"));
            assertEquals("Audio/BGM/theme.wav", main.rbrs.SoundPlayer.bgmName);
            Menus.tapUntil(d, "choice '去花园'"); // the story goes on from there
        } finally {
            d.close();
        }
    }
}
