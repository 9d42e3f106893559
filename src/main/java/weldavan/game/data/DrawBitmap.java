package weldavan.game.data;

import java.util.ArrayList;
import java.util.List;

//animation data saving class
public class DrawBitmap {
	//animation mode 0:play one full cycle,1:loop,2:play while flagged or until the delay limit passes
	public int XSTitle;
	//execution flag
	public boolean LDownTaskList;
	//current frame index
	public int DrawBitmap;
	//ticks since the last frame change
	public int OrgPlayerActivity;
	//set once a full cycle has played
	public boolean Make_view;
	//delay counter
	public int DSystem;
	//delay limit
	public int DHeader;
	//list of frame images
	public List DEvent;
	/**
	 * Mode 2 starts with its flag set and the delay counter at zero, so it plays from the start;
	 * other modes leave the counter at 0 by default.
	 */
	public DrawBitmap(int lp,int i,int j) {
		XSTitle=-1;
		LDownTaskList=false;
		DrawBitmap=lp;
		OrgPlayerActivity=0;
		XSTitle=i;
		Make_view=false;
		if(i==2)
		{
			DSystem=0;
			LDownTaskList=true;
		}
		DHeader=j;
		DEvent=new ArrayList();
	}
}
