package game.interpreter;

/**
 * Jumps to the position held by the innermost pushed LoopBlockRecord entry.
 */
public class LoopEndCommand extends Command {
    public final CommandContext receiver;

    public LoopEndCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        // With an empty stack nothing happens.
        if (this.receiver.interpreter.blockStack.size() != 0) {
            // The top record is read but not popped, and it must be a LoopBlockRecord or the cast
            // throws ClassCastException.
            this.receiver.interpreter.jumpTo(((LoopBlockRecord) this.receiver.interpreter.blockStack.get(this.receiver.interpreter.blockStack.size() - 1)).startIndex);
        }
        return false;
    }
}
