package game.interpreter;

import meltera.rt.EngineGlobals;
import game.canvas.MessageWindow;
import game.scene.GameScene;

/**
 * Calls dispose on the current scene object, calls restore on each message window, then
 * replaces the scene with a new GameScene.
 */
public class ReturnToGameScreenCommand extends Command {
    public ReturnToGameScreenCommand(CommandContext context) {
    }

    @Override
    public boolean start() {
        // dispose is called on any scene type, unlike OpenSceneCommand, which disposes only custom
        // screens.
        EngineGlobals.scene.dispose();
        for (MessageWindow window : main.rbrs.GameState.stage.messageWindows) {
            window.restore();
        }
        EngineGlobals.scene = new GameScene();
        return false;
    }
}
