package menus;

import static org.junit.Assert.*;

import game.scene.SettingsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static void tap(Device d, meltera.rt.HotPath p) {
        d.tap(p.UpService + p.SText / 2, p.XSCG + p.SendFlower / 2);
    }

    @Test
    public void titleSettingsSwitchAutoTextSetTheVolumesAndGoBackToTheTitle() {
        Device d = Menus.title();
        try {
            d.tap(Menus.titleScreen(d).buttons[4]);
            SettingsScene s = Menus.at(d, SettingsScene.class);
            game.data.PlayerState config = main.rbrs.GameState.session;
            tap(d, ((meltera.rt.DSystem) s.toggleButtons.get(0)).Make_view); // Auto on
            assertTrue(d.waitFor(() -> config.autoPlay, 5000));
            tap(d, ((meltera.rt.DSystem) s.toggleButtons.get(1)).Make_view); // Auto off
            assertTrue(d.waitFor(() -> !config.autoPlay, 5000));
            assertTrue(((meltera.rt.DSystem) s.toggleButtons.get(1)).DSystem);
            assertFalse(((meltera.rt.DSystem) s.toggleButtons.get(0)).DSystem);

            // The sliders (BGM, SE, voice): a finger moved to half of a bar sets 60 (the bar runs to 120).
            for (int i = 0; i < 3; i++) {
                meltera.rt.HotPath bar = ((meltera.rt.CLihuiControl) s.sliders.get(i)).DEvent;
                Menus.drag(d, bar.UpService + 10, bar.XSCG + 10, bar.UpService + bar.SText / 2, bar.XSCG + 10);
            }
            assertEquals(60, config.bgmVolume);
            assertEquals(60, config.seVolume);
            assertEquals(60, config.voiceVolume);

            d.tap(s.topButtons[1]); // Title
            Menus.titleScreen(d);
            // The story's BGM (volume 80) then plays at 60 % of it.
            Menus.newGame(d);
            assertEquals(48, main.rbrs.SoundPlayer.bgmVolume);
        } finally {
            d.close();
        }
    }
}
