/*
 * Reads one music room entry, keeping its title and BGM resource and reading past two ints and two
 * strings that follow.
 */
package game.data;

public class MusicTrack {
    public String title;
    public ResourceName bgmFile;

    public MusicTrack(MusicRoomData room, main.rbrs.ByteReader reader) {
        reader.nextInt();
        this.title = reader.readString();
        this.bgmFile = new ResourceName(reader);
        reader.nextInt();
        reader.nextInt();
        reader.readString();
        reader.readString();
    }
}
