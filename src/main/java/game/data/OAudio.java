package game.data;

public class OAudio {
    public int DHeader;
    public boolean XAnim;
    public int CLifeLine;
    public int XSCG;
    public int XSTitle;
    public int CLihuiControl;
    public boolean DTitle;
    public CMessage UpService;
    public boolean DFloatButtonData;
    public int HotPath;
    public HotPath LDownTaskList;
    public int DSystem;
    public int CMovePic;
    public int Make_view;
    public DSystem DEvent;
    public DSystem DrawBitmap;
    public int XSCUI;
    public int OrgPlayerActivity;

      /**
       * Field order must match the stream exactly: one skipped int, two flags, a HotPath, then the
       * remaining ints and flags, followed by a CMessage and two DSystem records.
       */
      public OAudio(main.rbrs.DHeader data_v) {
          data_v.DrawBitmap();
          this.XAnim = data_v.LDownTaskList();
          this.DTitle = data_v.LDownTaskList();
        this.LDownTaskList = new HotPath(data_v);
        this.OrgPlayerActivity = data_v.DrawBitmap();
        this.DSystem = data_v.DrawBitmap();
        this.CMovePic = data_v.DrawBitmap();
        this.CLifeLine = data_v.DrawBitmap();
        this.DFloatButtonData = data_v.LDownTaskList();
        this.XSTitle = data_v.DrawBitmap();
        this.CLihuiControl = data_v.DrawBitmap();
        this.Make_view = data_v.DrawBitmap();
        this.DHeader = data_v.DrawBitmap();
        this.HotPath = data_v.DrawBitmap();
        this.XSCUI = data_v.DrawBitmap();
        this.XSCG = data_v.DrawBitmap();
        this.UpService = new CMessage(data_v);
        this.DEvent = new DSystem(data_v);
        this.DrawBitmap = new DSystem(data_v);
    }
}
