package game.interpreter;

public class ButtonChoiceEndCommand extends Command {

    public final CommandContext receiver;

    public ButtonChoiceEndCommand(CommandContext receiver) {
        this.receiver = receiver;
    }

    @Override public boolean start() {

        // This command only calls DEvent on the command list and never blocks the interpreter.
        receiver.interpreter.popChoiceBlock();
        return false;
    }
}
