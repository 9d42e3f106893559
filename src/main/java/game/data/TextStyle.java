/*
 * Reads a text style: a skipped int, the font size, a skipped string, then the colour string.
 */
package game.data;

public class TextStyle {
   public int fontSize;
   public String color;
   public TextStyle(main.rbrs.ByteReader reader) {
      reader.nextInt();
      this.fontSize = reader.nextInt();
      reader.readString();
      this.color = reader.readString();
   }
}
