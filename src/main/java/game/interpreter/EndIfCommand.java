package game.interpreter;

public class EndIfCommand extends Command {
    public final CommandContext receiver;

    public EndIfCommand(CommandContext context) {
        this.receiver = context;
    }

    /**
     * Needs a record on the block stack, pushed by IfCommand for this block.
     */
    @Override
    public boolean start() {
        // Only pops the nearest IfBlockRecord and always returns false.
        this.receiver.interpreter.popIfBlock();
        return false;
    }
}
