package game.data;

public class RememberValue {
    public String name;
    public int version;
    public LihuiControl[] lihuiControls;

    /**
     * Reads name, version, then count controls, each preceded by an int that is skipped.
     */
    public RememberValue(main.rbrs.DHeader reader) {
        this.name = reader.DSystem();
        this.version = reader.DrawBitmap();
        int size = reader.DrawBitmap();
        this.lihuiControls = new LihuiControl[size];
        for (int i = 0; i < size; i++) {
            reader.DrawBitmap();
            this.lihuiControls[i] = new LihuiControl(reader);
        }
    }
}
