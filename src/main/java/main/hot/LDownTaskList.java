package main.hot;

public class LDownTaskList
{
	public int LDownTaskList=0, DEvent=0;
	
	/**
	 * The data argument is not stored; only the coordinates are kept.
	 */
	public LDownTaskList(DrawBitmap data, int x, int y){
		this.LDownTaskList=x;
		this.DEvent=y;
	}
}
