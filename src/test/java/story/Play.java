package story;

import java.util.function.BooleanSupplier;

import main.rbrs.GameState;
import standin.host.Device;
import standin.host.StoryTour;
import standin.log.LogServer;

/** Shared steps of the story tests: the launcher, the title, New game, then the user's taps. */
final class Play {
    static LogServer log;

    /** Opens the program at the title screen, with the log ping pointed at the stand-in. */
    static Device title() throws Exception {
        // Installed before the device opens, so the ping sent on New game reaches this server.
        log = LogServer.install();
        return new Device().open(true).toTitle();
    }

    /** Taps New game and waits for the first message. */
    static Device newGame() throws Exception {
        return title().newGame();
    }

    /** Plays as the tour does (taps messages, first choices) until the condition holds. */
    static void until(Device d, BooleanSupplier cond) {
        // At most 300 rounds of a 300 ms wait, about 90 s plus the taps, before the test fails.
        for (int step = 0; step < 300; step++) {
            if (d.waitFor(cond, 300))
                return;
            // The condition did not hold within the wait, so act once as the tour does and check
            // again.
            StoryTour.Story.act(d);
        }
        // The screen state is in the message, so a failure shows where the story stopped.
        throw new AssertionError("not reached; screen: " + StoryTour.Story.state(d));
    }

    /** Runs the step while the render thread waits at the start of its loop, as a tap does. */
    static void paused(Device d, Runnable step) {
        d.view.renderThread.onWindowFocusChanged(false);
        // Up to 5 s for the thread to park before the step runs.
        d.waitFor(() -> d.view.renderThread.getState() == Thread.State.WAITING, 5000);
        try {
            step.run();
        } finally {
            // This is in finally, so the render thread resumes even when the step throws.
            // Otherwise later waits would stall.
            d.view.renderThread.onWindowFocusChanged(true);
        }
    }

    static game.data.EventCommand c(int code, int indent, String... args) {
        // The argument count always equals args.length.
        return new game.data.EventCommand(code, indent, args.length, args);
    }

    /** Runs a script as the running game's sub-script (as code 251 does). */
    static game.interpreter.Interpreter run(game.data.EventCommand... script) {
        game.interpreter.Interpreter child = new game.interpreter.Interpreter();
        child.start(script);
        // The child is hooked to the running interpreter, not run here.
        GameState.interpreter.child = child;
        return child;
    }

    static game.canvas.Stage stage() {
        return GameState.stage;
    }

    static int v(int i) {
        return GameState.session.variables.valueAt(i);
    }

    /** The visible message texts. */
    static boolean shows(String text) {
        game.canvas.Stage s = stage();
        // Before the game starts there is no stage, so this gives false. messageArgs[2] is the
        // text, as SampleGame.msg writes it.
        if (s != null)
            for (game.canvas.MessageWindow w : s.messageWindows)
                if (w.textSprite.visible && w.messageArgs != null && w.messageArgs.length > 2 && w.messageArgs[2].contains(text))
                    return true;
        return false;
    }
}
