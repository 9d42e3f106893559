package game.interpreter;

public class TextChoiceEndCommand extends Command {
    public TextChoiceEndCommand(CommandContext receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean start() {
        // Only pops the nearest ChoiceBlock and always returns false.
        receiver.interpreter.popChoiceBlock();
        return false;
    }

    /**
     * Context whose interpreter owns the block stack that start pops.
     */
    public final CommandContext receiver;
}
