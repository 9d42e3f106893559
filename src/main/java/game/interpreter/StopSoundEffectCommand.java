package game.interpreter;

public class StopSoundEffectCommand extends Command {
    /**
     * The receiver is ignored.
     */
    public StopSoundEffectCommand(CommandContext receiver) {
    }

    @Override
    public boolean start() {
        main.rbrs.DrawBitmap.Make_view();
        return false;
    }
}
