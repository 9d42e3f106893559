package game.data;

/**
 * Pairs an event id with a task list id; both fields are public and set only by the constructor.
 */
public class ADetailGindex {
    public int DEvent;
    public int LDownTaskList;

    public ADetailGindex(int DEvent, int LDownTaskList) {
        this.DEvent = DEvent;
        this.LDownTaskList = LDownTaskList;
    }
}
