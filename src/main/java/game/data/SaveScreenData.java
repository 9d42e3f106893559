/*
 * Holds the save screen layout: slot count and grid spacing, whether to show event name, save time
 * and thumbnail, their positions and thumbnail zoom. It ends with the scroll area and the slot and
 * back buttons.
 */
package game.data;

public class SaveScreenData {
    public int saveTimeY;
    public boolean showEventName;
    public int columnSpacing;
    public int thumbnailZoom;
    public int eventNameX;
    public int eventNameY;
    public boolean showSaveTime;
    public ScreenArea scrollArea;
    public boolean showThumbnail;
    public int thumbnailX;
    public ResourceName background;
    public int columns;
    public int rowSpacing;
    public int saveTimeX;
    public ButtonPlacement slotButton;
    public ButtonPlacement backButton;
    public int thumbnailY;
    public int slotCount;

      /**
       * Field order must match the stream exactly: one skipped int, two flags, a ResourceName, then
       * the remaining ints and flags, followed by a ScreenArea and two ButtonPlacement records.
       */
      public SaveScreenData(main.rbrs.ByteReader reader) {
          reader.nextInt();
          this.showEventName = reader.readBoolean();
          this.showSaveTime = reader.readBoolean();
        this.background = new ResourceName(reader);
        this.slotCount = reader.nextInt();
        this.columns = reader.nextInt();
        this.rowSpacing = reader.nextInt();
        this.columnSpacing = reader.nextInt();
        // showThumbnail comes after the grid ints, apart from the other two flags, so moving it
        // next to them would misread every later field.
        this.showThumbnail = reader.readBoolean();
        this.eventNameX = reader.nextInt();
        this.eventNameY = reader.nextInt();
        this.saveTimeX = reader.nextInt();
        this.saveTimeY = reader.nextInt();
        this.thumbnailX = reader.nextInt();
        this.thumbnailY = reader.nextInt();
        this.thumbnailZoom = reader.nextInt();
        // ScreenArea consumes five ints in all: its own leading int, then x, y, width and height.
        // Only after that does the slot button's record start.
        this.scrollArea = new ScreenArea(reader);
        this.slotButton = new ButtonPlacement(reader);
        this.backButton = new ButtonPlacement(reader);
    }
}
