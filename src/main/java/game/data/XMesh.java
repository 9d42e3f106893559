package game.data;

import java.util.ArrayList;
import java.util.HashMap;

public class XMesh {
   public HashMap<String, XSprite> UpService;
   public int XES;
   public GameLocalInfor CMovePic;
   public DSystem Make_view;
   public int HotPath;
   public HotPath XSTitle;
   public HotPath DSystem;
   public HotPath DrawBitmap;
   public int XSCUI;
   public XAnim DHeader;
   public HotPath ADetailGindex;
   public int GetUrl;
   public int LDownTaskList;
   public int XBitmap;
   public int GameLoadView;
   public boolean CLifeLine;
   public boolean DTitle;
   public int OrgPlayerActivity_2;
   public boolean XAnim;
   public int CLihuiControl;
   public int DEvent_2;
   public XSprite[] XSCG;
   public boolean DFloatButtonData;

   /**
    * Loads from Data/MallNew.bin0 under the data root; when the file gives no data, every field
    * keeps its default, null or zero.
    */
   public XMesh() {
      main.rbrs.DHeader header = new main.rbrs.DHeader(main.rbrs.OrgPlayerActivity.OrgPlayerActivity + "Data/MallNew.bin0");
      if(header.DrawBitmap != null) {
         header.DrawBitmap();
         this.DSystem = new HotPath(header);
         this.DrawBitmap = new HotPath(header);
         this.DEvent_2 = header.DrawBitmap();
         this.LDownTaskList = header.DrawBitmap();
         this.DTitle = header.LDownTaskList().booleanValue();
         // The records are parsed only to advance the stream; the list is not kept.
         ArrayList entries = new ArrayList<>();
         header.DrawBitmap();
         header.DSystem();
         int count = header.DrawBitmap();

      for(int i = 0; i < count; ++i) {
         entries.add(new DEvent(header));
      }

         // These reads are discarded but keep the position in line with the following fields.
         header.DrawBitmap();
         header.DrawBitmap();
         header.DSystem();
         this.Make_view = new DSystem(header);
         this.DHeader = new XAnim(header);
         this.XSTitle = new HotPath(header);
         this.CLihuiControl = header.DrawBitmap();
         header.DrawBitmap();
         this.HotPath = header.DrawBitmap();
         this.XSCUI = header.DrawBitmap();
         this.OrgPlayerActivity_2 = header.DrawBitmap();
         header.DrawBitmap();
         this.CMovePic = new GameLocalInfor(header);
         this.ADetailGindex = new HotPath(header);
         this.XES = header.DrawBitmap();
         this.XBitmap = header.DrawBitmap();
         this.GameLoadView = header.DrawBitmap();
         this.GetUrl = header.DrawBitmap();
         this.CLifeLine = header.LDownTaskList().booleanValue();
         this.XAnim = header.LDownTaskList().booleanValue();
         this.DFloatButtonData = header.LDownTaskList().booleanValue();
         int spriteCount = header.DrawBitmap();
         this.XSCG = new XSprite[spriteCount];
         this.UpService = new HashMap<>();

         // Sprites are also indexed by their id as a string; a repeated id keeps the last one in
         // the map while the array keeps all.
         for(int i = 0; i < spriteCount; ++i) {
            this.XSCG[i] = new XSprite(header);
            this.UpService.put("" + this.XSCG[i].DEvent, this.XSCG[i]);
         }
      }
   }


   // reads past one record; its values are not kept
   public class DEvent {
      public DEvent(main.rbrs.DHeader header) {
      header.DrawBitmap();
      header.DrawBitmap();
      header.DSystem();
      header.DrawBitmap();
   }
   }
}
