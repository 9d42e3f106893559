package game.data;

public class NewMovePicData {
    public HotPath firstPath;

    public HotPath secondPath;
    public HotPath thirdPath;
    public int valueA;
    public int valueB;
    public int valueC;
    public int valueD;
    public int valueE;
    public int valueF;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public SystemData systemA;
    public SystemData systemB;
    public SystemData systemC;
    public SystemData systemD;
    public SystemData systemE;
    public SystemData systemF;

    /**
     * Field order follows the stream: a skipped int, three paths, six ints, five booleans, one
     * skipped boolean, then six SystemData records.
     */
    public NewMovePicData(main.rbrs.DHeader reader) {
        reader.DrawBitmap();
        this.firstPath = new HotPath(reader);
        this.secondPath = new HotPath(reader);
        this.thirdPath = new HotPath(reader);
        this.valueA = reader.DrawBitmap();
        this.valueB = reader.DrawBitmap();
        this.valueC = reader.DrawBitmap();
        this.valueD = reader.DrawBitmap();
        this.valueE = reader.DrawBitmap();
        this.valueF = reader.DrawBitmap();
        this.flagA = reader.LDownTaskList();
        this.flagB = reader.LDownTaskList();
        this.flagC = reader.LDownTaskList();
        this.flagD = reader.LDownTaskList();
        this.flagE = reader.LDownTaskList();
        // This boolean is consumed only to keep the reader aligned.
        reader.LDownTaskList();
        this.systemA = new SystemData(reader);
        this.systemB = new SystemData(reader);
        this.systemC = new SystemData(reader);
        this.systemD = new SystemData(reader);
        this.systemE = new SystemData(reader);
        this.systemF = new SystemData(reader);
    }
}
