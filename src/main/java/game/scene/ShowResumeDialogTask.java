package game.scene;

/**
 * Lets the owner's showResumeDialog() be posted to a thread or handler.
 */
public class ShowResumeDialogTask implements Runnable {
    public final BootScene bootScene;

    public ShowResumeDialogTask(BootScene bootScene) {
        this.bootScene = bootScene;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this task; it does not switch threads itself.
        bootScene.showResumeDialog();
    }
}
