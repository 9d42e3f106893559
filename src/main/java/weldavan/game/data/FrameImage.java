package weldavan.game.data;

import android.graphics.Bitmap;

import meltera.rt.EngineGlobals;

//saving data of animation frame image
public class FrameImage {
	//frame index this image belongs to
	public int frameIndex;
	//tick count at which this image is shown
	public int tick;
	//animation frame image
	public Bitmap image;
	public int dataEnd;
	public int dataStart;
	public FrameImage(int frame,Bitmap bitmap,int showTick)
	{
		frameIndex=frame;
		image=bitmap;
		tick=showTick;
	}
	/**
	 * With the flag set, builds the image from the raw data and the two offsets instead of
	 * returning the stored bitmap.
	 */
	public Bitmap getImage(byte[] rawData,boolean fromRawData)
	{
		// Decodes a new bitmap on every call and leaves the stored image unchanged; dataStart and
		// dataEnd start at 0 unless set.
		if(fromRawData)return meltera.rt.EngineUtil.decodeBitmap(EngineGlobals.slice(rawData,dataStart,dataEnd));
		else return image;
	}
}
