package game.data;

public class XBitmap {
   public int LDownTaskList;
   public int DrawBitmap;
   public HotPath DEvent;
   public boolean DSystem;
   public int Make_view;
   public int DHeader;
   /**
    * Field order must match the stream; the first int is read and dropped, and the passed parent
    * is not used.
    */
   public XBitmap(XSTVAutoPlaySpeed speed, main.rbrs.DHeader header) {
      header.DrawBitmap();
      this.LDownTaskList = header.DrawBitmap();
      this.DrawBitmap = header.DrawBitmap();
      this.DEvent = new HotPath(header);
      this.DSystem = header.LDownTaskList();
      this.Make_view = header.DrawBitmap();
      this.DHeader = header.DrawBitmap();
   }
}
