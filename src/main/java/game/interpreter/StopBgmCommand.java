package game.interpreter;

/**
 * Fades out the BGM over a duration converted from the script value by the frame rate divisor.
 */
public class StopBgmCommand extends Command {
    public final CommandContext receiver;

    public StopBgmCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        int fadeTime = 1;
        try {
            // Example: 60 divided by 2.0 gives 30. A result of 0 is raised to 1, and a parse
            // failure keeps 1.
            fadeTime = (int) (Integer.parseInt(this.receiver.record.args[0]) / main.rbrs.GameState.frameDivisor);
            if (fadeTime == 0) {
                fadeTime = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        main.rbrs.SoundPlayer.fadeOutBgm(fadeTime);
        // The path is cleared even when parsing failed, right after the fade is requested.
        main.rbrs.GameState.session.bgmPath = "";
        return false;
    }
}
