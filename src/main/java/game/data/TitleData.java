package game.data;

public class TitleData {
    public int valueA;
    public int valueB;
    public int valueC;
    public String text;
    public boolean bold;
    public int valueD;
    public int valueE;
    public int valueF;
    public meltera.rt.Make_view color;

    public TitleData() {
        this.valueA = 0;
        this.valueB = 0;
        this.valueC = 0;
        this.text = "";
        this.bold = false;
        this.valueD = 0;
        this.valueE = 0;
        this.valueF = 0;
        // Default color is white, 255,255,255.
        this.color = new meltera.rt.Make_view(255, 255, 255);
    }

    /**
     * Field order matches the stream; the color is parsed from its own string.
     */
    public TitleData(main.rbrs.DHeader reader) {
        this.valueA = reader.DrawBitmap();
        this.valueB = reader.DrawBitmap();
        this.valueC = reader.DrawBitmap();
        this.text = reader.DSystem();
        this.bold = reader.LDownTaskList();
        this.valueD = reader.DrawBitmap();
        this.valueE = reader.DrawBitmap();
        this.valueF = reader.DrawBitmap();
        this.color = new meltera.rt.Make_view(reader.DSystem());
    }
}
