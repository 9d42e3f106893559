package game.data;

public class GameMenuData {
    public ResourceName background;
    public ButtonPlacement[] buttons;

    /**
     * Reads a skipped int, the background, then a count and that many ButtonPlacement records; a
     * count of zero gives an empty array.
     */
    public GameMenuData(main.rbrs.ByteReader reader) {
        reader.nextInt();
        this.background = new ResourceName(reader);
        // A negative count throws NegativeArraySizeException before any button is read.
        this.buttons = new ButtonPlacement[reader.nextInt()];
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i] = new ButtonPlacement(reader);
        }
    }
}
