package game.data;

public class XInput {
   public int LDownTaskList;
   public int DrawBitmap;
   public int XSTitle;
   public int Make_view;
   public int DHeader;
   public HotPath DSystem;
   public HotPath DEvent;
   public DSystem[] OrgPlayerActivity;
   public int CLihuiControl;
   /**
    * Skipped ints at the start and in the middle must stay as reads to keep later fields aligned;
    * the passed parent is not used.
    */
   public XInput(XSTVAutoPlaySpeed speed, main.rbrs.DHeader header) {
      header.DrawBitmap();
      this.Make_view = header.DrawBitmap();
      this.DHeader = header.DrawBitmap();
      this.DSystem = new HotPath(header);
      this.DEvent = new HotPath(header);
      this.LDownTaskList = header.DrawBitmap();
      this.DrawBitmap = header.DrawBitmap();
      this.XSTitle = header.DrawBitmap();
      header.DrawBitmap();
      this.CLihuiControl = header.DrawBitmap();
      header.DrawBitmap();
      // The array length comes straight from the stream, followed by that many entries.
      this.OrgPlayerActivity = new DSystem[header.DrawBitmap()];

      for(int i = 0; i < this.OrgPlayerActivity.length; ++i) {
         this.OrgPlayerActivity[i] = new DSystem(header);
      }

   }
}
