package game.data;

public class EventData {
    public String name;
    public HotPath sound;

    /**
     * Only the name and sound are kept; the later ints and strings are read to advance past them.
     */
    public EventData(LDownTaskList listData, main.rbrs.DHeader reader) {
        reader.DrawBitmap();
        this.name = reader.DSystem();
        this.sound = new HotPath(reader);
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DSystem();
        reader.DSystem();
    }
}
