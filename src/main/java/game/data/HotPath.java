package game.data;

/**
 * Reads two discarded ints, then the string this object holds.
 */
public class HotPath {
    public String DEvent;

    public HotPath(main.rbrs.DHeader data_v) {
        data_v.DrawBitmap();
          data_v.DrawBitmap();
          this.DEvent = data_v.DSystem();
    }

    /**
     * True when the string is empty; a null string would throw here.
     */
    public boolean DEvent() {
        if (this.DEvent.length() <= 0) {
            return true;
        }
        return false;
    }

    public String toString() {
        return this.DEvent;
    }
}
