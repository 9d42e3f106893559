package meltera.rt;

import android.graphics.Color;

//ARGB颜色
public class Make_view {	
	/**
	 * Fields hold red, green, blue and alpha in this order, and each is packed into 8 bits, so
	 * 0-255.
	 */
	public int DSystem;
	public int DrawBitmap;
	public int LDownTaskList;
	public int DEvent;
	
	public Make_view(int r,int g,int b) {
		this.DSystem = r;
		this.DrawBitmap = g;
		this.LDownTaskList = b;
		this.DEvent = 255;
	}
	
	public Make_view(int r,int g,int b, int a) {
		this.DSystem = r;
		this.DrawBitmap = g;
		this.LDownTaskList = b;
		this.DEvent = a;
	}
	/**
	 * Takes "r,g,b" as opaque or "r,g,b,a", so "255,0,0" is opaque red. Any other part count gives
	 * opaque black, and a part like " 0" throws NumberFormatException.
	 */
	public Make_view(String text) {
		String rgb[] = text.split(",");
		if (rgb.length == 3) {
			this.DSystem = Integer.valueOf(rgb[0]);
			this.DrawBitmap = Integer.valueOf(rgb[1]);
			this.LDownTaskList = Integer.valueOf(rgb[2]);
			this.DEvent = 255;
		}else if (rgb.length == 4) {
			this.DSystem = Integer.valueOf(rgb[0]);
			this.DrawBitmap = Integer.valueOf(rgb[1]);
			this.LDownTaskList = Integer.valueOf(rgb[2]);
			this.DEvent = Integer.valueOf(rgb[3]);
		}else {
			this.DSystem = 0;
			this.DrawBitmap = 0;
			this.LDownTaskList = 0;
			this.DEvent = 255;
		}
	}
	
	public int DEvent() {
		return Color.argb(this.DEvent, this.DSystem, this.DrawBitmap, this.LDownTaskList);
	}
}
