package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import meltera.rt.HotPath;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class CLihuiControl
{
	public Paint CLihuiControl;
	public Bitmap[] LDownTaskList;
	public boolean isFontMode, DEvent = false;

	public float scale = 1f;

	public int cellW, cellH, rows, cols, pageCount, glyphCount;
	public Hashtable glyphs;

	/**
	 * Reads the font file header then one record per glyph; loaded stays false when the file
	 * yields no data.
	 */
	public CLihuiControl(String name, int size)
	{
		int p = 0;
		glyphs = new Hashtable();
		//文件名
		String filename = OrgPlayerActivity.OrgPlayerActivity + "Font/" + name + "$" + size + ".xfi0";
		//画笔
		CLihuiControl = new Paint();
		//读取数据字节
		DHeader fh = new DHeader(filename);
		//如果数据不为空
		if (fh.DrawBitmap != null)
		{
			//字符数据
			cols = fh.readInt();
			rows = fh.readInt();
			cellW = fh.readInt();
			cellH = fh.readInt();
			glyphCount = fh.readInt();
			// Rounded up, so a partly filled last page counts too; 2 by 2 cells with 10 glyphs gives
			// 3 pages and 3 bitmaps, with 8 glyphs 2 and 2.
			pageCount = (glyphCount + cols * rows - 1) / (cols * rows);
			LDownTaskList = new Bitmap[pageCount];
			//遍历字符，添加字符数据到glyphs
			XSTitle g;
			String key;
			for (int i=0;i < glyphCount;i++)
			{
				g = new XSTitle(this, fh.readInt(), fh.readInt(), fh.readInt());
				try
				{
					// Each glyph key is one UTF-16 little-endian code unit, so characters outside
					// the BMP cannot be looked up.
					key = new String(fh.readBytes(2), "UnicodeLittleUnmarked");
				}
				catch (UnsupportedEncodingException e)
				{
					key = "";
				}
				glyphs.put(key, g);
			}
			//遍历图片，添加bitmap到bitmaps
			for(int i=0;i < LDownTaskList.length;i++){
				LDownTaskList[i] = DSystem.DEvent("Font/"+name+"$"+size+"$"+(i+1)+".png");
				// A missing page image sets a global flag that makes textWidth and textHeight fall
				// back to a fixed size.
				if(LDownTaskList[i] == null)main.box.data.DSystem.CLihuiControl = true;
			}
			p = 1;
		}
		DEvent = (p != 0);
		isFontMode = true;
	}

	/**
	 * Image mode: bitmaps[0] holds a strip of ten digits, read by numberWidth and getDigitBitmap.
	 */
	public CLihuiControl(String name)
	{
		CLihuiControl = new Paint();
		LDownTaskList = new Bitmap[1];
		if (!OrgPlayerActivity.GetUrl)
			LDownTaskList[0] = DSystem.DEvent(OrgPlayerActivity.OrgPlayerActivity + "Graphics/Other/" + name);
		else
		{
			LDownTaskList[0] = DSystem.DEvent("Graphics/Other/" + name);
		}
		isFontMode = false;
		scale = OrgPlayerActivity.DSystem_2;
	}

	public static int DEvent(String text, int size)
	{
		Paint paint=new Paint();
		paint.setTextSize(size);
		return (int)paint.measureText(text);
	}

	public int DEvent()
	{
		return LDownTaskList[0].getHeight();
	}

	public int DEvent(int number)
	{
		String s = number + "";
		if (LDownTaskList[0] != null)
			return LDownTaskList[0].getWidth() * s.length() / 10;
		return OrgPlayerActivity.HotPath.system.fontSize;
	}

	public Bitmap DEvent(String s)
	{
		XSTitle g = (XSTitle)glyphs.get(s);
		// Unknown characters fall back to the box glyph; if that is absent too, to a blank square
		// of the font size.
		if (g == null)
			return s.equals("□") ? Bitmap.createBitmap(OrgPlayerActivity.HotPath.system.fontSize,
					OrgPlayerActivity.HotPath.system.fontSize, Bitmap.Config.ARGB_8888) : DEvent("□");
		int c = g.LDownTaskList;
		int page = c / (cols * rows);
		c %= (cols * rows);
		float w = (g.DrawBitmap * scale), h = (g.DEvent * scale);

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
			canvas.drawBitmap(LDownTaskList[page], matrix, CLihuiControl);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bmp;
	}

	public void DEvent(HotPath path, String text, int x, int y, meltera.rt.Make_view view, int clip, meltera.rt.Make_view clipView)
	{

		char[] ch = text.toCharArray();
		int width = 0;
		Bitmap b;
		for (int i=0;i < ch.length;i++)
		{

			text = String.valueOf(ch[i]);
			b = OrgPlayerActivity.XSCUI.DEvent(text);
			path.DEvent(text, x + width, y, view, OrgPlayerActivity.HotPath.system.fontSize, b, clip, clipView);
			int bw = b.getWidth();
			// Each per-character bitmap is freed after drawing; width is read before recycle for
			// that reason.
			if (!b.isRecycled())b.recycle();
			width += bw;
		}
	}



	public int DrawBitmap(String text)
	{
		if(!main.box.data.DSystem.CLihuiControl){
			if (isFontMode)
			{
				char[] ch = text.toCharArray();
				XSTitle g;
				int w = 0;
				for (int i =0;i < ch.length;i++)
				{
					char c=ch[i];
					g = (XSTitle)glyphs.get(String.valueOf(c));
					if (g == null)
						w += c == '□' ? OrgPlayerActivity.HotPath.system.fontSize : DrawBitmap("□");
					if (g != null)
						w += (g.DrawBitmap);
				}
				return w;

			}
			return OrgPlayerActivity.LDownTaskList;
		}
		return OrgPlayerActivity.HotPath.system.fontSize;
	}

	public int LDownTaskList(String text)
	{
		if(!main.box.data.DSystem.CLihuiControl){
			if (isFontMode)
			{
				XSTitle g = (XSTitle)glyphs.get(text);
				if (g == null)
					return text.equals("□") ? OrgPlayerActivity.HotPath.system.fontSize : LDownTaskList("□");
				return g.DEvent;
			}
			return (int)(CLihuiControl.getTextSize());
		}
		return OrgPlayerActivity.HotPath.system.fontSize;
	}

	public Bitmap LDownTaskList(int digit)
	{
		if (LDownTaskList[0] == null)
			return null;
		// Each digit is one tenth of the strip width; a 200 px strip gives 20 px digits.
		int w = LDownTaskList[0].getWidth() / 10;
		Bitmap bmp = Bitmap.createBitmap(w, DEvent(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Matrix matrix = new Matrix();
		float[] data = new float[]{
			1, 0, -w * digit,
			0, 1,  0, 
			0, 0, 1};
		matrix.setValues(data);
		canvas.drawBitmap(LDownTaskList[0], matrix, CLihuiControl);
		return bmp;
	}
}
