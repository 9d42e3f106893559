package game.interpreter;

public class XMesh extends DEvent {
    public final MupReceiver receiver;

    public XMesh(MupReceiver d) {
        this.receiver = d;
    }

    @Override
    public boolean LDownTaskList() {
        // Parameter 0 is a file name under "Audio/"; parameter 1 must be numeric or parsing throws
        // before playback.
        main.rbrs.DrawBitmap.DEvent("Audio/" + this.receiver.DEvent.args[0], Integer.valueOf(this.receiver.DEvent.args[1]).intValue());
        return false;
    }
}
