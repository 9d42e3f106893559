package game.data;

public class XSCG
{
	public String DrawBitmap;
	public int Make_view;
	public int LDownTaskList;
	public int DEvent;
	public int DSystem;

	/**
	 * Parses one record and then copies three values into shared static fields, so building it
	 * changes global state.
	 */
	public XSCG(main.rbrs.DHeader header) {
		header.DEvent();
		Make_view = header.DrawBitmap();
		LDownTaskList = header.DrawBitmap();
		DEvent = header.DrawBitmap();
		header.DrawBitmap();
		header.DrawBitmap();
		DrawBitmap = header.DSystem();
		header.DSystem();
		DSystem = header.DrawBitmap();
		header.DrawBitmap();
		header.DrawBitmap();

		main.rbrs.OrgPlayerActivity.DrawBitmap = Make_view;
		meltera.rt.DTitle.OrgPlayerActivity = LDownTaskList;
		meltera.rt.DTitle.DHeader = DEvent;
	}
}
