package game.interpreter;

/**
 * Base of interpreter commands. execute returns true to advance at once, and shouldFinish is
 * polled while waiting.
 */
public abstract class DEvent {
    public abstract boolean execute();

    public boolean shouldFinish() {
        return true;
    }

    public void reset() {
    }
}
