/*
 * Reads a message frame's positions and images from the stream that MessageBoxData passes in, then
 * a count-prefixed array of button placements.
 */
package game.data;

public class MessageFrameData {
   public int sideX;
   public int sideY;
   public int textX;
   public int frameX;
   public int frameY;
   public ResourceName frameImage;
   public ResourceName sideImage;
   public ButtonPlacement[] buttons;
   public int textY;
   public MessageFrameData(MessageBoxData messageBox, main.rbrs.ByteReader reader) {
      reader.nextInt();
      this.frameX = reader.nextInt();
      this.frameY = reader.nextInt();
      this.frameImage = new ResourceName(reader);
      this.sideImage = new ResourceName(reader);
      this.sideX = reader.nextInt();
      this.sideY = reader.nextInt();
      this.textX = reader.nextInt();
      reader.nextInt();
      this.textY = reader.nextInt();
      reader.nextInt();
      // The count read here sizes the array, and exactly that many ButtonPlacement records follow;
      // a count of zero reads none and leaves an empty array.
      this.buttons = new ButtonPlacement[reader.nextInt()];

      for(int i = 0; i < this.buttons.length; ++i) {
         this.buttons[i] = new ButtonPlacement(reader);
      }

   }
}
