package weldavan.game.data;

import java.util.ArrayList;
import java.util.List;

//animation data saving class
public class AnimationTrack {
	//animation mode 0:play one full cycle,1:loop,2:play while flagged or until the delay limit passes
	public int mode;
	//execution flag
	public boolean triggered;
	//current frame index
	public int frameIndex;
	//ticks since the last frame change
	public int ticks;
	//set once a full cycle has played
	public boolean cycleDone;
	//delay counter
	public int delayCount;
	//delay limit
	public int delayLimit;
	//list of frame images
	public List frames;
	/**
	 * Mode 2 starts with its flag set and the delay counter at zero, so it plays from the start;
	 * other modes leave the counter at 0 by default.
	 */
	public AnimationTrack(int startFrame,int playMode,int limit) {
		triggered=false;
		// The frame index starts at startFrame, not zero, while the tick count always starts at
		// zero.
		frameIndex=startFrame;
		ticks=0;
		mode=playMode;
		cycleDone=false;
		if(playMode==2)
		{
			delayCount=0;
			triggered=true;
		}
		// The limit is stored for every mode, not only mode 2.
		delayLimit=limit;
		frames=new ArrayList();
	}
}
