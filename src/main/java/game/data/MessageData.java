package game.data;

public class MessageData {
    public int first;
    public int second;
    public int third;
    public int fourth;

    public MessageData(main.rbrs.DHeader reader) {
        // The leading int is read and ignored, then four values follow in order.
        reader.DrawBitmap();
        this.first = reader.DrawBitmap();
        this.second = reader.DrawBitmap();
        this.third = reader.DrawBitmap();
        this.fourth = reader.DrawBitmap();
    }
}
