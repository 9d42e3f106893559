package meltera.activity.run;

import meltera.rt.DHeader;
import meltera.rt.DTitle;
import meltera.rt.HotPath;
import meltera.rt.OrgPlayerActivity;
import meltera.rt.XAnim;
import meltera.rt.XSCUI;

import java.util.List;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.opengles.GL10;

public class LDownTaskList extends Thread {
    public static GL10 DFloatButtonData;
    /**
     * Single permit shared by all render threads; run takes and frees it at once before looping.
     */
    public static final Semaphore glLock = new Semaphore(1);
    public boolean destroyRequested;
    public float frameTime;
    public boolean hasSurface;
    public int frameIndex;
    public boolean focused;
    public EglHelper eglHelper;
    public DrawBitmap gameView;
    public long lastFrameTime;
    public boolean running;
    public boolean sizeChanged = true;
    public boolean surfaceLost;
    public int touchFrames = 0;

    public LDownTaskList(DrawBitmap gameView) {
        this.gameView = gameView;
        this.running = true;
        DTitle.XBitmap = new DHeader();
        DTitle.XBitmap.DEvent();
        try {
            DTitle.GameLoadView = (weldavan.game.scene.DEvent) DTitle.XES.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.frameIndex = 0;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        synchronized (this) {
            this.focused = hasFocus;
            // Only gaining focus wakes the loop; losing focus is seen at its next check.
            if (this.focused)
                notify();
        }
    }

    public void onSurfaceCreated() {
        synchronized (this) {
            this.hasSurface = true;
            this.surfaceLost = false;
            notify();
        }
    }

    /**
     * No notify is needed; the flag is read on the next pass.
     */
    public void onSurfaceChanged() {
        synchronized (this) {
            this.sizeChanged = true;
        }
    }

    public final boolean shouldWait() {
        // The loop waits only while running, so clearing running lets it leave the wait.
        return (this.destroyRequested || !this.focused || !this.hasSurface || this.surfaceLost) && this.running;
    }

    public void onSurfaceDestroyed() {
        synchronized (this) {
            this.hasSurface = false;
            notify();
        }
    }

    public void run() {
        try {
            glLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            glLock.release();
        }

        renderLoop();
    }

    public void renderLoop() {
        this.eglHelper = new EglHelper();
        // EGL_DEPTH_SIZE 0, terminated by EGL_NONE
        this.eglHelper.init(new int[]{12325, 0, 12344});
        boolean initialized = true;
        boolean released = false;
        while (this.running) {
            if (this.running) {
                boolean needsSetup;
                synchronized (this) {
                    // A destroy request releases all EGL state now; it is rebuilt after the wait
                    // ends.
                    if (this.destroyRequested) {
                        this.eglHelper.destroy();
                        released = true;
                    } else released = false;
                    if (shouldWait())
                        while (shouldWait()) {
                            try {
                                wait();
                            } catch (Exception e) {
                            }
                        }
                    if (!this.running)
                        break;
                    needsSetup = this.sizeChanged;
                    this.sizeChanged = false;
                    // A size change triggers surface recreation as well as GL setup.
                    initialized = needsSetup;
                }
                if (released) {
                    this.eglHelper.init(new int[]{12325, 0, 12344});
                    needsSetup = true;
                    initialized = true;
                }
                if (initialized) {
                    DFloatButtonData = (GL10) this.eglHelper.createSurface(gameView.getSurfaceHolder());
                    try {
                        Thread.sleep(100);
                    } catch (Exception e2) {
                    }
                    needsSetup = true;
                }
                if (needsSetup) {
                    gameView.setupGl(DFloatButtonData, DTitle.HotPath, DTitle.CLihuiControl);
                    needsSetup = false;
                }
                // Nothing is drawn until the screen size is known.
                if (DTitle.HotPath > 0 && DTitle.CLihuiControl > 0) {
                    final long thisFrame = System.currentTimeMillis();
                    // The first frame keeps frameTime at 0, since no previous frame exists.
                    if (this.lastFrameTime > 0)
                        this.frameTime = (float) (thisFrame - this.lastFrameTime);
                    ++this.frameIndex;
                    // Wraps the frame counter to the range 0 to 1000.
                    if (this.frameIndex > 1000) this.frameIndex = 0;
                    this.lastFrameTime = thisFrame;

                    // Fades out by one step per frame: volume scales linearly from the set level
                    // to zero and stops playback at zero.
                    if (meltera.rt.DEvent.LDownTaskList) {
                        meltera.rt.DEvent.DrawBitmap--;
                        final float volRatio = ((float) meltera.rt.DEvent.DrawBitmap) / ((float) meltera.rt.DEvent.DSystem);
                        final float realVol = ((float) meltera.rt.DEvent.CLihuiControl) / 100.0f * volRatio;
                        if (meltera.rt.DEvent.DrawBitmap <= 0) {
                            meltera.rt.DEvent.DrawBitmap = 0;
                            meltera.rt.DEvent.LDownTaskList = false;
                            meltera.rt.DEvent.DEvent.stop();
                        } else meltera.rt.DEvent.DEvent.setVolume(realVol, realVol);
                    }

                    if (meltera.rt.DEvent.DHeader) {
                        meltera.rt.DEvent.OrgPlayerActivity--;
                        final float volRatio = ((float) meltera.rt.DEvent.OrgPlayerActivity) / ((float) meltera.rt.DEvent.XSTitle);
                        final float realVol = meltera.rt.DEvent.HotPath / 100.0f * volRatio;
                        if (meltera.rt.DEvent.OrgPlayerActivity <= 0) {
                            meltera.rt.DEvent.OrgPlayerActivity = 0;
                            meltera.rt.DEvent.DHeader = false;
                            meltera.rt.DEvent.Make_view.stop();
                        } else meltera.rt.DEvent.Make_view.setVolume(realVol, realVol);
                    }

                    if (DTitle.GameLoadView != null)
                        DTitle.GameLoadView.DrawBitmap();

                    // The loop ends when there is no scene, either because it failed to construct
                    // or it was cleared.
                    if (DTitle.GameLoadView == null) {
                        this.running = false;
                    }

                    if (OrgPlayerActivity.DrawBitmap)
                        touchFrames++;
                    else touchFrames = 0;
                    // The long-press flag turns on after the press lasts as many frames as the
                    // frame rate times this factor.
                    if (touchFrames >= DTitle.DSystem * 1.0F * DTitle.Make_view * 1.0F) {
                        OrgPlayerActivity.CLihuiControl = true;
                    }

                    DFloatButtonData.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
                    DFloatButtonData.glLoadIdentity();
                    DFloatButtonData.glTranslatef(0, 0, -1);
                    //绘图开始
                    int realFPS = DTitle.DSystem;
                    // Reports the measured rate when a frame took longer than the target; at 60
                    // fps, a 25 ms frame reports 40.
                    if ((int) this.frameTime > (1000 / DTitle.DSystem))
                        realFPS = (1000 / (int) this.frameTime);
                    DTitle.XBitmap.DEvent = realFPS;

                    XSCUI XSCUI = DTitle.XBitmap.Make_view;
                    for (int i = 0; i < XSCUI.DEvent.size(); ++i) {
                        meltera.root.shape.LDownTaskList sprite = (meltera.root.shape.LDownTaskList) XSCUI.DEvent.get(i);
                        // Only animations and sprites without a parent are drawn here.
                        if ((sprite instanceof XAnim) || (sprite.CLifeLine == null))
                            sprite.LDownTaskList(DFloatButtonData);
                    }

                    if (DTitle.DEvent) {
                        if (DTitle.XBitmap.DSystem == null)
                            DTitle.XBitmap.DSystem = new HotPath(meltera.rt.LDownTaskList.DEvent(200, 50));
                        DTitle.XBitmap.DSystem.Make_view();
                        // Animations count every frame sprite they hold
                        int spriteCount = DTitle.XBitmap.Make_view.DEvent.size();
                        for (meltera.root.shape.LDownTaskList sprite : (List<meltera.root.shape.LDownTaskList>) DTitle.XBitmap.Make_view.DEvent) {
                            if (sprite instanceof XAnim)
                                spriteCount += ((XAnim) sprite).DMain.size();
                        }
                        DTitle.XBitmap.DSystem.DEvent(new StringBuilder()
                                .append("\\s[18]")
                                .append("\\c[255,255,255]FPS:\\c[255,0,0]")
                                .append(DTitle.XBitmap.DEvent)
                                .append("\\c[255,255,255]")
                                .append("  Sprite:\\c[255,0,0]")
                                .append(spriteCount)
                                .toString());
                        DTitle.XBitmap.DSystem.DEvent(DTitle.XBitmap.DSystem.Make_view);
                        DTitle.XBitmap.DSystem.DEvent(DFloatButtonData);
                    }

                    // Short frames get a 2 ms pause before the buffer swap.
                    if (this.frameTime < (1000 / DTitle.DSystem)) {
                        try {
                            Thread.sleep(2);
                        } catch (Exception e) {
                        }
                    }
                    //绘图结束
                    this.eglHelper.egl.eglSwapBuffers(this.eglHelper.eglDisplay, this.eglHelper.eglSurface);
                    // Clears any pending EGL error so it does not carry into the next frame.
                    this.eglHelper.egl.eglGetError();
                }
            } else {
                break;
            }
        }
        // If the loop ended right after a release, state is rebuilt so the final destroy has
        // something to release.
        if (released) {
            this.eglHelper.init(new int[]{12325, 0, 12344});
            DFloatButtonData = (GL10) this.eglHelper.createSurface(gameView.getSurfaceHolder());
        }
        if (DFloatButtonData != null)
            this.eglHelper.destroy();
    }

}
