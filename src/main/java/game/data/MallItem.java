/*
 * Reads one shop item record in a fixed field order: id, position and size, name and font, effect
 * and overlay images with their geometry, price layout, description, display settings, item images
 * and buy button, a linked id string, and a counted list of VariableOperation records. Several
 * values are read and dropped only so that the following fields stay in step with the stream.
 */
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
   public MallItem(main.rbrs.ByteReader reader) {
      reader.nextInt();
      this.id = reader.nextInt();
      this.x = reader.nextInt();
      this.y = reader.nextInt();
      this.width = reader.nextInt();
      this.height = reader.nextInt();
      this.name = reader.readString();
      this.nameX = reader.nextInt();
      this.nameY = reader.nextInt();
      this.fontSize = reader.nextInt();
      reader.readString();
      // the comma separated numbers are only validated, not kept
      String[] parts = reader.readString().split(",");
      // Only 3 or 4 parts are parsed and any other count is skipped; a part that is not a number
      // makes Integer.parseInt throw NumberFormatException, which ends the read of this item.
      if(parts.length == 3) {
         Integer.parseInt(parts[0]);
         Integer.parseInt(parts[1]);
         Integer.parseInt(parts[2]);
      } else if(parts.length == 4) {
         Integer.parseInt(parts[0]);
         Integer.parseInt(parts[1]);
         Integer.parseInt(parts[2]);
         Integer.parseInt(parts[3]);
      }

      this.effectType = reader.nextInt();
      this.centerOverlay = new ResourceName(reader);
      this.centerOverlayWidth = reader.nextInt();
      this.centerOverlayHeight = reader.nextInt();
      this.overlay = new ResourceName(reader);
      this.overlayX = reader.nextInt();
      this.overlayY = reader.nextInt();
      this.overlayWidth = reader.nextInt();
      this.overlayHeight = reader.nextInt();
      this.price = reader.nextInt();
      this.flowerIconX = reader.nextInt();
      this.flowerIconY = reader.nextInt();
      this.priceX = reader.nextInt();
      this.priceY = reader.nextInt();
      this.priceFontSize = reader.nextInt();
      this.description = reader.readString();
      this.repeatable = reader.readBoolean();
      this.displayMode = reader.nextInt();
      // This flag between displayMode and the item images is read and dropped.
      reader.readBoolean();
      this.image = new ResourceName(reader);
      this.fixedImage = new ResourceName(reader);
      this.buyButton = new ButtonPlacement(reader);
      this.soldOutImage = new ResourceName(reader);
      // The linked ids are kept as the raw string and are not split here.
      this.linkedItemIds = reader.readString();
      // A count of zero gives an empty array rather than null.
      int count = reader.nextInt();
      this.variableOperations = new VariableOperation[count];

      for(int i = 0; i < count; ++i) {
         this.variableOperations[i] = new VariableOperation(reader);
      }

   }
}
