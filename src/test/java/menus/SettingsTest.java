/*
 * Opens settings from the title, flips the auto-text pair of toggles, and drags the three volume
 * sliders to half their bars. It then goes back to the title and starts a new game to check that
 * the BGM setting scales the story's BGM volume. The static tap helper presses a sprite at its
 * centre.
 */
package menus;

import static org.junit.Assert.*;

import game.scene.SettingsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The centre comes from the sprite's position and size in game pixels; integer halving rounds
     * down.
     */
    static void tap(Device d, meltera.rt.Sprite p) {
        d.tap(p.posX + p.width / 2, p.posY + p.height / 2);
    }

    @Test
    public void titleSettingsSwitchAutoTextSetTheVolumesAndGoBackToTheTitle() {
        Device d = Menus.title();
        try {
            d.tap(Menus.titleScreen(d).buttons[4]);
            SettingsScene s = Menus.at(d, SettingsScene.class);
            game.data.PlayerState config = main.rbrs.GameState.session;
            tap(d, ((meltera.rt.ToggleImage) s.toggleButtons.get(0)).sprite); // Auto on
            assertTrue(d.waitFor(() -> config.autoPlay, 5000));
            // Toggle 1 is the other half of the pair: checking it turns auto off and unchecks
            // toggle 0.
            tap(d, ((meltera.rt.ToggleImage) s.toggleButtons.get(1)).sprite); // Auto off
            assertTrue(d.waitFor(() -> !config.autoPlay, 5000));
            assertTrue(((meltera.rt.ToggleImage) s.toggleButtons.get(1)).checked);
            assertFalse(((meltera.rt.ToggleImage) s.toggleButtons.get(0)).checked);

            // The sliders (BGM, SE, voice): a finger moved to half of a bar sets 60 (the bar runs to 120).
            for (int i = 0; i < 3; i++) {
                meltera.rt.Sprite bar = ((meltera.rt.GaugeBar) s.sliders.get(i)).background;
                // Each drag starts 10 pixels inside the bar's left edge and ends at its horizontal
                // middle, on the same row.
                Menus.drag(d, bar.posX + 10, bar.posY + 10, bar.posX + bar.width / 2, bar.posY + 10);
            }
            assertEquals(60, config.bgmVolume);
            assertEquals(60, config.seVolume);
            assertEquals(60, config.voiceVolume);

            d.tap(s.topButtons[1]); // Title
            Menus.titleScreen(d);
            // The story's BGM (volume 80) then plays at 60 % of it.
            Menus.newGame(d);
            // 48 is 80 × 60 / 100: the story's BGM volume scaled by the BGM setting.
            assertEquals(48, main.rbrs.SoundPlayer.bgmVolume);
        } finally {
            d.close();
        }
    }
}
