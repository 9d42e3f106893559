package game.data;

public class AnimationFrame {
    public int delay;
    public int imageIndex;

    /**
     * Takes the image index then the delay, so the call with two successive reads gets the image
     * index first.
     */
    public AnimationFrame(AnimatedGraphic owner, int imageIndex, int delay) {
        this.delay = delay;
        this.imageIndex = imageIndex;
    }
}
