package game.data;

/**
 * Reads one discarded int, then a ResourceName, a ButtonPlacement and a ScreenArea, in that order.
 */
public class BacklogScreenData {
    public ResourceName background;
    public ButtonPlacement closeButton;
    public ScreenArea scrollArea;

      /**
       * Each nested constructor consumes its own bytes, so this order must match the stream.
       */
      public BacklogScreenData(main.rbrs.ByteReader reader) {
          reader.nextInt();
        this.background = new ResourceName(reader);
        this.closeButton = new ButtonPlacement(reader);
        this.scrollArea = new ScreenArea(reader);
        }
}
