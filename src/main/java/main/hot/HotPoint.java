package main.hot;

public class HotPoint
{
	public int x=0, y=0;
	
	/**
	 * The data argument is not stored; only the coordinates are kept.
	 */
	public HotPoint(HotPathData data, int x, int y){
		this.x=x;
		this.y=y;
	}
}
