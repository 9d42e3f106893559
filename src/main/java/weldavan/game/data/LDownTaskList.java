package weldavan.game.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LDownTaskList {
	public int DrawBitmap;
	public Object XSTitle;
	//base image
	public Bitmap DEvent;
	//list of animations
	public List Make_view;
	public String DSystem;
	//raw animation data
	public byte[] LDownTaskList;
	public String DHeader;
	public int OrgPlayerActivity;
	public LDownTaskList(Bitmap d)
	{
		DEvent=d;
		Make_view=new ArrayList();
	}
	/**
	 * Recycles the base image and every frame bitmap; entries are set to null so a second call
	 * skips them.
	 */
	public void DEvent()
	{
		// isRecycled guards against recycling twice, which Android rejects.
		if(DEvent!=null&&!DEvent.isRecycled()){DEvent.recycle();DEvent=null;}
		List lp=Make_view;
		if(lp!=null)
		{
			Iterator ax=lp.iterator();
			while(ax.hasNext())
			{
				DrawBitmap tmd=(DrawBitmap)ax.next();
				List fs=tmd.DEvent;
				if(fs!=null)
				{
					Iterator al=fs.iterator();
					while(al.hasNext())
					{
						DEvent fss=(DEvent)al.next();
						if(fss.DrawBitmap!=null&&!fss.DrawBitmap.isRecycled())
						{
							fss.DrawBitmap.recycle();fss.DrawBitmap=null;
						}
					}

				}
			}
		}
	}
}
