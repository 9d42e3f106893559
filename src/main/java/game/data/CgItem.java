/*
 * Reads one entry for CgRoomData and keeps only its picture, which sits between two dropped
 * strings.
 */
package game.data;

public class CgItem {
    public ResourceName picture;

    public CgItem(CgRoomData owner, main.rbrs.ByteReader reader) {
            reader.nextInt();
            reader.readString();
            this.picture = new ResourceName(reader);
            reader.readString();

    }

}
