package weldavan.game.data;

import android.graphics.Bitmap;

import meltera.rt.DTitle;

//saving data of animation frame image
public class DEvent {
	//frame index this image belongs to
	public int LDownTaskList_3;
	//tick count at which this image is shown
	public int DSystem;
	//animation frame image
	public Bitmap DrawBitmap;
	public int DEvent;
	public int Make_view;
	public DEvent(int x,Bitmap d,int y)
	{
		LDownTaskList_3=x;
		DrawBitmap=d;
		DSystem=y;
	}
	/**
	 * With the flag set, builds the image from the raw data and the two offsets instead of
	 * returning the stored bitmap.
	 */
	public Bitmap DEvent(byte[] lpd,boolean i)
	{
		if(i)return meltera.rt.LDownTaskList.DEvent(DTitle.DEvent(lpd,Make_view,DEvent));
		else return DrawBitmap;
	}
}
