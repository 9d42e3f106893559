/*
 * Holds an animation's base bitmap and its tracks. release recycles the base image and every frame
 * bitmap in every track, and clears each reference after recycling it.
 */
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
	public void release()
	{
		// Each bitmap is checked for null and isRecycled before recycle, and null track lists or
		// frame lists are skipped, so a second release finds nothing left to recycle.
		if(baseImage!=null&&!baseImage.isRecycled()){baseImage.recycle();baseImage=null;}
		List trackList=tracks;
		if(trackList!=null)
		{
			Iterator trackIterator=trackList.iterator();
			while(trackIterator.hasNext())
			{
				AnimationTrack track=(AnimationTrack)trackIterator.next();
				List frames=track.frames;
				if(frames!=null)
				{
					Iterator frameIterator=frames.iterator();
					while(frameIterator.hasNext())
					{
						FrameImage frame=(FrameImage)frameIterator.next();
						if(frame.image!=null&&!frame.image.isRecycled())
						{
							frame.image.recycle();frame.image=null;
						}
					}

				}
			}
		}
	}
}
