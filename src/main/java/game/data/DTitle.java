package game.data;

public class DTitle {
    public int DHeader;
    public int XSTitle;
    public int CLihuiControl;
    public String LDownTaskList;
    public boolean DSystem;
    public int DrawBitmap;
    public int Make_view;
    public int OrgPlayerActivity;
    public meltera.rt.Make_view DEvent;

    public DTitle() {
        this.DHeader = 0;
        this.XSTitle = 0;
        this.CLihuiControl = 0;
        this.LDownTaskList = "";
        this.DSystem = false;
        this.DrawBitmap = 0;
        this.Make_view = 0;
        this.OrgPlayerActivity = 0;
        // Default color is white, 255,255,255.
        this.DEvent = new meltera.rt.Make_view(255, 255, 255);
    }

    /**
     * Field order matches the stream; the color is parsed from its own string.
     */
    public DTitle(main.rbrs.DHeader reader) {
        this.DHeader = reader.DrawBitmap();
        this.XSTitle = reader.DrawBitmap();
        this.CLihuiControl = reader.DrawBitmap();
        this.LDownTaskList = reader.DSystem();
        this.DSystem = reader.LDownTaskList();
        this.DrawBitmap = reader.DrawBitmap();
        this.Make_view = reader.DrawBitmap();
        this.OrgPlayerActivity = reader.DrawBitmap();
        this.DEvent = new meltera.rt.Make_view(reader.DSystem());
    }
}
