package game.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the given object, a text, a mutable list that starts empty, and an int.
 */
public class AnimationFrameGroup
{
	public final AnimatedGraphic owner;
	public String name;
	public List frames;
	public int frameCount;
	public AnimationFrameGroup(AnimatedGraphic graphic) {
		owner = graphic;
		frames = new ArrayList<>();
	}
}
