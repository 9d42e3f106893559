package game.interpreter;

import java.util.List;

public class LoopBlockRecord extends StackBlock
{
  /**
   * LoopCommand sets startIndex to the line after the loop head and endIndex to one past the
   * matching 203 line.
   */
  public int startIndex;
  public int endIndex;
  /**
   * start and end are stored and written out after the constant 1 in save.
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
    // Order is fixed: 1, then startIndex, then endIndex.
    main.rbrs.ByteReader.appendInt(1, cmds);
	main.rbrs.ByteReader.appendInt(startIndex, cmds);
	main.rbrs.ByteReader.appendInt(endIndex, cmds);
  }
}
