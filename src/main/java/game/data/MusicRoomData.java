package game.data;

/**
 * Reads a header section and a counted list of entries, each built with this object as owner, then
 * three trailing records.
 */
public class MusicRoomData {
    public int columnSpacing;
    public MusicTrack[] tracks;
    public ScreenArea scrollArea;
    public int columns;
    public ResourceName background;
    public ButtonPlacement itemButton;
    public ButtonPlacement backButton;
    public int textX;
    public String lockedText;
    public int textY;
    public int rowSpacing;

      public MusicRoomData(main.rbrs.DHeader reader) {
          reader.DrawBitmap();
          this.background = new ResourceName(reader);
          this.columns = reader.DrawBitmap();
          this.rowSpacing = reader.DrawBitmap();
          this.columnSpacing = reader.DrawBitmap();
          // Two flags and four ints are skipped here; they still have to be read.
          reader.LDownTaskList().booleanValue();
          reader.LDownTaskList().booleanValue();
          reader.DrawBitmap();
          reader.DrawBitmap();
          reader.DrawBitmap();
          reader.DrawBitmap();
          this.textX = reader.DrawBitmap();
          this.textY = reader.DrawBitmap();
          this.lockedText = reader.DSystem();
          reader.DrawBitmap();
          reader.DrawBitmap();
          reader.DSystem();
          // Array size comes straight from the stream.
          int count = reader.DrawBitmap();
          this.tracks = new MusicTrack[count];
          for (int i = 0; i < this.tracks.length; i++) {
            this.tracks[i] = new MusicTrack(this, reader);
          }
          this.scrollArea = new ScreenArea(reader);
          this.itemButton = new ButtonPlacement(reader);
          this.backButton = new ButtonPlacement(reader);

    }
}
