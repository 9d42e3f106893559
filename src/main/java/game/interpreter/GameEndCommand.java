/*
 * Ends the game: it starts a background log ping, disposes and clears the current scene, then ends
 * the script and returns true so that the interpreter pauses.
 */
package game.interpreter;

public class GameEndCommand extends Command
{
  public final CommandContext receiver;
  public GameEndCommand(CommandContext parent)
  {
    super();
    receiver = parent;
  }

  @Override
  public boolean start()
  {
      try
      {
        // The ping runs on its own thread, so start does not wait for it to finish.
        new Thread(new game.scene.LogPingTask(4003)).start();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

		try
		{
		  // Any exception, including when scene is already null, is logged and skipped.
		  meltera.rt.EngineGlobals.scene.dispose();
		  meltera.rt.EngineGlobals.scene = null;
		}
		catch (Exception e)
		{
          e.printStackTrace();
        }

      receiver.interpreter.endScript();
      return true;
  }
}
