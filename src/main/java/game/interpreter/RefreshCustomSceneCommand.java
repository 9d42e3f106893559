package game.interpreter;

import game.scene.CustomScreenScene;

public class RefreshCustomSceneCommand extends Command {
    public RefreshCustomSceneCommand(CommandContext receiver) {
    }

    @Override
    public boolean start() {
        try {
            ((CustomScreenScene) meltera.rt.DTitle.GameLoadView).refresh();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
