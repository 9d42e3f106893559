package game.interpreter;

/**
 * Plays an audio file and also stores its path and second argument in saved state.
 */
public class CNewMovePic extends DEvent {
    public final MupReceiver receiver;

    public CNewMovePic(MupReceiver interpreter) {
        this.receiver = interpreter;
    }

    @Override
    public boolean LDownTaskList() {
        // Both arguments are prefixed or parsed here; a non-numeric second argument throws.
        main.rbrs.DrawBitmap.DSystem("Audio/" + this.receiver.DEvent.args[0], Integer.valueOf(this.receiver.DEvent.args[1]).intValue());
        main.rbrs.OrgPlayerActivity.SPUtils.bgsPath = "Audio/" + this.receiver.DEvent.args[0];
        main.rbrs.OrgPlayerActivity.SPUtils.bgsVolume = Integer.valueOf(this.receiver.DEvent.args[1]);
        return false;
    }
}
