package game.data;

public class CMessage {
    public int DrawBitmap;
    public int DSystem;
    public int LDownTaskList;
    public int DEvent;

    public CMessage(main.rbrs.DHeader reader) {
        // The leading int is read and ignored, then four values follow in order.
        reader.DrawBitmap();
        this.DrawBitmap = reader.DrawBitmap();
        this.DSystem = reader.DrawBitmap();
        this.LDownTaskList = reader.DrawBitmap();
        this.DEvent = reader.DrawBitmap();
    }
}
