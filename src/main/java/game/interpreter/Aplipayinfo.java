package game.interpreter;

/**
 * Pops OColor records as many times as the first argument says and jumps to the index held by the
 * last one.
 */
public class Aplipayinfo extends DEvent {
	public final MupReceiver DEvent;

	public Aplipayinfo(MupReceiver receiver) {
		this.DEvent = receiver;
	}

	@Override
	public boolean LDownTaskList() {
		OColor back = null;
		// The bound is parsed again on each pass through the loop.
		for (int i = 0; i < Integer.valueOf(this.DEvent.DEvent.args[0]); i++) {
			Object obj = null;
			do {
				if (this.DEvent.LDownTaskList.LDownTaskList.size() <= 0) {
					obj = null;
					break;
				}
				obj = this.DEvent.LDownTaskList.LDownTaskList.get(this.DEvent.LDownTaskList.LDownTaskList.size()-1);
				this.DEvent.LDownTaskList.LDownTaskList.remove(this.DEvent.LDownTaskList.LDownTaskList.size()-1);
			} while ((obj != null) && (!(obj instanceof OColor)));
			back = (OColor)obj;
		}

		// Throws a NullPointerException if the count is 0 or no OColor is found, because back
		// stays null.
		this.DEvent.LDownTaskList.LDownTaskList(back.DEvent);
		return false;
	}
}
