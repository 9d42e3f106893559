package game.data;

public class SoundData {
    public ResourceName file;
    public int volume;

    public SoundData(main.rbrs.DHeader reader) {
        // Skips a leading int; the file path comes before the volume.
        reader.DrawBitmap();
        this.file = new ResourceName(reader);
        this.volume = reader.DrawBitmap();
    }

    /**
     * Sound is looked up under Audio/SE/ using the path's string form.
     */
    public void play() {
        main.rbrs.DrawBitmap.DEvent(new StringBuilder().append("Audio/SE/").append(this.file).toString(), this.volume);
    }

    public void playSoundEffect() {
        play();
    }
}
