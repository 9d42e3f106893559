package game.interpreter;

public class ElseCommand extends Command {
    public final CommandContext receiver;

    public ElseCommand(CommandContext d) {
        this.receiver = d;
    }

    @Override // game.interpreter.DEvent
    public boolean start() {
        Interpreter tip = this.receiver.interpreter;
        // Passes the tip's own DEvent value back into it; the command always returns false.
        tip.jumpTo(tip.popIfBlock().endIndex);
        return false;
    }
}
