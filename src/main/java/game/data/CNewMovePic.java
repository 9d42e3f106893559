package game.data;

public class CNewMovePic {
    public HotPath Make_view;

    public HotPath OrgPlayerActivity;
    public HotPath DHeader;
    public int DrawBitmap;
    public int DSystem;
    public int HotPath;
    public int XSCUI;
    public int XSCG;
    public int ADetailGindex;
    public boolean DTitle;
    public boolean DFloatButtonData;
    public boolean XAnim;
    public boolean CLifeLine;
    public boolean CMovePic;
    public DSystem XSTitle;
    public DSystem UpService;
    public DSystem LDownTaskList;
    public DSystem DEvent;
    public DSystem CLihuiControl;
    public DSystem GetUrl;

    /**
     * Field order follows the stream: a skipped int, three paths, six ints, five booleans, one
     * skipped boolean, then six SystemData records.
     */
    public CNewMovePic(main.rbrs.DHeader reader) {
        reader.DrawBitmap();
        this.Make_view = new HotPath(reader);
        this.OrgPlayerActivity = new HotPath(reader);
        this.DHeader = new HotPath(reader);
        this.DrawBitmap = reader.DrawBitmap();
        this.DSystem = reader.DrawBitmap();
        this.HotPath = reader.DrawBitmap();
        this.XSCUI = reader.DrawBitmap();
        this.XSCG = reader.DrawBitmap();
        this.ADetailGindex = reader.DrawBitmap();
        this.DTitle = reader.LDownTaskList();
        this.DFloatButtonData = reader.LDownTaskList();
        this.XAnim = reader.LDownTaskList();
        this.CLifeLine = reader.LDownTaskList();
        this.CMovePic = reader.LDownTaskList();
        // This boolean is consumed only to keep the reader aligned.
        reader.LDownTaskList();
        this.XSTitle = new DSystem(reader);
        this.UpService = new DSystem(reader);
        this.LDownTaskList = new DSystem(reader);
        this.DEvent = new DSystem(reader);
        this.CLihuiControl = new DSystem(reader);
        this.GetUrl = new DSystem(reader);
    }
}
