package game.data;

public class Make_view {
    public HotPath DEvent;

    /**
     * The owner argument is not used; the second string is read only to keep the stream aligned.
     */
    public Make_view(DHeader owner, main.rbrs.DHeader data_v) {
            data_v.DrawBitmap();
            data_v.DSystem();
            this.DEvent = new HotPath(data_v);
            data_v.DSystem();

    }

}
