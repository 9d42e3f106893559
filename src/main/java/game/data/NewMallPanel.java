package game.data;

/**
 * Fixed-layout record: one leading int, two HotPaths, sixteen ints, a ScreenArea, sixteen skipped
 * ints, then the remaining flags and values.
 */
public class NewMallPanel {
    public ResourceName background;
    public ResourceName extraImage;
    public ResourceName digitImages;
    public boolean showExtraText;
    public boolean showDescription;
    public boolean showBorder;
    public ScreenArea descriptionArea;
    public int extraImageX;
    public int extraImageY;
    public int extraImageWidth;
    public int extraImageHeight;
    public int borderX;
    public int borderY;
    public int borderWidth;
    public int borderHeight;
    public int extraTextX;
    public int extraTextY;
    public int totalLabelX;
    public int totalLabelY;
    public int flowerIconX;
    public int flowerIconY;
    public int totalX;
    public int totalY;
    public boolean useDigitImages;
    public int startQuantity;
    public int quantityX;
    public int quantityY;

      public NewMallPanel(main.rbrs.DHeader reader) {
        reader.DrawBitmap();
        this.background = new ResourceName(reader);
        this.extraImage = new ResourceName(reader);
        extraImageX = reader.DrawBitmap();
        extraImageY = reader.DrawBitmap();
        extraImageWidth = reader.DrawBitmap();
        extraImageHeight = reader.DrawBitmap();
        borderX = reader.DrawBitmap();
        borderY = reader.DrawBitmap();
        borderWidth = reader.DrawBitmap();
        borderHeight = reader.DrawBitmap();
        extraTextX = reader.DrawBitmap();
        extraTextY = reader.DrawBitmap();
        totalLabelX = reader.DrawBitmap();
        totalLabelY = reader.DrawBitmap();
        flowerIconX = reader.DrawBitmap();
        flowerIconY = reader.DrawBitmap();
        totalX = reader.DrawBitmap();
        totalY = reader.DrawBitmap();
        this.descriptionArea = new ScreenArea(reader);
        // These sixteen discarded ints must all still be read to reach the fields after them.
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DrawBitmap();
        this.useDigitImages = reader.LDownTaskList();
        this.startQuantity = reader.DrawBitmap();
        this.digitImages = new ResourceName(reader);
        this.quantityX = reader.DrawBitmap();
        this.quantityY = reader.DrawBitmap();
        // One flag is skipped before the last three are stored.
        reader.LDownTaskList().booleanValue();
        this.showExtraText = reader.LDownTaskList();
        this.showDescription = reader.LDownTaskList();
        this.showBorder = reader.LDownTaskList();

    }

}
