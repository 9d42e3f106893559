/*
 * Tour of the in-game menus for the start (standin.host.Start): a user at the title screen opens
 * Setting, CG and BGM, then starts a new game and, through the main game's menu button, saves to a
 * slot, reads the backlog, loads the slot, and goes back to the title through the settings. It
 * only taps where a user would and prints what the screen shows; the program does the work.
 */
package standin.host;

import android.view.MotionEvent;

import game.scene.*;

public class MenuTour {
    static Device d;

    /** Waits for a scene of the class, past its opening fade, and prints it. */
    static <T> T at(Class<T> scene, String note) {
        boolean ok = d.waitFor(() -> scene.isInstance(d.scene())
                && (!(d.scene() instanceof TitleScene t) || t.buttons != null && t.buttons[5] != null), 20000);
        d.frames(20);
        System.out.println(note + (ok ? "" : " (not reached)") + "\n" + d.screen());
        return ok ? scene.cast(d.scene()) : null;
    }

    /** Whether the main game shows a message (the scene is read once). */
    static boolean message() {
        try {
            return d.scene() instanceof GameScene && d.screen().contains("message");
        } catch (IllegalArgumentException e) { // the scene changed while it was read
            return false;
        }
    }

    static SystemMenuScene menu() {
        d.waitFor(() -> d.scene() instanceof GameScene, 20000);
        d.frames(10);
        d.tap(main.rbrs.GameState.stage.menuButton);
        return at(SystemMenuScene.class, "menu button:");
    }

    /** The centre of a sprite that is not a button (toggles, slider bars). */
    static void tap(meltera.rt.Sprite p) {
        d.tap(p.posX + p.width / 2, p.posY + p.height / 2);
    }

    /** Pre: the title screen with its buttons. Post: the title screen again. */
    public static void run(Device dev) {
        d = dev;
        game.data.PlayerState config = main.rbrs.GameState.session;
        // Title → Setting: auto text on and off, the BGM slider to its middle, Close.
        d.tap(at(TitleScene.class, "--- menus: title").buttons[4]);
        SettingsScene s = at(SettingsScene.class, "title → Setting:");
        tap(((meltera.rt.ToggleImage) s.toggleButtons.get(0)).sprite);
        System.out.println("Auto on: auto text " + config.autoPlay);
        tap(((meltera.rt.ToggleImage) s.toggleButtons.get(1)).sprite);
        System.out.println("Auto off: auto text " + config.autoPlay);
        meltera.rt.Sprite bar = ((meltera.rt.GaugeBar) s.sliders.get(0)).background;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP},
                xs = {bar.posX + 10, bar.posX + bar.width / 2, bar.posX + bar.width / 2};
        for (int i = 0; i < 3; i++) { // a finger slid along the BGM bar
            d.view.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * i, actions[i], xs[i] * meltera.rt.EngineGlobals.scale
                    + meltera.rt.EngineGlobals.marginX, (bar.posY + 10) * meltera.rt.EngineGlobals.scale + meltera.rt.EngineGlobals.marginY, 0));
            d.frames(3);
        }
        System.out.println("BGM slider: volumes BGM " + config.bgmVolume + ", SE " + config.seVolume + ", voice " + config.voiceVolume);
        d.tap(s.topButtons[0]);

        // Title → CG: each item tapped (a locked one opens nothing), then Back.
        d.tap(at(TitleScene.class, "Close:").buttons[2]);
        CgGalleryScene cg = at(CgGalleryScene.class, "title → CG:");
        System.out.println("unlocked CGs " + config.unlocks.unlockedCgIds);
        for (int i = 0; i < cg.buttons.length; i++) {
            d.tap(cg.buttons[i]);
            d.frames(5);
            System.out.println("CG " + i + ": picture shown " + cg.picture.visible);
            if (cg.picture.visible)
                d.tap(480, 270);
        }
        d.tap(cg.backButton);

        // Title → BGM: each track tapped (a locked one plays nothing), then Back.
        d.tap(at(TitleScene.class, "Back:").buttons[3]);
        MusicRoomScene music = at(MusicRoomScene.class, "title → BGM:");
        System.out.println("unlocked tracks " + config.unlocks.unlockedBgmIds);
        for (int i = 0; i < music.trackButtons.length; i++) {
            String before = main.rbrs.SoundPlayer.bgmName;
            d.tap(music.trackButtons[i]);
            d.frames(5);
            System.out.println("track " + i + ": playing '" + (before.equals(main.rbrs.SoundPlayer.bgmName) ? "" : main.rbrs.SoundPlayer.bgmName) + "'");
        }
        d.tap(music.backButton);

        // New game → menu → Save to slot 1, Replay (the backlog), Load slot 1.
        d.tap(at(TitleScene.class, "Back:").buttons[0]);
        d.waitFor(MenuTour::message, 20000);
        d.frames(70); // the menu button slides in
        System.out.println("New game:\n" + d.screen());
        d.tap(menu().menuButtons[0]);
        d.tap(at(SaveLoadScene.class, "Save:").buttons[1]);
        d.waitFor(() -> d.scene() instanceof GameScene, 20000);
        System.out.println("saved to slot 1: " + java.util.Arrays.toString(meltera.rt.EngineUtil.readSaveHeader(1))
                + ", thumbnail " + new java.io.File(main.rbrs.GameState.rootPath + "save_pic1.jpg0").exists());
        d.tap(menu().menuButtons[2]);
        BacklogScene log = at(BacklogScene.class, "Replay:");
        System.out.println("backlog lines " + log.lines);
        d.tap(log.closeButton);
        d.tap(menu().menuButtons[1]);
        d.tap(at(SaveLoadScene.class, "Load:").buttons[1]);
        d.waitFor(MenuTour::message, 20000);
        d.frames(10);
        System.out.println("loaded slot 1:\n" + d.screen());
        System.out.println("(the custom screen, code 214 \"0\", comes later in the story)");

        // Menu → System → Title.
        d.tap(menu().menuButtons[4]);
        d.tap(at(SettingsScene.class, "System:").topButtons[1]);
        at(TitleScene.class, "Title:");
    }
}
