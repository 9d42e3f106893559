package game.interpreter;

public class GameLocalInfor extends DEvent {
    /**
     * The receiver is ignored.
     */
    public GameLocalInfor(MupReceiver receiver) {
    }

    @Override
    public boolean LDownTaskList() {
        main.rbrs.DrawBitmap.Make_view();
        return false;
    }
}
