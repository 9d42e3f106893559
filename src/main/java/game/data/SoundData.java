/*
 * Reads a sound effect's file and volume, and plays it through SoundPlayer.playSe.
 */
package game.data;

public class SoundData {
    public ResourceName file;
    public int volume;

    public SoundData(main.rbrs.ByteReader reader) {
        reader.nextInt();
        this.file = new ResourceName(reader);
        this.volume = reader.nextInt();
    }

    public void play() {
        // The concatenation calls ResourceName.toString, so a name "click" gives the path
        // "Audio/SE/click".
        main.rbrs.SoundPlayer.playSe("Audio/SE/" + this.file, this.volume);
    }

    public void playSoundEffect() {
        play();
    }
}
