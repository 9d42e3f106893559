package game.data;

public class XSTitle {
   public CLihuiControl[] LDownTaskList;
   public int XAnim;
   public boolean DHeader;
   public int DTitle;
   public String DrawBitmap;
   public meltera.rt.Make_view DEvent;
   public String DSystem;
   public int Make_view;
   public int HotPath;
   public boolean OrgPlayerActivity;
   public int XSCUI;
   public int CLihuiControl;
   public boolean XSTitle;
   /**
    * The array length is read from the stream; each element is preceded by an int that is dropped.
    * The trailing string is passed to the last field.
    */
   public XSTitle(main.rbrs.DHeader header) {
      header.DrawBitmap();
      this.LDownTaskList = new CLihuiControl[header.DrawBitmap()];

      for(int i = 0; i < this.LDownTaskList.length; ++i) {
         header.DrawBitmap();
         this.LDownTaskList[i] = new CLihuiControl(header);
      }

      this.XSCUI = header.DrawBitmap();
      this.OrgPlayerActivity = header.LDownTaskList().booleanValue();
      this.DrawBitmap = header.DSystem();
      this.DSystem = header.DSystem();
      this.HotPath = header.DrawBitmap();
      this.XSTitle = header.LDownTaskList().booleanValue();
      this.DTitle = header.DrawBitmap();
      this.XAnim = header.DrawBitmap();
      this.DHeader = header.LDownTaskList().booleanValue();
      this.Make_view = header.DrawBitmap();
      this.CLihuiControl = header.DrawBitmap();
      this.DEvent = new meltera.rt.Make_view(header.DSystem());
   }
}
