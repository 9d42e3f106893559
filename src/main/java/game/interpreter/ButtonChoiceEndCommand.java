package game.interpreter;

public class ButtonChoiceEndCommand extends Command {

    public final CommandContext receiver;

    public ButtonChoiceEndCommand(CommandContext receiver) {
        this.receiver = receiver;
    }

    /**
     * Returning false lets the interpreter go on to the next command in the same frame.
     */
    @Override public boolean start() {

        // This command only pops the nearest ChoiceBlock and never blocks the interpreter.
        receiver.interpreter.popChoiceBlock();
        return false;
    }
}
