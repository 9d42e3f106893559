package game.data;

import java.util.ArrayList;
import java.util.HashMap;

public class NewMallData {
   public HashMap<String, NewMallItem> itemsById;
   public int titleX;
   public NewMallPanel detailPanel;
   public ButtonPlacement exitButton;
   public int flowerLabelX;
   public ResourceName flowerIcon;
   public ResourceName background;
   public ResourceName extraLayer;
   public int flowerLabelY;
   public TextStyle flowerLabelStyle;
   public ResourceName titleImage;
   public int titleHeight;
   public int extraLayerY;
   public int titleY;
   public int titleWidth;
   public boolean showExtraText;
   public boolean hideExtraLayer;
   public int flowerCountX;
   public boolean showNames;
   public int flowerIconX;
   public int extraLayerX;
   public NewMallItem[] items;
   public boolean showBorders;

   /**
    * Loads from Data/MallNew.bin0 under the data root; when the file gives no data, every field
    * keeps its default, null or zero.
    */
   public NewMallData() {
      main.rbrs.DHeader reader = new main.rbrs.DHeader(main.rbrs.OrgPlayerActivity.OrgPlayerActivity + "Data/MallNew.bin0");
      if(reader.DrawBitmap != null) {
         reader.DrawBitmap();
         this.background = new ResourceName(reader);
         this.extraLayer = new ResourceName(reader);
         this.extraLayerX = reader.DrawBitmap();
         this.extraLayerY = reader.DrawBitmap();
         this.hideExtraLayer = reader.LDownTaskList().booleanValue();
         // The records are parsed only to advance the stream; the list is not kept.
         ArrayList entries = new ArrayList<>();
         reader.DrawBitmap();
         reader.DSystem();
         int count = reader.DrawBitmap();

      for(int i = 0; i < count; ++i) {
         entries.add(new SkippedRecord(reader));
      }

         // These reads are discarded but keep the position in line with the following fields.
         reader.DrawBitmap();
         reader.DrawBitmap();
         reader.DSystem();
         this.exitButton = new ButtonPlacement(reader);
         this.flowerLabelStyle = new TextStyle(reader);
         this.flowerIcon = new ResourceName(reader);
         this.flowerIconX = reader.DrawBitmap();
         reader.DrawBitmap();
         this.flowerLabelX = reader.DrawBitmap();
         this.flowerLabelY = reader.DrawBitmap();
         this.flowerCountX = reader.DrawBitmap();
         reader.DrawBitmap();
         this.detailPanel = new NewMallPanel(reader);
         this.titleImage = new ResourceName(reader);
         this.titleX = reader.DrawBitmap();
         this.titleY = reader.DrawBitmap();
         this.titleWidth = reader.DrawBitmap();
         this.titleHeight = reader.DrawBitmap();
         this.showExtraText = reader.LDownTaskList().booleanValue();
         this.showNames = reader.LDownTaskList().booleanValue();
         this.showBorders = reader.LDownTaskList().booleanValue();
         int itemCount = reader.DrawBitmap();
         this.items = new NewMallItem[itemCount];
         this.itemsById = new HashMap<>();

         // Sprites are also indexed by their id as a string; a repeated id keeps the last one in
         // the map while the array keeps all.
         for(int i = 0; i < itemCount; ++i) {
            this.items[i] = new NewMallItem(reader);
            this.itemsById.put("" + this.items[i].id, this.items[i]);
         }
      }
   }


   // reads past one record; its values are not kept
   public class SkippedRecord {
      public SkippedRecord(main.rbrs.DHeader reader) {
      reader.DrawBitmap();
      reader.DrawBitmap();
      reader.DSystem();
      reader.DrawBitmap();
   }
   }
}
