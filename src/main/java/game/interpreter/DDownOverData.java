package game.interpreter;

import android.util.Log;

/**
 * Sets the saved flag from the first argument: only "1" turns it on, any other value turns it off.
 */
public class DDownOverData extends DEvent {
    public final MupReceiver receiver;

    public DDownOverData(MupReceiver interpreter) {
        this.receiver = interpreter;
    }

    @Override
    public boolean LDownTaskList() {
        main.rbrs.OrgPlayerActivity.SPUtils.skipMode = this.receiver.DEvent.args[0].equals("1");
        Log.d("文本快进", new StringBuilder(String.valueOf(this.receiver.DEvent.args[0].equals("1"))).toString());
        return false;
    }
}
