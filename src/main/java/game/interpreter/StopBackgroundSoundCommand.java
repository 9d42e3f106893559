package game.interpreter;

public class StopBackgroundSoundCommand extends Command{

    public final CommandContext receiver;


    public StopBackgroundSoundCommand(CommandContext parent){
        receiver=parent;
    }
    @Override
    public boolean start() {
        // The fade time is the parameter divided by frameDivisor, never below 1; on a parse error it
        // stays 1.
        int fadeTime=1;
        try {
            // The cast truncates. For example, 1 divided by 2.0 gives 0.5, which becomes 0 and is
            // then raised to 1.
            fadeTime = (int) (Integer.valueOf(receiver.record.args[0])/ main.rbrs.GameState.frameDivisor);
            if(fadeTime==0){
                fadeTime=1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even after a parse failure, using the fade time of 1.
        main.rbrs.SoundPlayer.fadeOutBgs(fadeTime);
        // Cleared after the fade starts.
        main.rbrs.GameState.session.bgsPath="";
        return false;
    }
}
