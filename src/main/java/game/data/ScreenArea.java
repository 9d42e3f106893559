package game.data;

public class ScreenArea {
    public int x;
    public int y;
    public int width;
    public int height;

    public ScreenArea(main.rbrs.DHeader reader) {
        // The leading int is read and ignored, then four values follow in order.
        reader.DrawBitmap();
        this.x = reader.DrawBitmap();
        this.y = reader.DrawBitmap();
        this.width = reader.DrawBitmap();
        this.height = reader.DrawBitmap();
    }
}
