package game.interpreter;

/**
 * Base of interpreter commands. start returns true to pause the interpreter until the next frame,
 * and isFinished is polled while waiting.
 */
public abstract class Command {
    public abstract boolean start();

    /**
     * Finishing at once by default means commands that never wait need no override.
     */
    public boolean isFinished() {
        return true;
    }

    public void update() {
    }
}
