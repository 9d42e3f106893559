package game.data;

/**
 * Reads one discarded int, then a HotPath, a DSystem and a CMessage, in that order.
 */
public class LSign {
    public HotPath DEvent;
    public DSystem LDownTaskList;
    public CMessage DrawBitmap;

      public LSign(main.rbrs.DHeader data_v) {
          data_v.DrawBitmap();
        this.DEvent = new HotPath(data_v);
        this.LDownTaskList = new DSystem(data_v);
        this.DrawBitmap = new CMessage(data_v);
        }
}
