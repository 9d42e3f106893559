package game.data;

public class HudItem {
    public int kind;
    public int x;
    public int y;
    public String imageName;
    public boolean imageFromStringTable;
    public int imageStringIndex;
    public int textStringIndex;
    public int variableIndex;
    public meltera.rt.Make_view textColor;

    public HudItem() {
        this.kind = 0;
        this.x = 0;
        this.y = 0;
        this.imageName = "";
        this.imageFromStringTable = false;
        this.imageStringIndex = 0;
        this.textStringIndex = 0;
        this.variableIndex = 0;
        // Default color is white, 255,255,255.
        this.textColor = new meltera.rt.Make_view(255, 255, 255);
    }

    /**
     * Field order matches the stream; the color is parsed from its own string.
     */
    public HudItem(main.rbrs.DHeader reader) {
        this.kind = reader.DrawBitmap();
        this.x = reader.DrawBitmap();
        this.y = reader.DrawBitmap();
        this.imageName = reader.DSystem();
        this.imageFromStringTable = reader.LDownTaskList();
        this.imageStringIndex = reader.DrawBitmap();
        this.textStringIndex = reader.DrawBitmap();
        this.variableIndex = reader.DrawBitmap();
        this.textColor = new meltera.rt.Make_view(reader.DSystem());
    }
}
