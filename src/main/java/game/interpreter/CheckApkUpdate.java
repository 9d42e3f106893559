package game.interpreter;

/**
 * Jumps to the position held by the innermost pushed OColor entry.
 */
public class CheckApkUpdate extends DEvent {
    public final MupReceiver receiver;

    public CheckApkUpdate(MupReceiver interpreter) {
        this.receiver = interpreter;
    }

    @Override
    public boolean LDownTaskList() {
        // With an empty stack nothing happens.
        if (this.receiver.LDownTaskList.LDownTaskList.size() != 0) {
            this.receiver.LDownTaskList.LDownTaskList(((OColor) this.receiver.LDownTaskList.LDownTaskList.get(this.receiver.LDownTaskList.LDownTaskList.size() - 1)).LDownTaskList);
        }
        return false;
    }
}
