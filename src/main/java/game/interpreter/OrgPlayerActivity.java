package game.interpreter;

public class OrgPlayerActivity extends DEvent
{
  public final MupReceiver DEvent;
  public OrgPlayerActivity(MupReceiver t)
  {
    super();
    DEvent = t;
  }

  @Override
  public boolean LDownTaskList()
  {
      try
      {
        // Failure to start the thread is logged and the remaining steps still run.
        new Thread(new game.scene.XES(4003)).start();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

		try
		{
		  // Any exception, including when GameLoadView is already null, is logged and skipped.
		  meltera.rt.DTitle.GameLoadView.LDownTaskList();
		  meltera.rt.DTitle.GameLoadView = null;
		}
		catch (Exception e)
		{
          e.printStackTrace();
        }

      DEvent.LDownTaskList.DrawBitmap();
      // Unlike the other commands here, this returns true.
      return true;
  }
}
