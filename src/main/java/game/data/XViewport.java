package game.data;

/**
 * Reads its fields from the reader in stream order; the leading int and the second boolean are
 * consumed but not kept.
 */
public class XViewport {
	public DSystem[] LDownTaskList;
	public HotPath Make_view;
	public DDownOverData DEvent;
	public HotPath DrawBitmap;
	public boolean DSystem;

	public XViewport(main.rbrs.DHeader header){
		header.DrawBitmap();
		DSystem=header.LDownTaskList();
		DrawBitmap = new HotPath(header);
		Make_view = new HotPath(header);
		header.LDownTaskList();
		DEvent = new DDownOverData(header);
		// Count prefix followed by that many DSystem records.
		int count = header.DrawBitmap();
		LDownTaskList=new DSystem[count];
		for(int i=0;i<LDownTaskList.length;i++){
			LDownTaskList[i] = new DSystem(header);
		}
	}
}
