package game.interpreter;

public class ElseCommand extends Command {
    public final CommandContext receiver;

    /**
     * Only the interpreter is taken from the context; the record arguments are never read.
     */
    public ElseCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        Interpreter interpreter = this.receiver.interpreter;
        // Pops the nearest IfBlockRecord and jumps to its end index; the command always returns false.
        interpreter.jumpTo(interpreter.popIfBlock().endIndex);
        return false;
    }
}
