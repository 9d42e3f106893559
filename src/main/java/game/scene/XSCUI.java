package game.scene;

/**
 * Lets the owner's DSystem() be posted to a thread or handler.
 */
public class XSCUI implements Runnable {
    public final DFloatButtonData owner;

    public XSCUI(DFloatButtonData owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.DSystem();
    }
}
