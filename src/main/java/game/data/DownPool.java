package game.data;

/**
 * Built by reading fields in a fixed sequence from one reader; every read, kept or discarded,
 * advances the stream, so no read can be removed or reordered.
 */
public class DownPool {
    public boolean XSCG;
    public int XSCUI;
    public DFloatButtonData HotPath;
    public int DHeader;
    public DHeader DrawBitmap;
    public String Make_view;
    public DrawBitmap[] LDownTaskList;
    public boolean UpService;
    public int ADetailGindex;
    public meltera.rt.Make_view CLihuiControl;
    public LDownTaskList DEvent;
    public meltera.rt.Make_view XSTitle;
    public CNewMovePic CMovePic;
    public OAudio CLifeLine;
    public int OrgPlayerActivity_2;
    public int XES;
    public OrgPlayerActivity[] DSystem;
    public LSign XAnim;
    public XSTVAutoPlaySpeed DTitle;
    public DDownOverData DFloatButtonData;
    public XViewport GetUrl;
    public meltera.rt.Make_view GameLoadView;

      public DownPool(main.rbrs.DHeader data_v) {
        // Discarded value, but it must still be consumed to keep later fields aligned.
        data_v.DrawBitmap();
        Make_view = data_v.DSystem();
        DHeader = data_v.DrawBitmap();
        XSTitle = new meltera.rt.Make_view(data_v.DSystem());
        CLihuiControl = new meltera.rt.Make_view(data_v.DSystem());
        // Only read when the version value is 101 or higher; older data lacks this field.
        if (main.rbrs.OrgPlayerActivity.DrawBitmap >= 101) {
            OrgPlayerActivity_2 = data_v.DrawBitmap();
        }
        XSCG = data_v.LDownTaskList();
        ADetailGindex = data_v.DrawBitmap();

        // Values read here and below are skipped, yet each still moves the reader forward.
        data_v.LDownTaskList();
        data_v.DrawBitmap();
          data_v.DrawBitmap();
          data_v.DSystem();
          data_v.LDownTaskList().booleanValue();
          data_v.DSystem();

          data_v.DrawBitmap();
          data_v.LDownTaskList().booleanValue();
        UpService = data_v.LDownTaskList();
        DFloatButtonData = new DDownOverData(data_v);

        data_v.DrawBitmap();
        // These objects are built only to consume their portion of the stream; none is stored.
        new HotPath(data_v);
          data_v.DrawBitmap();
          data_v.DrawBitmap();
          new HotPath(data_v);
          data_v.DrawBitmap();
          data_v.DrawBitmap();
          new HotPath(data_v);
          data_v.DrawBitmap();

        GetUrl = new XViewport(data_v);
        HotPath = new DFloatButtonData(data_v);
        DrawBitmap = new DHeader(data_v);
        this.DEvent = new LDownTaskList(data_v);

        CLifeLine = new OAudio(data_v);
        DTitle = new XSTVAutoPlaySpeed(data_v);
        XAnim = new LSign(data_v);
        CMovePic = new CNewMovePic(data_v);
        // The count read here sets the array size; zero yields an empty array and no further
        // reads.
        int drawBitmapCount = data_v.DrawBitmap();
        this.LDownTaskList = new DrawBitmap[drawBitmapCount];
        for (int i = 0; i < drawBitmapCount; i++) {
            this.LDownTaskList[i] = new DrawBitmap(data_v);
        }
        data_v.LDownTaskList().booleanValue();
        // Version 103 and above carries an extra list followed by one more int.
        if (main.rbrs.OrgPlayerActivity.DrawBitmap >= 103) {
            DSystem = new OrgPlayerActivity[data_v.DrawBitmap()];
            for (int j = 0; j < DSystem.length; j++) {
                DSystem[j] = new OrgPlayerActivity(data_v);
            }
            XSCUI = data_v.DrawBitmap();
        }
        // Defaults stand when the mode value read above is outside 1 to 6, including when it was
        // never read.
        GameLoadView = null;
        XES = 0;

        // Modes 1 to 3 set XES to 1 and modes 4 to 6 set it to 2, each trio pairing with the
        // colours (0,0,0), (125,125,125) and (255,255,255).
        if (OrgPlayerActivity_2 == 1) {
            GameLoadView = new meltera.rt.Make_view(0, 0, 0);
            XES = 1;
        } else if (OrgPlayerActivity_2 == 2) {
            GameLoadView = new meltera.rt.Make_view(125, 125, 125);
            XES = 1;
        } else if (OrgPlayerActivity_2 == 3) {
            GameLoadView = new meltera.rt.Make_view(255, 255, 255);
            XES = 1;
        } else if (OrgPlayerActivity_2 == 4) {
            GameLoadView = new meltera.rt.Make_view(0, 0, 0);
            XES = 2;
        } else if (OrgPlayerActivity_2 == 5) {
            GameLoadView = new meltera.rt.Make_view(125, 125, 125);
            XES = 2;
        } else if (OrgPlayerActivity_2 == 6) {
            GameLoadView = new meltera.rt.Make_view(255, 255, 255);
            XES = 2;
        }
        // Version 105 and above adds two counted lists at the end of the record.
        if (main.rbrs.OrgPlayerActivity.DrawBitmap >= 105) {
            // two lists of ids, each passed on to the reader
            int n1 = data_v.DrawBitmap(); for (int i = 0; i < n1; i++) data_v.DEvent(data_v.DrawBitmap());
            int n2 = data_v.DrawBitmap(); for (int i = 0; i < n2; i++) data_v.DEvent(data_v.DrawBitmap());
        }
    }

}
