package game.interpreter;

/**
 * Base of interpreter commands. LDownTaskList returns true to advance at once, and DEvent is
 * polled while waiting.
 */
public abstract class DEvent {
    public abstract boolean LDownTaskList();

    public boolean DEvent() {
        return true;
    }

    public void DrawBitmap() {
    }
}
