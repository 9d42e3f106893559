package game.scene;

/**
 * Lets the owner's showResumeDialog() be posted to a thread or handler.
 */
public class XSCUI implements Runnable {
    public final BootScene owner;

    public XSCUI(BootScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showResumeDialog();
    }
}
