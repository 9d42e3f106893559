/*
 * Shows a scaled animation that follows the finger while the screen is held in a GameScene. The
 * constructor loads nine PNG frames, packs their encoded bytes into data with one range string per
 * frame, sizes the sprite to a square with sides of scale pixels and recycles the source bitmaps.
 * update counts frameTick while a touch lasts, starts the frame animation halfway through each
 * cycle, and moves the sprite with the touch point on every frame. When the touch ends it hides
 * the sprite. dispose clears the sprite's frame data and recycles its frame bitmaps before
 * releasing it.
 */
package game.canvas;

import android.graphics.Bitmap;

import game.scene.GameScene;

/**
 * An animation from nine frames that follows the touch point while the screen is touched.
 */
public class FastForwardIndicator extends weldavan.game.scene.Scene {
    public String[] frameRanges;
    public byte[] data;
    /**
     * Ten entries, the first 0 and the rest 3, passed to setFrames with the ranges and data.
     */
    public int[] steps;
    public Bitmap[] frames = new Bitmap[9];
    public meltera.rt.Sprite sprite;
    /**
     * Target side length in pixels. At 200 the sprite is scaled to 200×200 whatever the frame size
     * is.
     */
    public float scale = 200.0F;
    public int frameTick;

    @Override
    public void dispose() {
        // The frame data is cleared and tick and frameIndex are set to -1 before the sprite is
        // released.
        if (sprite != null) {
            sprite.frameRanges = null;
            sprite.imageData = null;
            sprite.frameDelays = null;
            sprite.tick = -1;
            sprite.frameIndex = -1;
            if (sprite.frameBitmaps != null) {
                for (int index = 0; index < sprite.frameBitmaps.length; ++index) {
                    if (sprite.frameBitmaps[index] != null && !sprite.frameBitmaps[index].isRecycled()) {
                        sprite.frameBitmaps[index].recycle();
                        sprite.frameBitmaps[index] = null;
                    }
                }
            }

            sprite.release();
        }
    }

    @Override
    public void update() {
        if (meltera.rt.InputState.touchDown && !meltera.rt.InputState.longPress
                && meltera.rt.EngineGlobals.scene instanceof GameScene) {
            double tick = frameTick;
            double cycle = meltera.rt.EngineGlobals.frameRate * meltera.rt.EngineGlobals.longPressSeconds;
            // Exact match: with frameRate 60 and longPressSeconds 2 the cycle is 120, so the
            // animation starts at tick 60. frameTick then climbs to 121 and resets to 0, so a
            // steady touch restarts the animation every 122 frames.
            if (tick == cycle * 0.5) {
                sprite.alpha = 1.0F;
                sprite.setFrames(frameRanges, steps, data, null);
                sprite.useFrameBitmaps = true;
                sprite.loopMode = 0;
                sprite.visible = true;
            }

            // Screen coordinates become game coordinates by subtracting the margin and multiplying
            // by inverseScale; the int cast drops the fraction.
            double centerX = (int) (meltera.rt.InputState.touchX * meltera.rt.EngineGlobals.inverseScale
                    - meltera.rt.EngineGlobals.marginX * meltera.rt.EngineGlobals.inverseScale);
            double centerY = (int) (meltera.rt.InputState.touchY * meltera.rt.EngineGlobals.inverseScale
                    - meltera.rt.EngineGlobals.marginY * meltera.rt.EngineGlobals.inverseScale);
            // With scale 200 the sprite is shifted 100 left and 130 up, so the touch point sits
            // centred horizontally and 65% of the way down.
            sprite.posX = (int) (centerX - scale * 0.5);
            sprite.posY = (int) (centerY - scale * 0.65);
            if (frameTick <= meltera.rt.EngineGlobals.frameRate * meltera.rt.EngineGlobals.longPressSeconds) {
                ++frameTick;
            } else {
                frameTick = 0;
            }
        } else if (meltera.rt.InputState.longPress && meltera.rt.EngineGlobals.scene instanceof GameScene
                && meltera.rt.InputState.touchDown) {
            // During a long press the sprite still follows the finger, but the counter stays at 0
            // and the animation is not restarted.
            double centerX = (int) (meltera.rt.InputState.touchX * meltera.rt.EngineGlobals.inverseScale
                    - meltera.rt.EngineGlobals.marginX * meltera.rt.EngineGlobals.inverseScale);
            double centerY = (int) (meltera.rt.InputState.touchY * meltera.rt.EngineGlobals.inverseScale
                    - meltera.rt.EngineGlobals.marginY * meltera.rt.EngineGlobals.inverseScale);
            sprite.posX = (int) (centerX - scale * 0.5);
            sprite.posY = (int) (centerY - scale * 0.65);
            frameTick = 0;
        } else {
            // Hides the sprite only once; frameTick is reset on every frame without a touch.
            if (sprite.visible) {
                sprite.visible = false;
                sprite.alpha = 0.0F;
            }

            frameTick = 0;
        }
    }

    @Override
    public void init() {
    }

    public int frameWidth;
    public int frameHeight;

    public FastForwardIndicator() {
        frameTick = 0;
        int total = 0;
        for (int index = 0; index < this.frames.length; ++index) {
            this.frames[index] = meltera.rt.EngineUtil.loadAssetBitmap("system/speedfast/fast" + index + ".png");
            // The first pass only totals the encoded sizes to size the buffer, so each frame is
            // encoded twice.
            total += main.rbrs.BitmapUtils.toPngBytes(this.frames[index]).length;
        }

        // all encoded frames share one buffer, each range entry is "start,end"
        this.frameRanges = new String[this.frames.length];
        this.data = new byte[total];
        int offset = 0;
        for (int index = 0; index < this.frames.length; ++index) {
            byte[] bytes = main.rbrs.BitmapUtils.toPngBytes(this.frames[index]);
            System.arraycopy(bytes, 0, this.data, offset, bytes.length);
            // For example, frames of 1000 and 1200 bytes give "0,1000" and "1000,2200".
            this.frameRanges[index] = offset + "," + (bytes.length + offset);
            offset += bytes.length;
        }

        this.steps = new int[10];
        for (int index = 0; index < this.steps.length; ++index) {
            if (index == 0) {
                this.steps[index] = 0;
            } else {
                this.steps[index] = 3;
            }
        }

        // This sets a shared cycle factor, which affects every object that reads EngineGlobals.longPressSeconds.
        meltera.rt.EngineGlobals.longPressSeconds = 2.0F;
        // A 1×1 placeholder parked off screen at −500, −500 until update sets the real frames.
        this.sprite = new meltera.rt.Sprite(meltera.rt.EngineUtil.newBitmap(1, 1));
        this.sprite.decodeOnDemand = false;
        this.sprite.setFrames(null, this.steps, null, null);
        this.sprite.useFrameBitmaps = true;
        this.sprite.loopMode = 0;
        this.sprite.changed = true;
        this.sprite.posX = -500;
        this.sprite.posY = -500;
        this.sprite.layer = 9000;
        this.sprite.alpha = 1.0F;
        this.sprite.visible = true;
        // The scale factors come from the first frame only.
        this.frameWidth = this.frames[0].getWidth();
        this.frameHeight = this.frames[0].getHeight();
        float size = this.scale;
        float scaleX = size / this.frameWidth;
        float scaleY = size / this.frameHeight;
        this.sprite.scaleTo(scaleX, scaleY, 10);
        // The bitmaps can be recycled because their encoded bytes are kept in data.
        if (this.frames != null) {
            for (Bitmap frame : this.frames) {
                if (frame != null && !frame.isRecycled()) {
                    frame.recycle();
                }
            }
        }
    }
}
