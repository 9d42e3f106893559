package game.data;

/**
 * Pairs a frame group index with a play mode; both fields are public and set only by the
 * constructor.
 */
public class AnimationGroupEntry {
    public int groupIndex;
    public int playMode;

    /**
     * Both values are stored as given, without range checks.
     */
    public AnimationGroupEntry(int groupIndex, int playMode) {
        this.groupIndex = groupIndex;
        this.playMode = playMode;
    }
}
