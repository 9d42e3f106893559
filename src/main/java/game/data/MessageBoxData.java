/*
 * Builds the message box layout from one byte stream. It skips a leading int, reads two style
 * ints, then lets the frame and name box records read their own parts in that order.
 */
package game.data;

public class MessageBoxData {
   public int faceStyle;
   public int choiceButtonStyle;
   public MessageFrameData frame;
   public NameBoxData nameBox;
   public MessageBoxData(main.rbrs.ByteReader reader) {
      reader.nextInt();
      this.faceStyle = reader.nextInt();
      this.choiceButtonStyle = reader.nextInt();
      this.frame = new MessageFrameData(this, reader);
      this.nameBox = new NameBoxData(this, reader);
   }
}
