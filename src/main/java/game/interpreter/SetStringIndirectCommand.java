/*
 * Writes expanded text into the string table at an index read from a variable, with both the
 * variable and the string numbered from 1.
 */
package game.interpreter;

import android.util.Log;

import game.canvas.MessageWindow;

public class SetStringIndirectCommand extends Command {
    public SetStringIndirectCommand(CommandContext receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean start() {
        //从变量取字符串下标
        int index = Integer.valueOf(receiver.record.args[0]) - 1;
        // For example, argument "4" reads variable index 3, and if that holds 7 the text goes into
        // strings[6].
        int key = main.rbrs.GameState.session.variables.valueAt(index) - 1;
        String str = MessageWindow.expandText(receiver.record.args[1], 0, receiver.record.code);
        Log.d("字符串索引", key + "");
        Log.d("字符串索引", str);
        main.rbrs.GameState.session.strings.strings[key] = str;
        return false;
    }

    public final CommandContext receiver;
}
