package game.interpreter;

/**
 * Pops records back to the nearest ChoiceBlock and jumps to its end index; throws if none exists,
 * because the pop returns null.
 */
public class ButtonChoiceBranchCommand extends Command {
	public final CommandContext receiver;

	public ButtonChoiceBranchCommand(CommandContext receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public boolean start() {
		// endIndex comes from ButtonChoiceCommand, one past the closing 205 command.
		this.receiver.interpreter.jumpTo(this.receiver.interpreter.popChoiceBlock().endIndex);
		return false;
	}
}
