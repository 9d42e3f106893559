package game.data;

public class TextStyle {
   public int fontSize;
   public String color;
   /**
    * Reads an int that is skipped, the kept int, a skipped string and the kept string, in that
    * order.
    */
   public TextStyle(main.rbrs.DHeader reader) {
      reader.DrawBitmap();
      this.fontSize = reader.DrawBitmap();
      reader.DSystem();
      this.color = reader.DSystem();
   }
}
