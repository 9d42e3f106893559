/*
 * Base for blocks that write their state into a list through save.
 */
package game.interpreter;

import java.util.List;

public abstract class StackBlock {
	public StackBlock(Interpreter stack) {}

	public abstract void save(List list);
}
