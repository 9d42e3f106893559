package game.interpreter;

import java.util.List;

public class OColor extends CChoiceBase
{
  public int LDownTaskList;
  public int DEvent;
  /**
   * f and s are stored and written out after the constant 1 in DEvent.
   */
  public OColor(APopToastTip player, int f, int s)
  {
    super(player);
    LDownTaskList = f;
    DEvent = s;
  }

  @Override
  public void DEvent(List cmds)
  {
    // Order is fixed: 1, then LDownTaskList, then DEvent.
    main.rbrs.DHeader.DEvent(1, cmds);
	main.rbrs.DHeader.DEvent(LDownTaskList, cmds);
	main.rbrs.DHeader.DEvent(DEvent, cmds);
  }
}
