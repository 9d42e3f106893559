package game.data;

public class DFloatButtonData {
    public HotPath DEvent;
    public DSystem[] LDownTaskList;

    /**
     * Reads a skipped int, a label, then a count and that many SystemData records; a count of zero
     * gives an empty array.
     */
    public DFloatButtonData(main.rbrs.DHeader reader) {
        reader.DrawBitmap();
        this.DEvent = new HotPath(reader);
        this.LDownTaskList = new DSystem[reader.DrawBitmap()];
        int i = 0;
        while (true) {
            DSystem[] systemDataArr = this.LDownTaskList;
            if (i < systemDataArr.length) {
                systemDataArr[i] = new DSystem(reader);
                i++;
            } else {
                return;
            }
        }
    }
}
