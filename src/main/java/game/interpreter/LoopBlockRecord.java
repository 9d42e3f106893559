package game.interpreter;

import java.util.List;

public class LoopBlockRecord extends StackBlock
{
  public int startIndex;
  public int endIndex;
  /**
   * f and s are stored and written out after the constant 1 in DEvent.
   */
  public LoopBlockRecord(Interpreter player, int start, int end)
  {
    super(player);
    startIndex = start;
    endIndex = end;
  }

  @Override
  public void save(List cmds)
  {
    // Order is fixed: 1, then startIndex, then DEvent.
    main.rbrs.DHeader.DEvent(1, cmds);
	main.rbrs.DHeader.DEvent(startIndex, cmds);
	main.rbrs.DHeader.DEvent(endIndex, cmds);
  }
}
