package game.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its owner graphic, a name, a list of frames that starts empty, and the frame count.
 */
public class AnimationFrameGroup
{
	public final AnimatedGraphic owner;
	public String name;
	public List frames;
	public int frameCount;
	/**
	 * frameCount starts at 0 and frames starts empty, until the parser fills them.
	 */
	public AnimationFrameGroup(AnimatedGraphic graphic) {
		owner = graphic;
		frames = new ArrayList<>();
	}
}
