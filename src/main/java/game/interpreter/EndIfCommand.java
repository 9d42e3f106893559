package game.interpreter;

public class EndIfCommand extends Command {
    public final CommandContext receiver;

    public EndIfCommand(CommandContext d) {
        this.receiver = d;
    }

    @Override // game.interpreter.Command
    public boolean start() {
        // Delegates entirely to the receiver's task list and always returns false.
        this.receiver.interpreter.popIfBlock();
        return false;
    }
}
