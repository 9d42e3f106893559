package game.data;

public class XSTVAutoPlaySpeed {
   public int LDownTaskList;
   public int DEvent;
   public XInput DSystem;
   public XBitmap DrawBitmap;
   /**
    * Reads its own header before the two child records, which read from the same stream in
    * sequence.
    */
   public XSTVAutoPlaySpeed(main.rbrs.DHeader header) {
      header.DrawBitmap();
      this.LDownTaskList = header.DrawBitmap();
      this.DEvent = header.DrawBitmap();
      this.DSystem = new XInput(this, header);
      this.DrawBitmap = new XBitmap(this, header);
   }
}
