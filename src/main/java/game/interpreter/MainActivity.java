package game.interpreter;

public class MainActivity extends DEvent {

    public final MupReceiver DEvent;

    public MainActivity(MupReceiver bag) {
        this.DEvent = bag;
    }

    @Override
    public boolean LDownTaskList() {

        // Argument [0] is a path under "Audio/", and [1] must be a whole number or valueOf throws.
        main.rbrs.DrawBitmap.DrawBitmap("Audio/" + DEvent.DEvent.args[0], Integer.valueOf(DEvent.DEvent.args[1]));

        // The same "Audio/" path is also stored in SPUtils.DEvent.
        main.rbrs.OrgPlayerActivity.SPUtils.bgmPath = "Audio/" + DEvent.DEvent.args[0];

        return false;
    }

}
