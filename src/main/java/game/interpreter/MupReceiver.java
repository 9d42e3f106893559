package game.interpreter;

/**
 * Shared holder passed to every handler: DEvent holds the current command record and LDownTaskList
 * holds the tip.
 */
public class MupReceiver {
    public game.data.EventCommand DEvent;
    public APopToastTip LDownTaskList;
}
