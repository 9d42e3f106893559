/*
 * Hides the auto buttons in the settings screen data, opens settings from the title, and checks
 * that the two remaining toggles are linked as partners.
 */
package menus;

import static org.junit.Assert.*;

import game.scene.SettingsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class SettingsPairTest {
    @Test
    public void settingsWithTheAutoPairHiddenPairFullScreenWithWindow() {
        Device d = Menus.title();
        try {
            // Changed before the title's settings button is tapped, so the scene is built with
            // this value.
            main.rbrs.GameState.gameData.system.settingsScreen.showAutoButtons = false; // the full-screen pair alone
            d.tap(Menus.titleScreen(d).buttons[4]);
            SettingsScene s = Menus.at(d, SettingsScene.class);
            // With the auto pair hidden, only two toggles are built, at indexes 0 and 1.
            assertEquals(2, s.toggleButtons.size());
            // The partner link goes both ways: each toggle names the other.
            assertSame(s.toggleButtons.get(1), ((meltera.rt.ToggleImage) s.toggleButtons.get(0)).partner);
            assertSame(s.toggleButtons.get(0), ((meltera.rt.ToggleImage) s.toggleButtons.get(1)).partner);
        } finally {
            d.close();
        }
    }
}
