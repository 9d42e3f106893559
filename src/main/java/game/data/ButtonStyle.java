package game.data;

/**
 * Reads one int, one string, two ResourceName records and two trailing ints, in that order.
 */
public class ButtonStyle {

    public ResourceName normalImage;

    public ResourceName pressedImage;

    /**
     * Only the two image names are kept. The other values are read only to advance the stream.
     */
    public ButtonStyle(main.rbrs.ByteReader reader) {
        reader.nextInt();
          reader.readString();
          normalImage = new ResourceName(reader);
          pressedImage = new ResourceName(reader);
          reader.nextInt();
          reader.nextInt();
    }
}
