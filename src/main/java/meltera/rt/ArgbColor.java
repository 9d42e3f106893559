/*
 * Holds an ARGB colour as four separate ints and packs it with Color.argb; alpha defaults to 255
 * when not given.
 */
package meltera.rt;

import android.graphics.Color;

//ARGB颜色
public class ArgbColor {	
	public int red;
	public int green;
	public int blue;
	public int alpha;
	
	public ArgbColor(int r,int g,int b) {
		this.red = r;
		this.green = g;
		this.blue = b;
		this.alpha = 255;
	}
	
	public ArgbColor(int r,int g,int b, int a) {
		this.red = r;
		this.green = g;
		this.blue = b;
		this.alpha = a;
	}
	/**
	 * Accepts "r,g,b" or "r,g,b,a"; any other part count gives opaque black, and a non-numeric
	 * part throws NumberFormatException.
	 */
	public ArgbColor(String text) {
		String rgb[] = text.split(",");
		if (rgb.length == 3) {
			this.red = Integer.parseInt(rgb[0]);
			this.green = Integer.parseInt(rgb[1]);
			this.blue = Integer.parseInt(rgb[2]);
			this.alpha = 255;
		}else if (rgb.length == 4) {
			this.red = Integer.parseInt(rgb[0]);
			this.green = Integer.parseInt(rgb[1]);
			this.blue = Integer.parseInt(rgb[2]);
			this.alpha = Integer.parseInt(rgb[3]);
		}else {
			this.red = 0;
			this.green = 0;
			this.blue = 0;
			this.alpha = 255;
		}
	}
	
	public int toArgb() {
		return Color.argb(this.alpha, this.red, this.green, this.blue);
	}
}
