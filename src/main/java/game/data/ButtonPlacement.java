/*
 * Holds a style index and a position; the reader constructor drops one leading int, then reads
 * styleIndex, x and y in that order.
 */
package game.data;

public class ButtonPlacement {
    public int styleIndex;
    public int x;
    public int y;

    public ButtonPlacement(int styleIndex, int x, int y) {
        this.styleIndex = styleIndex;
        this.x = x;
        this.y = y;
    }

    public ButtonPlacement(main.rbrs.ByteReader reader) {
        reader.nextInt();
        this.styleIndex = reader.nextInt();
        this.x = reader.nextInt();
        this.y = reader.nextInt();
    }
}
