package menus;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import game.scene.TitleScene;
import game.scene.GameScene;
import game.scene.SystemMenuScene;

import standin.host.Device;

/** Shared steps of the menu tests: the start to the title, a new game, the in-game menu. */
final class Menus {
    static Device title() {
        Device d = new Device().open(true).toTitle();
        titleScreen(d);
        return d;
    }

    /** Waits for the title screen with its buttons. */
    static TitleScene titleScreen(Device d) {
        // Waiting for buttons[5] means the title has built at least six buttons, not only the
        // first.
        assertTrue(d.waitFor(() -> d.scene() instanceof TitleScene s && s.buttons != null && s.buttons[5] != null, 20000));
        // Eight frames let the opening fade pass before taps are sent.
        d.frames(8);
        return (TitleScene) d.scene();
    }

    /** Waits for a scene of the class, past its opening fade. */
    static <T> T at(Device d, Class<T> scene) {
        // The failure shows the screen as read, to tell which scene came instead.
        if (!d.waitFor(() -> scene.isInstance(d.scene()), 20000))
            fail(scene.getSimpleName() + " not shown: " + screen(d));
        d.frames(8);
        return scene.cast(d.scene());
    }

    /** New game from the title, up to the first message, with the menu button in place. */
    static void newGame(Device d) {
        d.tap(titleScreen(d).buttons[0]);
        assertTrue(d.waitFor(() -> d.scene() instanceof GameScene && screen(d).contains("message"), 20000));
        // After 70 frames the menu button is in place for menu().
        d.frames(70);
    }

    /** The main game's menu button opens the system menu. */
    static SystemMenuScene menu(Device d) {
        d.tap(main.rbrs.GameState.stage.menuButton);
        return at(d, SystemMenuScene.class);
    }

    /** Waits until the main game shows a message with this text. */
    static void message(Device d, String text) {
        if (!d.waitFor(() -> d.scene() instanceof GameScene && screen(d).contains(text), 20000))
            fail(text + " not shown: " + screen(d));
    }

    /** Taps through the messages until the screen shows this text. */
    static void tapUntil(Device d, String text) {
        // Up to 10 taps, each after 20 frames, then up to 5 s for the last tap's result. (480,
        // 400) is in game pixels.
        for (int i = 0; i < 10 && !screen(d).contains(text); i++) {
            d.frames(20);
            d.tap(480, 400);
        }
        if (!d.waitFor(() -> screen(d).contains(text), 5000))
            fail(text + " not shown: " + screen(d));
    }

    /** A finger put down at (x, y), moved to (x2, y2) and lifted (game pixels), as Device.tap does. */
    static void drag(Device d, int x, int y, int x2, int y2) {
        // The down event is at t, the moves at t+50 and t+100, and the up at t+150. Actions 0, 2,
        // 1 are Android's DOWN, MOVE and UP.
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {0, 2, 2, 1};
        // The last move and the up both land on the end point, so the release is taken there.
        int[][] at = {{x, y}, {(x + x2) / 2, (y + y2) / 2}, {x2, y2}, {x2, y2}};
        for (int i = 0; i < 4; i++) {
            // Game pixels become view pixels as value × scale + margin. With scale 2 and marginX
            // 10, x 100 becomes 210.
            d.view.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * i, actions[i],
                    at[i][0] * meltera.rt.EngineGlobals.scale + meltera.rt.EngineGlobals.marginX,
                    at[i][1] * meltera.rt.EngineGlobals.scale + meltera.rt.EngineGlobals.marginY, 0));
            d.frames(3);
        }
    }

    /**
     * Runs one script command as the running game's sub-script (as code 251 does) and waits until
     * it has run or has opened another scene.
     */
    static void run(Device d, int code, String... args) {
        game.interpreter.Interpreter child = new game.interpreter.Interpreter();
        child.start(new game.data.EventCommand[]{new game.data.EventCommand(code, 0, args.length, args)});
        // Setting it as the child makes the running interpreter run this command.
        main.rbrs.GameState.interpreter.child = child;
        // A command that opens a scene may not finish before leaving GameScene, so either ends the
        // wait.
        assertTrue(d.waitFor(() -> child.finished || !(d.scene() instanceof GameScene), 10000));
    }

    /** Device.screen(), or "" when the scene changed while it was read. */
    static String screen(Device d) {
        try {
            return d.screen();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
