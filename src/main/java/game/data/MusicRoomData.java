/*
 * Reads the music room layout from the stream: background, column count and spacing, text position
 * and locked-track text. Then come a count-prefixed track list, the scroll area and two buttons.
 * The unassigned int, flag and string reads only move the stream past values that are not kept.
 */
package game.data;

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

      public MusicRoomData(main.rbrs.ByteReader reader) {
          reader.nextInt();
          this.background = new ResourceName(reader);
          this.columns = reader.nextInt();
          this.rowSpacing = reader.nextInt();
          this.columnSpacing = reader.nextInt();
          reader.readBoolean();
          reader.readBoolean();
          reader.nextInt();
          reader.nextInt();
          reader.nextInt();
          reader.nextInt();
          this.textX = reader.nextInt();
          this.textY = reader.nextInt();
          this.lockedText = reader.readString();
          reader.nextInt();
          reader.nextInt();
          reader.readString();
          // This count drives the loop below. Each MusicTrack consumes its whole record before
          // ScreenArea reads the next bytes.
          int count = reader.nextInt();
          this.tracks = new MusicTrack[count];
          for (int i = 0; i < this.tracks.length; i++) {
            this.tracks[i] = new MusicTrack(this, reader);
          }
          this.scrollArea = new ScreenArea(reader);
          this.itemButton = new ButtonPlacement(reader);
          this.backButton = new ButtonPlacement(reader);

    }
}
