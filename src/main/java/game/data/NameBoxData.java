package game.data;

public class NameBoxData {
   public int x;
   public int y;
   public ResourceName image;
   public boolean centerName;
   public int nameX;
   public int nameY;
   /**
    * Field order must match the stream; the first int is read and dropped, and the passed parent
    * is not used.
    */
   public NameBoxData(MessageBoxData messageBox, main.rbrs.DHeader reader) {
      reader.DrawBitmap();
      this.x = reader.DrawBitmap();
      this.y = reader.DrawBitmap();
      this.image = new ResourceName(reader);
      this.centerName = reader.LDownTaskList();
      this.nameX = reader.DrawBitmap();
      this.nameY = reader.DrawBitmap();
   }
}
