package game.interpreter;

import main.rbrs.GameState;

/**
 * Sets or clears a flag on the shared screenUi object from the first argument: 0 clears it, 1 sets
 * it, anything else does nothing.
 */
public class ScreenUiVisibilityCommand extends Command {
    public final CommandContext receiver;

    public ScreenUiVisibilityCommand(CommandContext receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean start() {
        try {
            // A missing argument also ends in the catch, and it is logged the same way.
            int i = Integer.valueOf(this.receiver.record.args[0]);
            if (i == 0) {
                // When screenUi is absent the command is a no-op.
                if (GameState.stage.screenUi == null) return false;
                GameState.stage.screenUi.visible = false;
            } else {
                // Values such as 2 or -1 return before screenUi is read, so its visibility is
                // unchanged.
                if (i != 1) return false;
                if (GameState.stage.screenUi == null) return false;
                GameState.stage.screenUi.visible = true;
            }
        } catch (Exception e) {
            // A non-numeric argument is logged and ignored.
            e.printStackTrace();
        }
        // Always false, so the caller continues without waiting.
        return false;
    }
}
