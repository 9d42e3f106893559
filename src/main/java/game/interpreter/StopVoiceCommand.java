/*
 * Command that stops voice playback through SoundPlayer.stopVoice() when started.
 */
package game.interpreter;

public class StopVoiceCommand extends Command
{
  public StopVoiceCommand(CommandContext context)
  {
    super();
  }

  @Override
  public boolean start()
  {
    main.rbrs.SoundPlayer.stopVoice();
    return false;
  }
}
