package game.interpreter;

public class HotPath extends DEvent {

    public final MupReceiver receiver;

    public HotPath(MupReceiver receiver) {
        this.receiver = receiver;
    }

    @Override public boolean LDownTaskList() {

        // This command only calls DEvent on the command list and never blocks the interpreter.
        receiver.LDownTaskList.DEvent();
        return false;
    }
}
