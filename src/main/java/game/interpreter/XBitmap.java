package game.interpreter;

public class XBitmap extends DEvent {
    public final MupReceiver receiver;

    public XBitmap(MupReceiver d) {
        this.receiver = d;
    }

    @Override // game.interpreter.DEvent
    public boolean LDownTaskList() {
        APopToastTip tip = this.receiver.LDownTaskList;
        // Passes the tip's own DEvent value back into it; the command always returns false.
        tip.LDownTaskList(tip.LDownTaskList().DEvent);
        return false;
    }
}
