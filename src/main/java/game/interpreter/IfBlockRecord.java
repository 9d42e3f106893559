package game.interpreter;

import java.util.List;

/**
 * Saved as tag 0 followed by its value, matching case 0 in Interpreter.restore(ByteReader).
 */
public class IfBlockRecord extends StackBlock {
	/**
	 * Index ElseCommand jumps to; 0 when IfCommand found no end marker at its level.
	 */
	public int endIndex;

	public IfBlockRecord(Interpreter stack, int end) {
		super(stack);
		this.endIndex = end;
	}

	@Override
	public void save(List list) {
		main.rbrs.ByteReader.appendInt(0, list);
		main.rbrs.ByteReader.appendInt(endIndex, list);
	}
}
