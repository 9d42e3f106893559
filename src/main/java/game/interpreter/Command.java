package game.interpreter;

/**
 * Base of interpreter commands. start returns true to advance at once, and DEvent is
 * polled while waiting.
 */
public abstract class Command {
    public abstract boolean start();

    public boolean isFinished() {
        return true;
    }

    public void update() {
    }
}
