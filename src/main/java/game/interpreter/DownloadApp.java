package game.interpreter;

public class DownloadApp extends DEvent {
    public DownloadApp(MupReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean LDownTaskList() {
        // Forwards to the receiver and always returns false.
        receiver.LDownTaskList.DEvent();
        return false;
    }

    public final MupReceiver receiver;
}
