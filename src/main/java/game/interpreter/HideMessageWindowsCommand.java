package game.interpreter;

import game.canvas.MessageWindow;

/**
 * Calls hide on every message window and pauses the interpreter until the next frame.
 */
public class HideMessageWindowsCommand extends Command {
    /**
     * The context is not kept; nothing from the record is used.
     */
    public HideMessageWindowsCommand(CommandContext context) {
    }

    @Override
    public boolean start() {
        for (MessageWindow window : main.rbrs.GameState.stage.messageWindows) {
            window.hide();
        }
        return true;
    }
}
