package game.data;

public class XES {
   public HotPath CLihuiControl;
   public HotPath XBitmap;
   public DSystem HotPath;
   public String ADetailGindex;
   public int XSTitle;
   public int DEvent;
   public int XSCG;
   public HotPath DSystem;
   public String LDownTaskList;
   public int GetUrl;
   public int OrgPlayerActivity;
   public int Make_view;
   public OWeb[] DrawBitmap;
   public int DHeader;
   public HotPath Aplipayinfo;
   public int XInput;
   public int SPUtils;
   public String DTitle;
   public int XAnim;
   public int AppInfo;
   public int CLifeLine;
   public int OAudio;
   public int DFloatButtonData;
   public int GameLoadView;
   public int MainActivity;
   public int DDownOverData;
   public int DGameDataRe;
   public boolean XSCUI;
   public int UpService;
   public HotPath CMovePic;
   public boolean LSign;
   public int XES;
   public int CheckApkUpdate;
   public int XSTVAutoPlaySpeed;
   /**
    * Reads one record strictly in stream order; adding, removing or reordering a read shifts every
    * later field.
    */
   public XES(main.rbrs.DHeader header) {
      header.DrawBitmap();
      this.DEvent = header.DrawBitmap();
      this.AppInfo = header.DrawBitmap();
      this.MainActivity = header.DrawBitmap();
      this.OAudio = header.DrawBitmap();
      this.CLifeLine = header.DrawBitmap();
      this.ADetailGindex = header.DSystem();
      this.GameLoadView = header.DrawBitmap();
      this.XES = header.DrawBitmap();
      this.GetUrl = header.DrawBitmap();
      // This string is read and dropped.
      header.DSystem();
      // the comma separated numbers are only validated, not kept
      String[] parts = header.DSystem().split(",");
      // A non-numeric part throws NumberFormatException and stops the whole record; counts other
      // than 3 or 4 are not checked.
      if(parts.length == 3) {
         Integer.valueOf(parts[0]).intValue();
         Integer.valueOf(parts[1]).intValue();
         Integer.valueOf(parts[2]).intValue();
      } else if(parts.length == 4) {
         Integer.valueOf(parts[0]).intValue();
         Integer.valueOf(parts[1]).intValue();
         Integer.valueOf(parts[2]).intValue();
         Integer.valueOf(parts[3]).intValue();
      }

      this.DDownOverData = header.DrawBitmap();
      this.CMovePic = new HotPath(header);
      this.XSCG = header.DrawBitmap();
      this.UpService = header.DrawBitmap();
      this.DSystem = new HotPath(header);
      this.OrgPlayerActivity = header.DrawBitmap();
      this.XSTitle = header.DrawBitmap();
      this.DHeader = header.DrawBitmap();
      this.Make_view = header.DrawBitmap();
      this.XInput = header.DrawBitmap();
      this.XAnim = header.DrawBitmap();
      this.DFloatButtonData = header.DrawBitmap();
      this.SPUtils = header.DrawBitmap();
      this.CheckApkUpdate = header.DrawBitmap();
      this.XSTVAutoPlaySpeed = header.DrawBitmap();
      this.DTitle = header.DSystem();
      this.XSCUI = header.LDownTaskList().booleanValue();
      this.DGameDataRe = header.DrawBitmap();
      // This flag is read only to advance the stream.
      header.LDownTaskList().booleanValue();
      this.CLihuiControl = new HotPath(header);
      this.XBitmap = new HotPath(header);
      this.HotPath = new DSystem(header);
      this.Aplipayinfo = new HotPath(header);
      this.LDownTaskList = header.DSystem();
      // A negative count throws NegativeArraySizeException; zero gives an empty array.
      int count = header.DrawBitmap();
      this.DrawBitmap = new OWeb[count];

      for(int i = 0; i < count; ++i) {
         this.DrawBitmap[i] = new OWeb(header);
      }

   }
}
