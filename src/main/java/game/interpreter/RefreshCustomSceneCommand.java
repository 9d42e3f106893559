/*
 * Asks the current scene, which must be a CustomScreenScene, to refresh. If the cast or refresh()
 * throws, the stack trace is printed and start() returns true instead of false.
 */
package game.interpreter;

import game.scene.CustomScreenScene;

public class RefreshCustomSceneCommand extends Command {
    public RefreshCustomSceneCommand(CommandContext receiver) {
    }

    @Override
    public boolean start() {
        try {
            ((CustomScreenScene) meltera.rt.EngineGlobals.scene).refresh();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
