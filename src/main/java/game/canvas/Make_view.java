package game.canvas;

public class Make_view {
    public int DSystem;
    public int DHeader;
    public float DEvent;
    public float Make_view;
    public float OrgPlayerActivity;
    public boolean DrawBitmap;
    public boolean LDownTaskList;

    /**
     * The header is ignored; only the size is stored.
     */
    public Make_view(DHeader header, int width, int height) {
        this.DSystem = width;
        this.DHeader = height;
    }
}
