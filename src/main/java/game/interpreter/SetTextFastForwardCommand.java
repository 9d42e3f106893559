/*
 * Sets the session's skipMode from the first argument, true only for "1" and false for anything
 * else, then logs the new value.
 */
package game.interpreter;

import android.util.Log;

public class SetTextFastForwardCommand extends Command {
    public final CommandContext receiver;

    public SetTextFastForwardCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        main.rbrs.GameState.session.skipMode = this.receiver.record.args[0].equals("1");
        Log.d("文本快进", String.valueOf(this.receiver.record.args[0].equals("1")));
        return false;
    }
}
