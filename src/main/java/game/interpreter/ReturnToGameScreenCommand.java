package game.interpreter;

import meltera.rt.DTitle;
import game.canvas.MessageWindow;
import game.scene.GameScene;

/**
 * Calls LDownTaskList on the current scene object, calls restore on each title, then replaces the
 * scene with a new GameScene.
 */
public class ReturnToGameScreenCommand extends Command {
    public ReturnToGameScreenCommand(CommandContext interpreter) {
    }

    @Override
    public boolean start() {
        DTitle.GameLoadView.LDownTaskList();
        for (MessageWindow window : main.rbrs.GameState.stage.messageWindows) {
            window.restore();
        }
        DTitle.GameLoadView = new GameScene();
        return false;
    }
}
