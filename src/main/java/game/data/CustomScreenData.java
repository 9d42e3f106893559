/*
 * Fills openCommands, frameCommands and items from three counted lists read in that order, and
 * keeps only the last flag of the tail.
 */
package game.data;

/**
 * Holds three counted lists followed by a skipped int and two flags, of which only the second is
 * kept.
 */
public class CustomScreenData {
    public EventCommand[] openCommands;
    public EventCommand[] frameCommands;
    public boolean backKeyCloses;
    public CustomScreenItem[] items;
      public CustomScreenData(main.rbrs.ByteReader reader) {
          reader.nextInt();
        this.openCommands = new EventCommand[reader.nextInt()];
        for (int i = 0; i < this.openCommands.length; i++) {
            // Each command is preceded by an int that is read and dropped, here and in the second
            // loop.
            reader.nextInt();
            this.openCommands[i] = new EventCommand(reader);
        }
        this.frameCommands = new EventCommand[reader.nextInt()];
        for (int i2 = 0; i2 < this.frameCommands.length; i2++) {
            reader.nextInt();
            this.frameCommands[i2] = new EventCommand(reader);
        }
        // A count of zero gives an empty array; items have no prefix int here, since
        // CustomScreenItem drops its own leading int.
        this.items = new CustomScreenItem[reader.nextInt()];
        for (int i3 = 0; i3 < this.items.length; i3++) {
            this.items[i3] = new CustomScreenItem(reader);
        }
          reader.nextInt();
          reader.readBoolean();
          this.backKeyCloses = reader.readBoolean();
    }
}
