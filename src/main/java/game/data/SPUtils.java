package game.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the given object, a text, a mutable list that starts empty, and an int.
 */
public class SPUtils
{
	public final DGameDataRe DSystem;
	public String DrawBitmap;
	public List LDownTaskList;
	public int DEvent;
	public SPUtils(DGameDataRe dGameDataRe) {
		DSystem = dGameDataRe;
		LDownTaskList = new ArrayList<>();
	}
}
