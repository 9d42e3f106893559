package game.data;

public class MallItem {
   public ResourceName image;
   public ResourceName fixedImage;
   public ButtonPlacement buyButton;
   public String name;
   public int overlayY;
   public int id;
   public int centerOverlayWidth;
   public ResourceName overlay;
   public String linkedItemIds;
   public int fontSize;
   public int overlayX;
   public int overlayHeight;
   public VariableOperation[] variableOperations;
   public int overlayWidth;
   public ResourceName soldOutImage;
   public int price;
   public int priceX;
   public String description;
   public int flowerIconX;
   public int x;
   public int height;
   public int width;
   public int flowerIconY;
   public int nameX;
   public int y;
   public int effectType;
   public int displayMode;
   public boolean repeatable;
   public int centerOverlayHeight;
   public ResourceName centerOverlay;
   public boolean updateFlag;
   public int nameY;
   public int priceY;
   public int priceFontSize;
   /**
    * Reads one record strictly in stream order; adding, removing or reordering a read shifts every
    * later field.
    */
   public MallItem(main.rbrs.DHeader reader) {
      reader.DrawBitmap();
      this.id = reader.DrawBitmap();
      this.x = reader.DrawBitmap();
      this.y = reader.DrawBitmap();
      this.width = reader.DrawBitmap();
      this.height = reader.DrawBitmap();
      this.name = reader.DSystem();
      this.nameX = reader.DrawBitmap();
      this.nameY = reader.DrawBitmap();
      this.fontSize = reader.DrawBitmap();
      // This string is read and dropped.
      reader.DSystem();
      // the comma separated numbers are only validated, not kept
      String[] parts = reader.DSystem().split(",");
      // A non-numeric part throws NumberFormatException and stops the whole record; counts other
      // than 3 or 4 are not checked.
      if(parts.length == 3) {
         Integer.valueOf(parts[0]).intValue();
         Integer.valueOf(parts[1]).intValue();
         Integer.valueOf(parts[2]).intValue();
      } else if(parts.length == 4) {
         Integer.valueOf(parts[0]).intValue();
         Integer.valueOf(parts[1]).intValue();
         Integer.valueOf(parts[2]).intValue();
         Integer.valueOf(parts[3]).intValue();
      }

      this.effectType = reader.DrawBitmap();
      this.centerOverlay = new ResourceName(reader);
      this.centerOverlayWidth = reader.DrawBitmap();
      this.centerOverlayHeight = reader.DrawBitmap();
      this.overlay = new ResourceName(reader);
      this.overlayX = reader.DrawBitmap();
      this.overlayY = reader.DrawBitmap();
      this.overlayWidth = reader.DrawBitmap();
      this.overlayHeight = reader.DrawBitmap();
      this.price = reader.DrawBitmap();
      this.flowerIconX = reader.DrawBitmap();
      this.flowerIconY = reader.DrawBitmap();
      this.priceX = reader.DrawBitmap();
      this.priceY = reader.DrawBitmap();
      this.priceFontSize = reader.DrawBitmap();
      this.description = reader.DSystem();
      this.repeatable = reader.LDownTaskList().booleanValue();
      this.displayMode = reader.DrawBitmap();
      // This flag is read only to advance the stream.
      reader.LDownTaskList().booleanValue();
      this.image = new ResourceName(reader);
      this.fixedImage = new ResourceName(reader);
      this.buyButton = new ButtonPlacement(reader);
      this.soldOutImage = new ResourceName(reader);
      this.linkedItemIds = reader.DSystem();
      // A negative count throws NegativeArraySizeException; zero gives an empty array.
      int count = reader.DrawBitmap();
      this.variableOperations = new VariableOperation[count];

      for(int i = 0; i < count; ++i) {
         this.variableOperations[i] = new VariableOperation(reader);
      }

   }
}
