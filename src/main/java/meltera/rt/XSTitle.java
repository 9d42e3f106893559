package meltera.rt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import weldavan.game.data.DEvent;
import weldavan.game.data.DrawBitmap;

//animation object
public class XSTitle extends HotPath
{
	public weldavan.game.data.LDownTaskList XSMenu;
	public List XCheck;
	public boolean IEventMaker = false;
	
	@Override
	public void LDownTaskList(GL10 gl)
	{
		super.LDownTaskList(gl);
		if(XSMenu!=null&&CMovePic)
		{
			//list of animations
			List p=XSMenu.Make_view;
			if(p!=null)
			{
				//number of animations
				int size=p.size();
				//list of bitmaps to be drawn
				XCheck=new ArrayList();
				//background image comes first
				XCheck.add(DMAction?LDownTaskList.DEvent(DTitle.DEvent(XSMenu.LDownTaskList,XSMenu.OrgPlayerActivity,XSMenu.DrawBitmap)):XSMenu.DEvent);
				IEventMaker=false;
				//for each animation,extract frame depending on setting and add frame image to list
				for(int i=0;i<size;i++)
				{
					/*extract animation frame. Mode 1 always plays, mode 0 plays until one full cycle has finished,
					mode 2 plays while its flag is set or until the delay counter passes its limit. Otherwise show the first frame*/
					if(((DrawBitmap)XSMenu.Make_view.get(i)).XSTitle==1||(((DrawBitmap)XSMenu.Make_view.get(i)).XSTitle==0&&!((DrawBitmap)XSMenu.Make_view.get(i)).Make_view)||(((DrawBitmap)XSMenu.Make_view.get(i)).XSTitle==2&&(((DrawBitmap)XSMenu.Make_view.get(i)).LDownTaskList||((DrawBitmap)XSMenu.Make_view.get(i)).DSystem<=((DrawBitmap)XSMenu.Make_view.get(i)).DHeader)))
					{
						DrawBitmap tmd=(DrawBitmap)XSMenu.Make_view.get(i);
						int fs=tmd.DEvent.size();
						int op=tmd.OrgPlayerActivity;
						int dp=tmd.DrawBitmap;
						int t=-1;
						for(int j=0;j<fs;j++)
						{
							// Picks the last frame whose index matches the current frame and whose
							// tick count matches the ticks counted so far; if several match, the
							// highest index wins.
							if(dp==((DEvent)tmd.DEvent.get(j)).LDownTaskList_3&&op==((DEvent)tmd.DEvent.get(j)).DSystem)
							{
								t=j;
							}
						}
						DrawBitmap tmp=(DrawBitmap)XSMenu.Make_view.get(i);
						//if there is frame,add corresponding frame to list
						if(t>=0)
						{
							// Resets the tick counter so the new frame's timing starts from zero.
							tmp.OrgPlayerActivity=0;
							((DrawBitmap)XSMenu.Make_view.get(i)).DrawBitmap++;
							// Wraps to frame 0 after the last frame; with 3 frames, index 3
							// becomes 0 and the cycle-done flag is set, which stops mode 0.
							if(((DrawBitmap)XSMenu.Make_view.get(i)).DrawBitmap>=((DrawBitmap)XSMenu.Make_view.get(i)).DEvent.size())
							{
								((DrawBitmap)XSMenu.Make_view.get(i)).DrawBitmap=0;
								if(!((DrawBitmap)XSMenu.Make_view.get(i)).Make_view)((DrawBitmap)XSMenu.Make_view.get(i)).Make_view=true;
							}
							// Adds the matched frame t, not the advanced index, so the image shown
							// is the one whose time has come.
							XCheck.add(((DEvent)((DrawBitmap)XSMenu.Make_view.get(i)).DEvent.get(t)).DEvent(XSMenu.LDownTaskList, DMAction));
							IEventMaker=true;
						}
						else
						{
							//otherwise,add the current frame of animation to list
							if(tmp.DrawBitmap>=0&&tmp.DrawBitmap<((DrawBitmap)XSMenu.Make_view.get(i)).DEvent.size())
							{
								XCheck.add(((DEvent)((DrawBitmap)XSMenu.Make_view.get(i)).DEvent.get(tmp.DrawBitmap)).DEvent(XSMenu.LDownTaskList, DMAction));
								// Only the first tick of a frame counts as a change, so a held
								// frame does not force a redraw every tick.
								if(((DrawBitmap)XSMenu.Make_view.get(i)).OrgPlayerActivity==0)IEventMaker=true;
							}
							((DrawBitmap)XSMenu.Make_view.get(i)).OrgPlayerActivity++;
						}
						// Mode 2 counts delay ticks only while its flag is clear, so playback
						// stops once the counter passes the limit.
						if(((DrawBitmap)XSMenu.Make_view.get(i)).XSTitle==2&&!((DrawBitmap)XSMenu.Make_view.get(i)).LDownTaskList)((DrawBitmap)XSMenu.Make_view.get(i)).DSystem++;
					}
					else
					{
						// Stopped animations show frame 0, so this throws if an animation has no
						// frames.
						XCheck.add(((DEvent)((DrawBitmap)XSMenu.Make_view.get(i)).DEvent.get(0)).DEvent(XSMenu.LDownTaskList, DMAction));
						// Counts as a change only when the animation was left on some frame other
						// than 0.
						if(((DrawBitmap)XSMenu.Make_view.get(i)).DrawBitmap!=0)IEventMaker=true;
					}
				}
				List op2=XCheck;
				//if the image has changed
				if(IEventMaker)
				{
					Bitmap tm=Make_view;
					try
					{
						Canvas temp=new Canvas(tm);
						// Clears to transparent first; without it earlier frames would show
						// through the new composite.
						temp.drawColor(0, PorterDuff.Mode.CLEAR);
						int s=op2.size();
						//combine the listed bitmaps onto the canvas
						for(int i=0;i<s;i++)
						{
							Bitmap tb=(Bitmap)op2.get(i);
							// Layers are drawn in list order at the origin, so the base image
							// stays underneath the animation frames.
							temp.drawBitmap(tb,0, 0, null);
						}
					}catch(Exception e){e.printStackTrace();}
					DEvent(Make_view);
				}
				// The list is rebuilt each tick, so it is emptied here.
				XCheck.clear();
			}
		}
	}
	//Constructor function
	public XSTitle(Bitmap xs,XAnim lp)
	{
		super(LDownTaskList.DEvent(xs.getWidth(),xs.getHeight()),lp);
		XSMenu=new weldavan.game.data.LDownTaskList(xs);
	}
	//releases the animation data
	@Override
	public void DHeader()
	{
		super.DHeader();
		if(XSMenu!=null)
		{
			XSMenu.DEvent();
			XSMenu=null;
		}
	}
	@Override
	public void OrgPlayerActivity()
	{
		super.OrgPlayerActivity();
		if(XSMenu!=null)
		{
			XSMenu.DEvent();
			XSMenu=null;
		}
	}
	@Override
	public HotPath DSystem(Bitmap p)
	{
		if(XSMenu!=null)
		{
			XSMenu.DEvent();
			XSMenu=null;
		}
		XSMenu=new weldavan.game.data.LDownTaskList(p);
		// The parent gets a copy, so the base image kept in the animation data is not the bitmap
		// that is drawn over.
		super.DSystem(p.copy(p.getConfig(), true));
		return this;
	}
	public void Make_view(Bitmap p)
	{
		// Hands over the bitmap as it is, without the copy or new animation data made by DSystem.
		super.DSystem(p);
	}
}
