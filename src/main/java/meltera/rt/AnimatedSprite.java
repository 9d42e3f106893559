package meltera.rt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import weldavan.game.data.FrameImage;
import weldavan.game.data.AnimationTrack;

//animation object
public class AnimatedSprite extends Sprite
{
	/**
	 * Null after release or releaseContent; update then only runs the base update.
	 */
	public weldavan.game.data.AnimationSet animationSet;
	public List<Bitmap> layers;
	public boolean frameChanged = false;
	
	/**
	 * Rebuilds the composite each update: base image first, then one layer per track. With
	 * decodeOnDemand the base image is decoded again from raw bytes on every call.
	 */
	@Override
	public void update(GL10 gl)
	{
		// Runs the base update first, so tweens advance before the frame is composed.
		super.update(gl);
		if(animationSet!=null&&visible)
		{
			//list of animations
			if(animationSet.tracks!=null)
			{
				//number of animations
				int size=animationSet.tracks.size();
				//list of bitmaps to be drawn
				layers=new ArrayList<>();
				//background image comes first
				layers.add(decodeOnDemand?EngineUtil.decodeBitmap(EngineGlobals.slice(animationSet.rawData,animationSet.baseStart,animationSet.baseEnd)):animationSet.baseImage);
				frameChanged=false;
				//for each animation,extract frame depending on setting and add frame image to list
				for(int i=0;i<size;i++)
				{
					/*extract animation frame. Mode 1 always plays, mode 0 plays until one full cycle has finished,
					mode 2 plays while its flag is set or until the delay counter passes its limit. Otherwise show the first frame*/
					if(((AnimationTrack)animationSet.tracks.get(i)).mode==1||(((AnimationTrack)animationSet.tracks.get(i)).mode==0&&!((AnimationTrack)animationSet.tracks.get(i)).cycleDone)||(((AnimationTrack)animationSet.tracks.get(i)).mode==2&&(((AnimationTrack)animationSet.tracks.get(i)).triggered||((AnimationTrack)animationSet.tracks.get(i)).delayCount<=((AnimationTrack)animationSet.tracks.get(i)).delayLimit)))
					{
						AnimationTrack track=(AnimationTrack)animationSet.tracks.get(i);
						// An empty frame list leaves match at -1 and adds no layer for this track,
						// while ticks keeps counting.
						int frameCount=track.frames.size();
						// A frame whose tick is 5 stays for six updates: five that count up and
						// one that matches and advances.
						int ticks=track.ticks;
						int currentFrame=track.frameIndex;
						int match=-1;
						for(int j=0;j<frameCount;j++)
						{
							// Picks the last frame whose index matches the current frame and whose
							// tick count matches the ticks counted so far; if several match, the
							// highest index wins.
							if(currentFrame==((FrameImage)track.frames.get(j)).frameIndex&&ticks==((FrameImage)track.frames.get(j)).tick)
							{
								match=j;
							}
						}
						//if there is frame,add corresponding frame to list
						if(match>=0)
						{
							// Resets the tick counter so the new frame's timing starts from zero.
							track.ticks=0;
							track.frameIndex++;
							// Wraps to frame 0 after the last frame; with 3 frames, index 3
							// becomes 0 and the cycle-done flag is set, which stops mode 0.
							if(track.frameIndex>=track.frames.size())
							{
								track.frameIndex=0;
								if(!track.cycleDone)track.cycleDone=true;
							}
							// Adds the matched frame, not the advanced index, so the image shown
							// is the one whose time has come.
							layers.add(((FrameImage)track.frames.get(match)).getImage(animationSet.rawData, decodeOnDemand));
							frameChanged=true;
						}
						else
						{
							//otherwise,add the current frame of animation to list
							if(track.frameIndex>=0&&track.frameIndex<track.frames.size())
							{
								layers.add(((FrameImage)track.frames.get(track.frameIndex)).getImage(animationSet.rawData, decodeOnDemand));
								// Only the first tick of a frame counts as a change, so a held
								// frame does not force a redraw every tick.
								if(track.ticks==0)frameChanged=true;
							}
							// Ticks grow only when no frame matched this update.
							track.ticks++;
						}
						// Mode 2 counts delay ticks only while its flag is clear, so playback
						// stops once the counter passes the limit.
						if(track.mode==2&&!track.triggered)track.delayCount++;
					}
					else
					{
						// Stopped animations show frame 0, so this throws if an animation has no
						// frames.
						layers.add(((FrameImage)((AnimationTrack)animationSet.tracks.get(i)).frames.get(0)).getImage(animationSet.rawData, decodeOnDemand));
						// Counts as a change only when the animation was left on some frame other
						// than 0.
						if(((AnimationTrack)animationSet.tracks.get(i)).frameIndex!=0)frameChanged=true;
					}
				}
				//if the image has changed
				if(frameChanged)
				{
					try
					{
						// Drawing needs a mutable bitmap; setBitmap supplies one by copying, and
						// any failure here is printed and skipped.
						Canvas canvas=new Canvas(bitmap);
						// Clears to transparent first; without it earlier frames would show
						// through the new composite.
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						int count=layers.size();
						//combine the listed bitmaps onto the canvas
						for(int i=0;i<count;i++)
						{
							Bitmap layer=layers.get(i);
							// Layers are drawn in list order at the origin, so the base image
							// stays underneath the animation frames.
							canvas.drawBitmap(layer,0, 0, null);
						}
					}catch(Exception e){e.printStackTrace();}
					// Passing the same bitmap just marks it for upload on the next draw.
					refreshBitmap(bitmap);
				}
				// The list is rebuilt each tick, so it is emptied here.
				layers.clear();
			}
		}
	}
	//Constructor function
	public AnimatedSprite(Bitmap baseImage,Viewport parent)
	{
		// baseImage must be non-null; the drawn bitmap is a fresh one of the same size, and the
		// base image goes to the animation data.
		super(EngineUtil.newBitmap(baseImage.getWidth(),baseImage.getHeight()),parent);
		animationSet=new weldavan.game.data.AnimationSet(baseImage);
	}
	//releases the animation data
	@Override
	public void release()
	{
		// The sprite's own resources go first, then the animation data is released and dropped.
		super.release();
		if(animationSet!=null)
		{
			animationSet.release();
			animationSet=null;
		}
	}
	@Override
	public void releaseContent()
	{
		super.releaseContent();
		if(animationSet!=null)
		{
			animationSet.release();
			animationSet=null;
		}
	}
	@Override
	public Sprite setBitmap(Bitmap p)
	{
		// The old animation data is released before the new one replaces it.
		if(animationSet!=null)
		{
			animationSet.release();
			animationSet=null;
		}
		animationSet=new weldavan.game.data.AnimationSet(p);
		// The parent gets a copy, so the base image kept in the animation data is not the bitmap
		// that is drawn over.
		super.setBitmap(p.copy(p.getConfig(), true));
		return this;
	}
	public void setCanvasBitmap(Bitmap p)
	{
		// Hands over the bitmap as it is, without the copy or new animation data made by setBitmap.
		super.setBitmap(p);
	}
}
