package game.interpreter;

import meltera.rt.DTitle;
import game.canvas.XSTitle;
import game.scene.XBitmap;

/**
 * Calls LDownTaskList on the current scene object, calls DSystem on each title, then replaces the
 * scene with a new XBitmap.
 */
public class ReturnToGameScreenCommand extends Command {
    public ReturnToGameScreenCommand(CommandContext interpreter) {
    }

    @Override
    public boolean start() {
        DTitle.GameLoadView.LDownTaskList();
        for (XSTitle window : main.rbrs.GameState.stage.XAnim) {
            window.DSystem();
        }
        DTitle.GameLoadView = new XBitmap();
        return false;
    }
}
