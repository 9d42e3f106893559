package game.data;

public class SystemData {
    public int valueA;
    public int valueB;
    public int valueC;

    public SystemData(int valueA2, int valueB2, int valueC2) {
        this.valueA = valueA2;
        this.valueB = valueB2;
        this.valueC = valueC2;
    }

    /**
     * Skips a leading int, then reads three values.
     */
    public SystemData(main.rbrs.DHeader reader) {
        reader.DrawBitmap();
        this.valueA = reader.DrawBitmap();
        this.valueB = reader.DrawBitmap();
        this.valueC = reader.DrawBitmap();
    }
}
