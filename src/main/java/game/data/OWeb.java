package game.data;

public class OWeb {
    public int DEvent;
    public int LDownTaskList;
    public int DrawBitmap;

      /**
       * One leading int is skipped, then three ints are stored.
       */
      public OWeb(main.rbrs.DHeader data_v) {
          data_v.DrawBitmap();
        this.DEvent = data_v.DrawBitmap();
        this.LDownTaskList = data_v.DrawBitmap();
        this.DrawBitmap = data_v.DrawBitmap();
    }

}
