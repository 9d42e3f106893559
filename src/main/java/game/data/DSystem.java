package game.data;

public class DSystem {
    public int DEvent;
    public int LDownTaskList;
    public int DrawBitmap;

    public DSystem(int valueA2, int valueB2, int valueC2) {
        this.DEvent = valueA2;
        this.LDownTaskList = valueB2;
        this.DrawBitmap = valueC2;
    }

    /**
     * Skips a leading int, then reads three values.
     */
    public DSystem(main.rbrs.DHeader reader) {
        reader.DrawBitmap();
        this.DEvent = reader.DrawBitmap();
        this.LDownTaskList = reader.DrawBitmap();
        this.DrawBitmap = reader.DrawBitmap();
    }
}
