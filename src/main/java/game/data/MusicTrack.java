package game.data;

public class MusicTrack {
    public String title;
    public ResourceName bgmFile;

    /**
     * Only the name and sound are kept; the later ints and strings are read to advance past them.
     */
    public MusicTrack(MusicRoomData room, main.rbrs.DHeader reader) {
        reader.DrawBitmap();
        this.title = reader.DSystem();
        this.bgmFile = new ResourceName(reader);
        reader.DrawBitmap();
        reader.DrawBitmap();
        reader.DSystem();
        reader.DSystem();
    }
}
