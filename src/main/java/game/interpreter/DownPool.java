package game.interpreter;

import android.util.Log;

import game.canvas.XSTitle;

public class DownPool extends DEvent {
    public DownPool(MupReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean LDownTaskList() {
        //从变量取字符串下标
        int index = Integer.valueOf(receiver.DEvent.args[0]) - 1;
        int key = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(index) - 1;
        String str = XSTitle.DEvent(receiver.DEvent.args[1], 0, receiver.DEvent.code);
        Log.d("字符串索引", key + "");
        Log.d("字符串索引", str);
        // Writes the expanded text of argument 2 into that slot; a variable holding 0 gives index
        // -1.
        main.rbrs.OrgPlayerActivity.SPUtils.strings.strings[key] = str;
        return false;
    }

    public final MupReceiver receiver;
}
