/*
 * Plays the background sound "Audio/" + args[0] at the volume parsed from args[1], then records
 * that path and volume in the session.
 */
package game.interpreter;

public class PlayBackgroundSoundCommand extends Command {
    public final CommandContext receiver;

    public PlayBackgroundSoundCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        // args[1] must be a decimal integer, or parseInt throws before anything is stored.
        main.rbrs.SoundPlayer.playBgs("Audio/" + this.receiver.record.args[0], Integer.parseInt(this.receiver.record.args[1]));
        main.rbrs.GameState.session.bgsPath = "Audio/" + this.receiver.record.args[0];
        main.rbrs.GameState.session.bgsVolume = Integer.valueOf(this.receiver.record.args[1]);
        return false;
    }
}
