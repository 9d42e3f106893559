/*
 * Holds the shop's detail panel layout: images, the positions of the extra image, border, extra
 * text, total label, flower icon and total, and a description area. It also holds settings for
 * showing the quantity with digit images and flags for which parts to show. NewMallData reads one
 * panel between the flower counter values and the title image.
 */
package game.data;

/**
 * Fixed-layout record: one leading int, two ResourceNames, sixteen ints, a ScreenArea, sixteen
 * skipped ints, then the remaining flags and values.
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

      public NewMallPanel(main.rbrs.ByteReader reader) {
        reader.nextInt();
        this.background = new ResourceName(reader);
        this.extraImage = new ResourceName(reader);
        extraImageX = reader.nextInt();
        extraImageY = reader.nextInt();
        extraImageWidth = reader.nextInt();
        extraImageHeight = reader.nextInt();
        borderX = reader.nextInt();
        borderY = reader.nextInt();
        borderWidth = reader.nextInt();
        borderHeight = reader.nextInt();
        extraTextX = reader.nextInt();
        extraTextY = reader.nextInt();
        totalLabelX = reader.nextInt();
        totalLabelY = reader.nextInt();
        flowerIconX = reader.nextInt();
        flowerIconY = reader.nextInt();
        totalX = reader.nextInt();
        totalY = reader.nextInt();
        this.descriptionArea = new ScreenArea(reader);
        // Each read in this run only advances the stream. Adding or removing one would make
        // useDigitImages and every value after it come from the wrong offset.
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        reader.nextInt();
        this.useDigitImages = reader.readBoolean();
        this.startQuantity = reader.nextInt();
        this.digitImages = new ResourceName(reader);
        this.quantityX = reader.nextInt();
        this.quantityY = reader.nextInt();
        // This flag is dropped, so showExtraText takes the second of the four booleans read at the
        // end of the record.
        reader.readBoolean();
        this.showExtraText = reader.readBoolean();
        this.showDescription = reader.readBoolean();
        this.showBorder = reader.readBoolean();

    }

}
