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
       * Field order must match the stream exactly: one skipped int, two flags, a HotPath, then the
       * remaining ints and flags, followed by a ScreenArea and two DSystem records.
       */
      public SaveScreenData(main.rbrs.DHeader reader) {
          reader.DrawBitmap();
          this.showEventName = reader.LDownTaskList();
          this.showSaveTime = reader.LDownTaskList();
        this.background = new ResourceName(reader);
        this.slotCount = reader.DrawBitmap();
        this.columns = reader.DrawBitmap();
        this.rowSpacing = reader.DrawBitmap();
        this.columnSpacing = reader.DrawBitmap();
        this.showThumbnail = reader.LDownTaskList();
        this.eventNameX = reader.DrawBitmap();
        this.eventNameY = reader.DrawBitmap();
        this.saveTimeX = reader.DrawBitmap();
        this.saveTimeY = reader.DrawBitmap();
        this.thumbnailX = reader.DrawBitmap();
        this.thumbnailY = reader.DrawBitmap();
        this.thumbnailZoom = reader.DrawBitmap();
        this.scrollArea = new ScreenArea(reader);
        this.slotButton = new ButtonPlacement(reader);
        this.backButton = new ButtonPlacement(reader);
    }
}
