/*
 * Puts the second argument into the string table at the first argument's index, after passing it
 * through expandText twice so that codes produced by the first pass are also expanded.
 */
package game.interpreter;

import game.canvas.MessageWindow;

public class SetStringCommand extends Command {
    public final CommandContext receiver;

    public SetStringCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        main.rbrs.GameState.session.strings.strings[Integer.parseInt(this.receiver.record.args[0])] = MessageWindow.expandText(MessageWindow.expandText(this.receiver.record.args[1], 0, this.receiver.record.code), 0, this.receiver.record.code);
        return false;
    }
}
