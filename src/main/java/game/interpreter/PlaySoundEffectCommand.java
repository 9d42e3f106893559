/*
 * Plays the sound effect "Audio/" + args[0] at the volume parsed from args[1] and stores nothing
 * in the session.
 */
package game.interpreter;

public class PlaySoundEffectCommand extends Command {
    public final CommandContext receiver;

    public PlaySoundEffectCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        main.rbrs.SoundPlayer.playSe("Audio/" + this.receiver.record.args[0], Integer.parseInt(this.receiver.record.args[1]));
        return false;
    }
}
