/*
 * Parses one custom screen element: its own counted command list, then kind, image source,
 * position, value indices and a text colour.
 */
package game.data;

public class CustomScreenItem {
   public EventCommand[] commands;
   public int y;
   public boolean DHeader;
   public int x;
   public String imageName;
   public meltera.rt.ArgbColor textColor;
   public String secondImageName;
   public int valueIndex;
   public int imageStringIndex;
   public boolean imageFromStringTable;
   public int kind;
   public int secondValueIndex;
   public boolean positionFromVariables;
   /**
    * The array length is read from the stream; each element is preceded by an int that is dropped.
    * The trailing string is parsed into textColor.
    */
   public CustomScreenItem(main.rbrs.ByteReader reader) {
      // The leading int is dropped before the command count is read.
      reader.nextInt();
      this.commands = new EventCommand[reader.nextInt()];

      for(int i = 0; i < this.commands.length; ++i) {
         reader.nextInt();
         this.commands[i] = new EventCommand(reader);
      }

      // The fields follow the command list in a fixed stream order that differs from their
      // declaration order, so moving or removing any read here shifts every later value.
      this.kind = reader.nextInt();
      this.imageFromStringTable = reader.readBoolean();
      this.imageName = reader.readString();
      this.secondImageName = reader.readString();
      this.imageStringIndex = reader.nextInt();
      this.positionFromVariables = reader.readBoolean();
      this.x = reader.nextInt();
      this.y = reader.nextInt();
      this.DHeader = reader.readBoolean();
      this.valueIndex = reader.nextInt();
      this.secondValueIndex = reader.nextInt();
      this.textColor = new meltera.rt.ArgbColor(reader.readString());
   }
}
