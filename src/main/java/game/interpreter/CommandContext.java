package game.interpreter;

/**
 * Shared holder passed to every handler: record holds the current command record and interpreter
 * holds the interpreter running it.
 */
public class CommandContext {
    /**
     * Both fields are overwritten for every command built, because handlers share one instance.
     */
    public game.data.EventCommand record;
    public Interpreter interpreter;
}
