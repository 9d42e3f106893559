package game.interpreter;

public class OWeb extends DEvent
{
  public OWeb(MupReceiver t)
  {
    super();
  }

  @Override
  public boolean LDownTaskList()
  {
    // The command value is not used; this only triggers the call and continues.
    main.rbrs.DrawBitmap.DHeader();
    return false;
  }
}
