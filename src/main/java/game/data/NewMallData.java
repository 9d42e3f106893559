/*
 * Loads the shop screen from Data/MallNew.bin0 under GameState.rootPath at construction. When the
 * reader has no data, every field stays null, false or zero. Otherwise it reads the background
 * layers, passes over a count-prefixed list of records, then reads the exit button, flower counter
 * layout, detail panel and title. Last comes a count-prefixed item list, kept both in read order
 * and in a map keyed by each item's id as a string.
 */
package game.data;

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

   public NewMallData() {
      main.rbrs.ByteReader reader = new main.rbrs.ByteReader(main.rbrs.GameState.rootPath + "Data/MallNew.bin0");
      if(reader.data != null) {
         reader.nextInt();
         this.background = new ResourceName(reader);
         this.extraLayer = new ResourceName(reader);
         this.extraLayerX = reader.nextInt();
         this.extraLayerY = reader.nextInt();
         this.hideExtraLayer = reader.readBoolean();
         // The records are parsed only to advance the stream.
         reader.nextInt();
         reader.readString();
         int count = reader.nextInt();

      // SkippedRecord is an inner class, so each instance also holds a reference to this
      // NewMallData. The instance is discarded as soon as its reads finish.
      for(int i = 0; i < count; ++i) {
         new SkippedRecord(reader);
      }

         reader.nextInt();
         reader.nextInt();
         reader.readString();
         this.exitButton = new ButtonPlacement(reader);
         this.flowerLabelStyle = new TextStyle(reader);
         this.flowerIcon = new ResourceName(reader);
         this.flowerIconX = reader.nextInt();
         reader.nextInt();
         this.flowerLabelX = reader.nextInt();
         this.flowerLabelY = reader.nextInt();
         this.flowerCountX = reader.nextInt();
         reader.nextInt();
         this.detailPanel = new NewMallPanel(reader);
         this.titleImage = new ResourceName(reader);
         this.titleX = reader.nextInt();
         this.titleY = reader.nextInt();
         this.titleWidth = reader.nextInt();
         this.titleHeight = reader.nextInt();
         this.showExtraText = reader.readBoolean();
         this.showNames = reader.readBoolean();
         this.showBorders = reader.readBoolean();
         int itemCount = reader.nextInt();
         this.items = new NewMallItem[itemCount];
         this.itemsById = new HashMap<>();

         for(int i = 0; i < itemCount; ++i) {
            this.items[i] = new NewMallItem(reader);
            // Keys are the decimal id text, so id 12 is stored under "12". An item with a repeated
            // id replaces the earlier map entry, while both stay in the array.
            this.itemsById.put("" + this.items[i].id, this.items[i]);
         }
      }
   }


   // reads past one record; its values are not kept
   public class SkippedRecord {
      public SkippedRecord(main.rbrs.ByteReader reader) {
      reader.nextInt();
      reader.nextInt();
      reader.readString();
      reader.nextInt();
   }
   }
}
