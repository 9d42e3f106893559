package game.interpreter;

import java.util.List;

/**
 * Saved as tag 0 followed by its value, matching case 0 in Interpreter.DEvent(DHeader).
 */
public class IfBlockRecord extends StackBlock {
	public int endIndex;

	public IfBlockRecord(Interpreter stack, int end) {
		super(stack);
		this.endIndex = end;
	}

	@Override
	public void save(List list) {
		main.rbrs.DHeader.DEvent(0, list);
		main.rbrs.DHeader.DEvent(endIndex, list);
	}
}
