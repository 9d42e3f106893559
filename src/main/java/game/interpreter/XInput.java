package game.interpreter;

public class XInput extends DEvent {
    public final MupReceiver receiver;

    public XInput(MupReceiver d) {
        this.receiver = d;
    }

    @Override // game.interpreter.DEvent
    public boolean LDownTaskList() {
        // Delegates entirely to the receiver's task list and always returns false.
        this.receiver.LDownTaskList.LDownTaskList();
        return false;
    }
}
