package game.data;

import java.util.ArrayList;
import java.util.List;

public class XSCUI
{
	public int DrawBitmap;
	public int DSystem;
	public List DEvent;
	public CLihuiControl[] LDownTaskList;

	/**
	 * Each control is preceded by an int that is read and dropped.
	 */
	public XSCUI(main.rbrs.DHeader header) {
		this.DEvent = new ArrayList<>();
		int count = header.DrawBitmap();
		this.LDownTaskList = new CLihuiControl[count];

		int i;
		for(i = 0; i < count; ++i) {
			header.DrawBitmap();
			CLihuiControl control = new CLihuiControl(header);
			this.LDownTaskList[i] = control;
		}

		this.DrawBitmap = header.DrawBitmap();
		this.DSystem = header.DrawBitmap();
		// This string is read and dropped between the two lists.
		header.DSystem();
		count = header.DrawBitmap();

		for(i = 0; i < count; ++i) {
			DTitle title = new DTitle(header);
			this.DEvent.add(title);
		}

	}
}
