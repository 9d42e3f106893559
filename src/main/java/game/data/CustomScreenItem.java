package game.data;

public class CustomScreenItem {
   public EventCommand[] commands;
   public int y;
   public boolean DHeader;
   public int x;
   public String imageName;
   public meltera.rt.Make_view textColor;
   public String secondImageName;
   public int valueIndex;
   public int imageStringIndex;
   public boolean imageFromStringTable;
   public int kind;
   public int secondValueIndex;
   public boolean positionFromVariables;
   /**
    * The array length is read from the stream; each element is preceded by an int that is dropped.
    * The trailing string is passed to the last field.
    */
   public CustomScreenItem(main.rbrs.DHeader reader) {
      reader.DrawBitmap();
      this.commands = new EventCommand[reader.DrawBitmap()];

      for(int i = 0; i < this.commands.length; ++i) {
         reader.DrawBitmap();
         this.commands[i] = new EventCommand(reader);
      }

      this.kind = reader.DrawBitmap();
      this.imageFromStringTable = reader.LDownTaskList().booleanValue();
      this.imageName = reader.DSystem();
      this.secondImageName = reader.DSystem();
      this.imageStringIndex = reader.DrawBitmap();
      this.positionFromVariables = reader.LDownTaskList().booleanValue();
      this.x = reader.DrawBitmap();
      this.y = reader.DrawBitmap();
      this.DHeader = reader.LDownTaskList().booleanValue();
      this.valueIndex = reader.DrawBitmap();
      this.secondValueIndex = reader.DrawBitmap();
      this.textColor = new meltera.rt.Make_view(reader.DSystem());
   }
}
