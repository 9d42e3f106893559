package game.data;

public class DEvent {
    public String LDownTaskList;
    public HotPath DEvent;

    /**
     * Only the name and sound are kept; the later ints and strings are read to advance past them.
     */
    public DEvent(LDownTaskList listData, main.rbrs.DHeader reader) {
        reader.DrawBitmap();
        this.LDownTaskList = reader.DSystem();
        this.DEvent = new HotPath(reader);
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DSystem();
        reader.DSystem();
    }
}
