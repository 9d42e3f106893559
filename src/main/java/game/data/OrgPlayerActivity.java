package game.data;

/**
 * Holds three counted lists followed by two flags, of which only the second is kept.
 */
public class OrgPlayerActivity {
    public CLihuiControl[] DSystem;
    public CLihuiControl[] DEvent;
    public boolean DrawBitmap;
    public XSTitle[] LDownTaskList;
      public OrgPlayerActivity(main.rbrs.DHeader data_v) {
          data_v.DrawBitmap();
        this.DSystem = new CLihuiControl[data_v.DrawBitmap()];
        for (int i = 0; i < this.DSystem.length; i++) {
            // Each element of the first two lists is preceded by an int that is discarded.
            data_v.DrawBitmap();
            this.DSystem[i] = new CLihuiControl(data_v);
        }
        this.DEvent = new CLihuiControl[data_v.DrawBitmap()];
        for (int i2 = 0; i2 < this.DEvent.length; i2++) {
            data_v.DrawBitmap();
            this.DEvent[i2] = new CLihuiControl(data_v);
        }
        this.LDownTaskList = new XSTitle[data_v.DrawBitmap()];
        for (int i3 = 0; i3 < this.LDownTaskList.length; i3++) {
            this.LDownTaskList[i3] = new XSTitle(data_v);
        }
          data_v.DrawBitmap();
          data_v.LDownTaskList().booleanValue();
          this.DrawBitmap = data_v.LDownTaskList();
    }
}
