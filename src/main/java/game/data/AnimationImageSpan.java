package game.data;

/**
 * Byte span of one entry; end holds the end offset passed in, not a size.
 */
public class AnimationImageSpan {
    public int start;
    /** 结束位置 */
    public int end;
    /**
     * The owner argument is not stored, and start and end are not checked.
     */
    public AnimationImageSpan(AnimatedGraphic owner, int start,int end){
        this.start = start;
        this.end = end;
    }
}
