package game.interpreter;

import android.util.Log;

public class DrawBitmap extends DEvent {
    public DrawBitmap(MupReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public boolean LDownTaskList() {
        // Switches text autoplay on only for "1"; any other value turns it off.
        main.rbrs.OrgPlayerActivity.SPUtils.autoPlay = receiver.DEvent.args[0].equals("1");
        Log.d("文本自动播放", "" + receiver.DEvent.args[0].equals("1"));
        return false;
    }
    public final MupReceiver receiver;
}
