/*
 * Reads the speaker name box from the shared stream: position, image, whether the name is
 * centered, and the name's own x and y.
 */
package game.data;

public class NameBoxData {
   public int x;
   public int y;
   public ResourceName image;
   public boolean centerName;
   public int nameX;
   public int nameY;
   public NameBoxData(MessageBoxData messageBox, main.rbrs.ByteReader reader) {
      reader.nextInt();
      this.x = reader.nextInt();
      this.y = reader.nextInt();
      this.image = new ResourceName(reader);
      this.centerName = reader.readBoolean();
      this.nameX = reader.nextInt();
      this.nameY = reader.nextInt();
   }
}
