package game.data;

/**
 * Reads a header section and a counted list of entries, each built with this object as owner, then
 * three trailing records.
 */
public class LDownTaskList {
    public int CLihuiControl;
    public DEvent[] LDownTaskList;
    public CMessage XSCUI;
    public int DSystem;
    public HotPath DEvent;
    public DSystem XSTitle;
    public DSystem DrawBitmap;
    public int DHeader;
    public String Make_view;
    public int OrgPlayerActivity;
    public int HotPath;

      public LDownTaskList(main.rbrs.DHeader data_v) {
          data_v.DrawBitmap();
          this.DEvent = new HotPath(data_v);
          this.DSystem = data_v.DrawBitmap();
          this.HotPath = data_v.DrawBitmap();
          this.CLihuiControl = data_v.DrawBitmap();
          // Two flags and four ints are skipped here; they still have to be read.
          data_v.LDownTaskList().booleanValue();
          data_v.LDownTaskList().booleanValue();
          data_v.DrawBitmap();
          data_v.DrawBitmap();
          data_v.DrawBitmap();
          data_v.DrawBitmap();
          this.DHeader = data_v.DrawBitmap();
          this.OrgPlayerActivity = data_v.DrawBitmap();
          this.Make_view = data_v.DSystem();
          data_v.DrawBitmap();
          data_v.DrawBitmap();
          data_v.DSystem();
          // Array size comes straight from the stream.
          int count = data_v.DrawBitmap();
          this.LDownTaskList = new DEvent[count];
          for (int i = 0; i < this.LDownTaskList.length; i++) {
            this.LDownTaskList[i] = new DEvent(this, data_v);
          }
          this.XSCUI = new CMessage(data_v);
          this.XSTitle = new DSystem(data_v);
          this.DrawBitmap = new DSystem(data_v);

    }
}
