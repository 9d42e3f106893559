package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import meltera.rt.Sprite;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Text drawn from font page images cut into fixed cells (font mode), or from a strip of ten digit
 * images (image mode).
 */
public class BitmapFont
{
	public Paint paint;
	public Bitmap[] pages;
	public boolean isFontMode, loaded = false;

	public float scale = 1f;

	public int cellW, cellH, rows, cols, pageCount, glyphCount;
	public Hashtable<String, Glyph> glyphs;

	/**
	 * Reads the font file header then one record per glyph; loaded stays false when the file
	 * yields no data.
	 */
	public BitmapFont(String name, int size)
	{
		int p = 0;
		glyphs = new Hashtable<>();
		//文件名
		String filename = GameState.rootPath + "Font/" + name + "$" + size + ".xfi0";
		//画笔
		paint = new Paint();
		//读取数据字节
		ByteReader fh = new ByteReader(filename);
		//如果数据不为空
		if (fh.data != null)
		{
			//字符数据
			cols = fh.readInt();
			rows = fh.readInt();
			cellW = fh.readInt();
			cellH = fh.readInt();
			// A header with cols or rows of 0 makes the page count divide by zero.
			glyphCount = fh.readInt();
			// Rounded up, so a partly filled last page counts too; 2 by 2 cells with 10 glyphs gives
			// 3 pages and 3 bitmaps, with 8 glyphs 2 and 2.
			pageCount = (glyphCount + cols * rows - 1) / (cols * rows);
			pages = new Bitmap[pageCount];
			//遍历字符，添加字符数据到glyphs
			Glyph g;
			String key;
			for (int i=0;i < glyphCount;i++)
			{
				// Reads cell index, width and height in that order; building a Glyph also updates
				// GameState.heatMap.
				g = new Glyph(this, fh.readInt(), fh.readInt(), fh.readInt());
				try
				{
					// Each glyph key is one UTF-16 little-endian code unit, so characters outside
					// the BMP cannot be looked up.
					key = new String(fh.readBytes(2), "UnicodeLittleUnmarked");
				}
				catch (UnsupportedEncodingException e)
				{
					// Glyphs whose key fails to decode all land on the empty key, and each
					// replaces the previous one.
					key = "";
				}
				// A repeated key keeps only the last glyph read for it.
				glyphs.put(key, g);
			}
			//遍历图片，添加bitmap到bitmaps
			for(int i=0;i < pages.length;i++){
				// Page files are numbered from 1, so pages[0] loads the file ending in "$1.png".
				pages[i] = BitmapUtils.loadBitmap("Font/"+name+"$"+size+"$"+(i+1)+".png");
				// A missing page image sets a global flag that makes textWidth and charHeight fall
				// back to a fixed size.
				if(pages[i] == null)main.box.data.AppGlobals.fontPageMissing = true;
			}
			p = 1;
		}
		loaded = (p != 0);
		isFontMode = true;
	}

	/**
	 * Image mode: pages[0] holds a strip of ten digits, read by numberWidth and getDigitBitmap.
	 */
	public BitmapFont(String name)
	{
		paint = new Paint();
		pages = new Bitmap[1];
		if (!GameState.usePack)
			pages[0] = BitmapUtils.loadBitmap(GameState.rootPath + "Graphics/Other/" + name);
		else
		{
			pages[0] = BitmapUtils.loadBitmap("Graphics/Other/" + name);
		}
		isFontMode = false;
		// Only image mode takes its scale from GameState.fontScale; font mode starts at 1.
		scale = GameState.fontScale;
	}

	/**
	 * Measures with a fresh default Paint, independent of this font's glyphs and scale.
	 */
	public static int measureText(String text, int size)
	{
		Paint paint=new Paint();
		paint.setTextSize(size);
		return (int)paint.measureText(text);
	}

	public int getDigitHeight()
	{
		return pages[0].getHeight();
	}

	public int numberWidth(int number)
	{
		String s = number + "";
		if (pages[0] != null)
			return pages[0].getWidth() * s.length() / 10;
		// Without a strip image the width is the system font size, whatever the number.
		return GameState.gameData.system.fontSize;
	}

	public Bitmap getGlyphBitmap(String s)
	{
		Glyph g = glyphs.get(s);
		// Unknown characters fall back to the box glyph; if that is absent too, to a blank square
		// of the font size.
		if (g == null)
			return s.equals("□") ? Bitmap.createBitmap(GameState.gameData.system.fontSize,
					GameState.gameData.system.fontSize, Bitmap.Config.ARGB_8888) : getGlyphBitmap("□");
		// With a 4 by 4 grid, cell 37 is on page 2 as cell 5, which is column 1, row 1.
		int c = g.cellIndex;
		int page = c / (cols * rows);
		c %= (cols * rows);
		float w = (g.width * scale), h = (g.height * scale);

		// A scale below 1 can truncate w or h to 0, and createBitmap rejects a zero size.
		Bitmap bmp = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Matrix matrix = new Matrix();
		// Translation moves the cell to the origin: column is c % cols, row is c / cols, both
		// scaled, so the crop lands at (0,0).
		float[] data = new float[]{
			scale, 0, -(c % cols) * cellW * scale, 
			0, scale,  -(c / cols) * cellH * scale, 
			0, 0, 1};
		matrix.setValues(data);
		try
		{
			// A missing page image or a page index past the array is caught here, and the blank
			// bitmap is returned.
			canvas.drawBitmap(pages[page], matrix, paint);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Advances by each glyph bitmap's width, one char at a time, so a surrogate pair is drawn as
	 * two separate lookups.
	 */
	public void drawText(Sprite sprite, String text, int x, int y, meltera.rt.ArgbColor color, int effect, meltera.rt.ArgbColor effectColor)
	{

		char[] ch = text.toCharArray();
		int width = 0;
		Bitmap b;
		for (int i=0;i < ch.length;i++)
		{

			text = String.valueOf(ch[i]);
			// Glyphs come from GameState.font, not from this instance.
			b = GameState.font.getGlyphBitmap(text);
			sprite.drawGlyph(text, x + width, y, color, GameState.gameData.system.fontSize, b, effect, effectColor);
			int bw = b.getWidth();
			// Each per-character bitmap is freed after drawing; width is read before recycle for
			// that reason.
			if (!b.isRecycled())b.recycle();
			width += bw;
		}
	}



	/**
	 * Sums unscaled glyph widths; an unknown character adds the box glyph's width, or the font
	 * size when the box glyph is missing too.
	 */
	public int textWidth(String text)
	{
		if(!main.box.data.AppGlobals.fontPageMissing){
			if (isFontMode)
			{
				char[] ch = text.toCharArray();
				Glyph g;
				int w = 0;
				for (int i =0;i < ch.length;i++)
				{
					char c=ch[i];
					g = glyphs.get(String.valueOf(c));
					if (g == null)
						w += c == '□' ? GameState.gameData.system.fontSize : textWidth("□");
					if (g != null)
						w += (g.width);
				}
				return w;

			}
			// Image mode returns GameState.scaledFontSize once for the whole text, not per
			// character.
			return GameState.scaledFontSize;
		}
		return GameState.gameData.system.fontSize;
	}

	/**
	 * Same fallback chain as textWidth: missing glyph, then the box glyph, then the font size.
	 */
	public int charHeight(String text)
	{
		if(!main.box.data.AppGlobals.fontPageMissing){
			if (isFontMode)
			{
				Glyph g = glyphs.get(text);
				if (g == null)
					return text.equals("□") ? GameState.gameData.system.fontSize : charHeight("□");
				return g.height;
			}
			return (int)(paint.getTextSize());
		}
		return GameState.gameData.system.fontSize;
	}

	/**
	 * Expects a digit from 0 to 9; returns null when there is no strip image.
	 */
	public Bitmap getDigitBitmap(int digit)
	{
		if (pages[0] == null)
			return null;
		// Each digit is one tenth of the strip width; a 200 px strip gives 20 px digits.
		int w = pages[0].getWidth() / 10;
		Bitmap bmp = Bitmap.createBitmap(w, getDigitHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Matrix matrix = new Matrix();
		// Shifts the strip left by w*digit; with 20 px digits, digit 3 starts at x = 60.
		float[] data = new float[]{
			1, 0, -w * digit,
			0, 1,  0, 
			0, 0, 1};
		matrix.setValues(data);
		canvas.drawBitmap(pages[0], matrix, paint);
		return bmp;
	}
}
