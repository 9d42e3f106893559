/*
 * Turns the session's text auto-play flag on when the first argument is "1" and off for any other
 * value, then logs the result.
 */
package game.interpreter;

import android.util.Log;

public class SetTextAutoPlayCommand extends Command {
    public SetTextAutoPlayCommand(CommandContext receiver) {
        this.receiver = receiver;
    }
    @Override
    public boolean start() {
        main.rbrs.GameState.session.autoPlay = receiver.record.args[0].equals("1");
        Log.d("文本自动播放", "" + receiver.record.args[0].equals("1"));
        return false;
    }
    public final CommandContext receiver;
}
