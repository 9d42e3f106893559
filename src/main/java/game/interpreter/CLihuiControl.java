package game.interpreter;

/**
 * Pops records back to the nearest AppInforRead and jumps to its index; throws if none exists,
 * because the pop returns null.
 */
public class CLihuiControl extends DEvent {
	public final MupReceiver DEvent;

	public CLihuiControl(MupReceiver receiver) {
		this.DEvent = receiver;
	}
	
	@Override
	public boolean LDownTaskList() {
		this.DEvent.LDownTaskList.LDownTaskList(this.DEvent.LDownTaskList.DEvent().LDownTaskList);
		return false;
	}
}
