package game.data;

public class XAnim {
   public int LDownTaskList;
   public String DEvent;
   /**
    * Reads an int that is skipped, the kept int, a skipped string and the kept string, in that
    * order.
    */
   public XAnim(main.rbrs.DHeader header) {
      header.DrawBitmap();
      this.LDownTaskList = header.DrawBitmap();
      header.DSystem();
      this.DEvent = header.DSystem();
   }
}
