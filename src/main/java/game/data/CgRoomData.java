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

    /**
     * Every read here is in stream order, and moving any one of them misaligns every later field.
     */
    public CgRoomData(main.rbrs.ByteReader reader) {
        // The flag and three ints after the spacings are read only to stay aligned with the stream.
        reader.nextInt();
        this.background = new ResourceName(reader);
        this.columns = reader.nextInt();
        this.rowSpacing = reader.nextInt();
        this.columnSpacing = reader.nextInt();
        reader.readBoolean();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        this.thumbnailX = reader.nextInt();
        this.thumbnailY = reader.nextInt();
        this.lockedImage = new ResourceName(reader);
        // The array length comes from the stream, and each item reads its own part in order.
        this.items = new CgItem[reader.nextInt()];
        for (int i = 0; i < this.items.length; i++) {
            this.items[i] = new CgItem(this, reader);
        }
        // The ScreenArea and both ButtonPlacement records must come after the items, as stored.
        this.scrollArea = new ScreenArea(reader);
        this.itemButton = new ButtonPlacement(reader);
        this.backButton = new ButtonPlacement(reader);
    }
}
