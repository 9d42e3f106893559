package game.interpreter;

import java.util.List;

/**
 * Base of the records kept on the command stack; each writes its own saved form.
 */
public abstract class CChoiceBase {
	public CChoiceBase(APopToastTip stack) {}

	public abstract void DEvent(List list);
}
