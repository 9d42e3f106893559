package game.canvas;

public class Layout {
    public int width;
    public int height;
    public float angle;
    public float rotation;
    public float speed;
    public boolean visible;
    public boolean looping;

    /**
     * The header is ignored; only the size is stored.
     */
    public Layout(DHeader header, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
