package weldavan.game.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimationSet {
	public int baseEnd;
	public Object entries;
	//base image
	public Bitmap baseImage;
	//list of animations
	public List tracks;
	public String triggerName;
	//raw animation data
	public byte[] rawData;
	public String resourceName;
	public int baseStart;
	public AnimationSet(Bitmap image)
	{
		baseImage=image;
		tracks=new ArrayList();
	}
	/**
	 * Recycles the base image and every frame bitmap; entries are set to null so a second call
	 * skips them.
	 */
	public void release()
	{
		// isRecycled guards against recycling twice, which Android rejects.
		if(baseImage!=null&&!baseImage.isRecycled()){baseImage.recycle();baseImage=null;}
		List lp=tracks;
		if(lp!=null)
		{
			Iterator ax=lp.iterator();
			while(ax.hasNext())
			{
				AnimationTrack tmd=(AnimationTrack)ax.next();
				List fs=tmd.frames;
				if(fs!=null)
				{
					Iterator al=fs.iterator();
					while(al.hasNext())
					{
						FrameImage fss=(FrameImage)al.next();
						if(fss.image!=null&&!fss.image.isRecycled())
						{
							fss.image.recycle();fss.image=null;
						}
					}

				}
			}
		}
	}
}
