package game.interpreter;

import java.util.List;

/**
 * Saved as tag 0 followed by its value, matching case 0 in APopToastTip.DEvent(DHeader).
 */
public class AppInforRead extends CChoiceBase {
	public int DEvent;

	public AppInforRead(APopToastTip stack, int value) {
		super(stack);
		this.DEvent = value;
	}

	@Override
	public void DEvent(List list) {
		main.rbrs.DHeader.DEvent(0, list);
		main.rbrs.DHeader.DEvent(DEvent, list);
	}
}
