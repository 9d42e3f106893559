package game.data;

/**
 * Pairs an event id with a task list id; both fields are public and set only by the constructor.
 */
public class AnimationGroupEntry {
    public int groupIndex;
    public int playMode;

    public AnimationGroupEntry(int groupIndex, int playMode) {
        this.groupIndex = groupIndex;
        this.playMode = playMode;
    }
}
