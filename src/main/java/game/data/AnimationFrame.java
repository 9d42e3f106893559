package game.data;

public class AnimationFrame {
    public int delay;
    public int imageIndex;

    /**
     * Takes offset then length, so the call with two successive reads gets offset first.
     */
    public AnimationFrame(AnimatedGraphic owner, int imageIndex, int delay) {
        this.delay = delay;
        this.imageIndex = imageIndex;
    }
}
