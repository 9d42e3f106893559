package game.interpreter;

import game.scene.XSCG;

public class RefreshCustomSceneCommand extends Command {
    public RefreshCustomSceneCommand(CommandContext receiver) {
    }

    @Override
    public boolean start() {
        try {
            ((XSCG) meltera.rt.DTitle.GameLoadView).OrgPlayerActivity();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
