package game.data;

public class DRemberValue {
    public String DrawBitmap;
    public int LDownTaskList;
    public CLihuiControl[] DEvent;

    /**
     * Reads name, version, then count controls, each preceded by an int that is skipped.
     */
    public DRemberValue(main.rbrs.DHeader reader) {
        this.DrawBitmap = reader.DSystem();
        this.LDownTaskList = reader.DrawBitmap();
        int size = reader.DrawBitmap();
        this.DEvent = new CLihuiControl[size];
        for (int i = 0; i < size; i++) {
            reader.DrawBitmap();
            this.DEvent[i] = new CLihuiControl(reader);
        }
    }
}
