package game.data;

/**
 * Reads one int, one string, two HotPath records and two trailing ints, in that order.
 */
public class DrawBitmap {

    public HotPath DEvent;

    public HotPath LDownTaskList;

    public DrawBitmap(main.rbrs.DHeader data_v) {
        data_v.DrawBitmap();
          data_v.DSystem();
          DEvent = new HotPath(data_v);
          LDownTaskList = new HotPath(data_v);
          data_v.DrawBitmap();
          data_v.DrawBitmap();
    }
}
