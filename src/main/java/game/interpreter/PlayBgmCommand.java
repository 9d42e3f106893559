/*
 * Plays "Audio/" + args[0] as background music at the volume in args[1]; unlike the background
 * sound command, the volume is not saved in the session.
 */
package game.interpreter;

public class PlayBgmCommand extends Command {

    public final CommandContext receiver;

    public PlayBgmCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {

        main.rbrs.SoundPlayer.playBgm("Audio/" + receiver.record.args[0], Integer.valueOf(receiver.record.args[1]));

        // The same "Audio/" path is also stored in session.bgmPath.
        main.rbrs.GameState.session.bgmPath = "Audio/" + receiver.record.args[0];

        return false;
    }

}
