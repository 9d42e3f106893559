package game.data;

public class CgRoomData {
    public ResourceName background;
    public int columns;
    public int rowSpacing;
    public int columnSpacing;
    public int thumbnailX;
    public int thumbnailY;
    public ResourceName lockedImage;
    public CgItem[] items;
    public ScreenArea scrollArea;
    public ButtonPlacement itemButton;
    public ButtonPlacement backButton;

    public CgRoomData(main.rbrs.DHeader reader) {
        // Ints at 503–506 are read only to stay aligned with the stream.
        reader.DrawBitmap();
        this.background = new ResourceName(reader);
        this.columns = reader.DrawBitmap();
        this.rowSpacing = reader.DrawBitmap();
        this.columnSpacing = reader.DrawBitmap();
        reader.LDownTaskList();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        this.thumbnailX = reader.DrawBitmap();
        this.thumbnailY = reader.DrawBitmap();
        this.lockedImage = new ResourceName(reader);
        // The array length comes from the stream, and each item reads its own part in order.
        this.items = new CgItem[reader.DrawBitmap()];
        for (int i = 0; i < this.items.length; i++) {
            this.items[i] = new CgItem(this, reader);
        }
        // Message and both SystemData blocks must come after the items, as stored.
        this.scrollArea = new ScreenArea(reader);
        this.itemButton = new ButtonPlacement(reader);
        this.backButton = new ButtonPlacement(reader);
    }
}
