/*
 * Reads a rectangle as one dropped int followed by x, y, width and height; several layouts here
 * embed one in their records.
 */
package game.data;

public class ScreenArea {
    public int x;
    public int y;
    public int width;
    public int height;

    public ScreenArea(main.rbrs.ByteReader reader) {
        reader.nextInt();
        this.x = reader.nextInt();
        this.y = reader.nextInt();
        this.width = reader.nextInt();
        this.height = reader.nextInt();
    }
}
