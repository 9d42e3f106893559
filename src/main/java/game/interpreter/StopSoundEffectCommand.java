/*
 * Command that stops sound effects through SoundPlayer.stopSe() when started.
 */
package game.interpreter;

public class StopSoundEffectCommand extends Command {
    public StopSoundEffectCommand(CommandContext receiver) {
    }

    @Override
    public boolean start() {
        main.rbrs.SoundPlayer.stopSe();
        return false;
    }
}
