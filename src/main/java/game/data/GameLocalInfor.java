package game.data;

/**
 * Fixed-layout record: one leading int, two HotPaths, sixteen ints, a CMessage, sixteen skipped
 * ints, then the remaining flags and values.
 */
public class GameLocalInfor {
    public HotPath DEvent;
    public HotPath DHeader;
    public HotPath CMovePic;
    public boolean GameLoadView;
    public boolean GetUrl;
    public boolean XES;
    public CMessage LDownTaskList;
    public int OrgPlayerActivity;
    public int XSTitle;
    public int CLihuiControl;
    public int Make_view;
    public int XSCUI;
    public int DTitle;
    public int XAnim;
    public int HotPath;
    public int DFloatButtonData;
    public int CLifeLine;
    public int XSTVAutoPlaySpeed;
    public int SPUtils;
    public int DrawBitmap;
    public int DSystem;
    public int XBitmap;
    public int XInput;
    public boolean CheckApkUpdate;
    public int UpService;
    public int XSCG;
    public int ADetailGindex;

      public GameLocalInfor(main.rbrs.DHeader data_v) {
        data_v.DrawBitmap();
        this.DEvent = new HotPath(data_v);
        this.DHeader = new HotPath(data_v);
        OrgPlayerActivity = data_v.DrawBitmap();
        XSTitle = data_v.DrawBitmap();
        CLihuiControl = data_v.DrawBitmap();
        Make_view = data_v.DrawBitmap();
        XSCUI = data_v.DrawBitmap();
        DTitle = data_v.DrawBitmap();
        XAnim = data_v.DrawBitmap();
        HotPath = data_v.DrawBitmap();
        DFloatButtonData = data_v.DrawBitmap();
        CLifeLine = data_v.DrawBitmap();
        XSTVAutoPlaySpeed = data_v.DrawBitmap();
        SPUtils = data_v.DrawBitmap();
        DrawBitmap = data_v.DrawBitmap();
        DSystem = data_v.DrawBitmap();
        XBitmap = data_v.DrawBitmap();
        XInput = data_v.DrawBitmap();
        this.LDownTaskList = new CMessage(data_v);
        // These sixteen discarded ints must all still be read to reach the fields after them.
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        data_v.DrawBitmap();
        this.CheckApkUpdate = data_v.LDownTaskList();
        this.UpService = data_v.DrawBitmap();
        this.CMovePic = new HotPath(data_v);
        this.XSCG = data_v.DrawBitmap();
        this.ADetailGindex = data_v.DrawBitmap();
        // One flag is skipped before the last three are stored.
        data_v.LDownTaskList().booleanValue();
        this.GameLoadView = data_v.LDownTaskList();
        this.GetUrl = data_v.LDownTaskList();
        this.XES = data_v.LDownTaskList();

    }

}
