package game.canvas;

import android.graphics.Bitmap;

import game.scene.GameScene;

/**
 * A full-screen animation from nine frames that follows a tracked point while one flag is set.
 */
public class FastForwardIndicator extends weldavan.game.scene.DEvent {
    public String[] frameRanges;
    public byte[] data;
    public int[] steps;
    public Bitmap[] frames = new Bitmap[9];
    public meltera.rt.HotPath sprite;
    public float scale = 200.0F;
    public int frameTick;

    @Override
    public void LDownTaskList() {
        if (sprite != null) {
            sprite.OGeneralMethod = null;
            sprite.ProgressWebView = null;
            sprite.XPlane = null;
            sprite.IEventBase = -1;
            sprite.XSFile = -1;
            if (sprite.Upinfo != null) {
                for (int index = 0; index < sprite.Upinfo.length; ++index) {
                    if (sprite.Upinfo[index] != null && !sprite.Upinfo[index].isRecycled()) {
                        sprite.Upinfo[index].recycle();
                        sprite.Upinfo[index] = null;
                    }
                }
            }

            sprite.DHeader();
        }
    }

    @Override
    public void DrawBitmap() {
        if (meltera.rt.OrgPlayerActivity.DrawBitmap && !meltera.rt.OrgPlayerActivity.CLihuiControl
                && meltera.rt.DTitle.GameLoadView instanceof GameScene) {
            double tick = frameTick;
            double cycle = meltera.rt.DTitle.DSystem * meltera.rt.DTitle.Make_view;
            // The frames are attached only once per cycle, exactly at its halfway tick; because
            // the comparison is exact, a tick that skips past that point never starts it.
            if (tick == cycle * 0.5) {
                sprite.HotPath = 1.0F;
                sprite.DEvent(frameRanges, steps, data, null);
                sprite.DMain = true;
                sprite.MupReceiver = 0;
                sprite.CMovePic = true;
            }

            double centerX = (int) (meltera.rt.OrgPlayerActivity.CLifeLine * meltera.rt.DTitle.DTitle
                    - meltera.rt.DTitle.XAnim * meltera.rt.DTitle.DTitle);
            double centerY = (int) (meltera.rt.OrgPlayerActivity.CMovePic * meltera.rt.DTitle.DTitle
                    - meltera.rt.DTitle.DFloatButtonData * meltera.rt.DTitle.DTitle);
            // The sprite is offset from the point by half its width and 0.65 of its height, so it
            // sits slightly above the point.
            sprite.UpService = (int) (centerX - scale * 0.5);
            sprite.XSCG = (int) (centerY - scale * 0.65);
            // The count runs from 0 to cycle+1 and then starts again at 0.
            if (frameTick <= meltera.rt.DTitle.DSystem * meltera.rt.DTitle.Make_view) {
                ++frameTick;
            } else {
                frameTick = 0;
            }
        } else if (meltera.rt.OrgPlayerActivity.CLihuiControl && meltera.rt.DTitle.GameLoadView instanceof GameScene
                && meltera.rt.OrgPlayerActivity.DrawBitmap) {
            double centerX = (int) (meltera.rt.OrgPlayerActivity.CLifeLine * meltera.rt.DTitle.DTitle
                    - meltera.rt.DTitle.XAnim * meltera.rt.DTitle.DTitle);
            double centerY = (int) (meltera.rt.OrgPlayerActivity.CMovePic * meltera.rt.DTitle.DTitle
                    - meltera.rt.DTitle.DFloatButtonData * meltera.rt.DTitle.DTitle);
            sprite.UpService = (int) (centerX - scale * 0.5);
            sprite.XSCG = (int) (centerY - scale * 0.65);
            // In this branch the sprite follows the point but the cycle stays at 0, so the frames
            // are not attached again.
            frameTick = 0;
        } else {
            if (sprite.CMovePic) {
                sprite.CMovePic = false;
                sprite.HotPath = 0.0F;
            }

            frameTick = 0;
        }
    }

    @Override
    public void DEvent() {
    }

    public int frameWidth;
    public int frameHeight;

    public FastForwardIndicator() {
        frameTick = 0;
        int total = 0;
        for (int index = 0; index < this.frames.length; ++index) {
            this.frames[index] = meltera.rt.LDownTaskList.DEvent("system/speedfast/fast" + index + ".png");
            total += main.rbrs.BitmapUtils.toPngBytes(this.frames[index]).length;
        }

        // all encoded frames share one buffer, each range entry is "start,end"
        this.frameRanges = new String[this.frames.length];
        this.data = new byte[total];
        int offset = 0;
        for (int index = 0; index < this.frames.length; ++index) {
            byte[] bytes = main.rbrs.BitmapUtils.toPngBytes(this.frames[index]);
            System.arraycopy(bytes, 0, this.data, offset, bytes.length);
            // With frames of 100 and 120 bytes, the ranges are "0,100" and "100,220".
            this.frameRanges[index] = offset + "," + (bytes.length + offset);
            offset += bytes.length;
        }

        // Ten step values: the first is 0, the other nine are 3.
        this.steps = new int[10];
        for (int index = 0; index < this.steps.length; ++index) {
            if (index == 0) {
                this.steps[index] = 0;
            } else {
                this.steps[index] = 3;
            }
        }

        // This sets a shared cycle factor, which affects every object that reads DTitle.Make_view.
        meltera.rt.DTitle.Make_view = 2.0F;
        this.sprite = new meltera.rt.HotPath(meltera.rt.LDownTaskList.DEvent(1, 1));
        this.sprite.DMAction = false;
        this.sprite.DEvent(null, this.steps, null, null);
        this.sprite.DMain = true;
        this.sprite.MupReceiver = 0;
        this.sprite.DSystem = true;
        this.sprite.UpService = -500;
        this.sprite.XSCG = -500;
        this.sprite.ADetailGindex = 9000;
        this.sprite.HotPath = 1.0F;
        // The sprite starts offscreen at -500 with a z of 9000, so it draws above the dialog
        // layers.
        this.sprite.CMovePic = true;
        this.frameWidth = this.frames[0].getWidth();
        this.frameHeight = this.frames[0].getHeight();
        float size = this.scale;
        // Scaling makes each 100x50 frame cover 200x200; width and height are scaled separately,
        // so the aspect ratio is not kept.
        float scaleX = size / (this.frameWidth * 1.0F);
        float scaleY = size / (this.frameHeight * 1.0F);
        this.sprite.LDownTaskList(scaleX, scaleY, 10);
        // The source frames are recycled here; only their encoded copies in data stay alive.
        if (this.frames != null) {
            for (Bitmap frame : this.frames) {
                if (frame != null && !frame.isRecycled()) {
                    frame.recycle();
                }
            }
        }
    }
}
