package game.interpreter;

public class ElseCommand extends Command {
    public final CommandContext receiver;

    public ElseCommand(CommandContext d) {
        this.receiver = d;
    }

    @Override
    public boolean start() {
        Interpreter tip = this.receiver.interpreter;
        // Pops the nearest IfBlockRecord and jumps to its end index; the command always returns false.
        tip.jumpTo(tip.popIfBlock().endIndex);
        return false;
    }
}
