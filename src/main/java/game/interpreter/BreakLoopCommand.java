package game.interpreter;

/**
 * Pops LoopBlockRecord records as many times as the first argument says and jumps to the index held by the
 * last one.
 */
public class BreakLoopCommand extends Command {
	public final CommandContext receiver;

	public BreakLoopCommand(CommandContext receiver) {
		this.receiver = receiver;
	}

	@Override
	public boolean start() {
		LoopBlockRecord loop = null;
		// The bound is parsed again on each pass through the loop.
		for (int i = 0; i < Integer.valueOf(this.receiver.record.args[0]); i++) {
			Object obj = null;
			do {
				// An empty stack ends the inner loop with null, and later passes find nothing
				// more.
				if (this.receiver.interpreter.blockStack.size() <= 0) {
					obj = null;
					break;
				}
				obj = this.receiver.interpreter.blockStack.get(this.receiver.interpreter.blockStack.size()-1);
				this.receiver.interpreter.blockStack.remove(this.receiver.interpreter.blockStack.size()-1);
			} while ((obj != null) && (!(obj instanceof LoopBlockRecord)));
			// Example: an argument of 2 pops up to the second LoopBlockRecord and jumps to its end
			// index.
			loop = (LoopBlockRecord)obj;
		}

		// Throws a NullPointerException if the count is 0 or no LoopBlockRecord is found, because loop
		// stays null.
		this.receiver.interpreter.jumpTo(loop.endIndex);
		return false;
	}
}
