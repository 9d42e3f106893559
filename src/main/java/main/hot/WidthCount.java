package main.hot;

/**
 * One distinct glyph width and how many glyphs share it.
 */
public class WidthCount
{
	public int width=0, count=0;
	
	/**
	 * The data argument is not stored; only the width and count are kept.
	 */
	public WidthCount(TextHeatMap data, int width, int count){
		this.width=width;
		this.count=count;
	}
}
