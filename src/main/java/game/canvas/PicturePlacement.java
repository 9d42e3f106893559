package game.canvas;

public class PicturePlacement {
    public int x;
    public int y;
    public float opacity;
    public float scaleX;
    public float scaleY;
    public boolean visible;
    public boolean scriptFlag;

    /**
     * The highlight is ignored; only the position is stored.
     */
    public PicturePlacement(PictureHighlight highlight, int x, int y) {
        // opacity and both scales stay 0, and visible stays false, until they are assigned.
        this.x = x;
        this.y = y;
    }
}
