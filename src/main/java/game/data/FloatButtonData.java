package game.data;

public class FloatButtonData {
    public HotPath label;
    public SystemData[] items;

    /**
     * Reads a skipped int, a label, then a count and that many SystemData records; a count of zero
     * gives an empty array.
     */
    public FloatButtonData(main.rbrs.DHeader reader) {
        reader.DrawBitmap();
        this.label = new HotPath(reader);
        this.items = new SystemData[reader.DrawBitmap()];
        int i = 0;
        while (true) {
            SystemData[] systemDataArr = this.items;
            if (i < systemDataArr.length) {
                systemDataArr[i] = new SystemData(reader);
                i++;
            } else {
                return;
            }
        }
    }
}
