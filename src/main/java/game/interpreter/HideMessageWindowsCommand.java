package game.interpreter;

import game.canvas.XSTitle;

/**
 * Calls Make_view on every title in the list and advances at once.
 */
public class HideMessageWindowsCommand extends Command {
    public HideMessageWindowsCommand(CommandContext interpreter) {
    }

    @Override
    public boolean start() {
        for (XSTitle window : main.rbrs.GameState.stage.XAnim) {
            window.Make_view();
        }
        return true;
    }
}
