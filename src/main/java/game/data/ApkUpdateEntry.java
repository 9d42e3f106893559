package game.data;

public class ApkUpdateEntry {
    public int length;
    public int offset;

    /**
     * Takes offset then length, so the call with two successive reads gets offset first.
     */
    public ApkUpdateEntry(GameDataReader reader, int offset, int length) {
        this.length = length;
        this.offset = offset;
    }
}
