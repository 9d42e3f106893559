package game.data;

public class DDownOverData {
    public HotPath DEvent;
    public int LDownTaskList;

    public DDownOverData(main.rbrs.DHeader reader) {
        // Skips a leading int; the file path comes before the volume.
        reader.DrawBitmap();
        this.DEvent = new HotPath(reader);
        this.LDownTaskList = reader.DrawBitmap();
    }

    /**
     * Sound is looked up under Audio/SE/ using the path's string form.
     */
    public void play() {
        main.rbrs.DrawBitmap.DEvent(new StringBuilder().append("Audio/SE/").append(this.DEvent).toString(), this.LDownTaskList);
    }

    public void DEvent() {
        play();
    }
}
