package game.interpreter;

/**
 * Waits a given duration, converted from the script value by the frame rate divisor.
 */
public class CMovePic extends DEvent {
    public final MupReceiver receiver;

    public CMovePic(MupReceiver interpreter) {
        this.receiver = interpreter;
    }

    @Override
    public boolean LDownTaskList() {
        int time = 1;
        try {
            // Example: 60 divided by 2.0 gives 30. A result of 0 is raised to 1, and a parse
            // failure keeps 1.
            time = (int) (((float) Integer.valueOf(this.receiver.DEvent.args[0]).intValue()) / main.rbrs.OrgPlayerActivity.DTitle_2);
            if (time == 0) {
                time = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        main.rbrs.DrawBitmap.DEvent(time);
        main.rbrs.OrgPlayerActivity.SPUtils.bgmPath = "";
        return false;
    }
}
