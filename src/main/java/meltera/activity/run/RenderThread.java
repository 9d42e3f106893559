/*
 * Game loop thread that owns the EGL context and drives every frame. GameView's surface, focus and
 * size callbacks change flags under this thread's monitor and notify it; renderLoop waits on that
 * monitor while shouldWait holds, recreates the surface and GL state when sizeChanged is set, then
 * per frame advances audio fades, updates the scene, tracks long presses, draws the display list
 * and swaps buffers. The constructor builds the ScreenRoot and first scene from EngineGlobals, so
 * GameView must have stored firstSceneClass first, and the loop clears running when the scene is
 * null after an update.
 */
package meltera.activity.run;

import meltera.rt.ScreenRoot;
import meltera.rt.EngineGlobals;
import meltera.rt.Sprite;
import meltera.rt.InputState;
import meltera.rt.Viewport;
import meltera.rt.DisplayList;

import java.util.List;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

public class RenderThread extends Thread {
    /**
     * Static, and replaced each time the loop creates a surface.
     */
    public static GL10 sharedGl;
    /**
     * run waits for this single permit before rendering and hands it straight back.
     */
    public static final Semaphore glLock = new Semaphore(1);
    public boolean destroyRequested;
    public float frameTime;
    public boolean hasSurface;
    public int frameIndex;
    public boolean focused;
    public EglHelper eglHelper;
    public GameView gameView;
    public long lastFrameTime;
    public boolean running;
    public boolean sizeChanged = true;
    public boolean surfaceLost;
    /**
     * Counts consecutive frames with a touch held; GameView resets it on release or cancel.
     */
    public int touchFrames = 0;

    public RenderThread(GameView gameView) {
        this.gameView = gameView;
        this.running = true;
        EngineGlobals.screenRoot = new ScreenRoot();
        EngineGlobals.screenRoot.createBars();
        try {
            EngineGlobals.scene = (weldavan.game.scene.Scene) EngineGlobals.firstSceneClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.frameIndex = 0;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        synchronized (this) {
            this.focused = hasFocus;
            // Only gaining focus wakes the loop; losing it takes effect at the next shouldWait
            // check.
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

    public void onSurfaceChanged() {
        synchronized (this) {
            // No notify here, so a size change alone does not wake a waiting loop; the flag is
            // read after the wait ends.
            this.sizeChanged = true;
        }
    }

    public final boolean shouldWait() {
        // The running term lets the loop leave the wait once running is cleared, even without a
        // surface or focus.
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
        this.eglHelper.init(new int[]{EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_NONE});
        boolean initialized = true;
        boolean released = false;
        while (this.running) {
            if (this.running) {
                boolean needsSetup;
                synchronized (this) {
                    // A requested destroy releases the EGL objects here, and the released branch
                    // below rebuilds them after the wait.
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
                    // sizeChanged starts true, so the first pass creates the surface; after that a
                    // new surface is made only after surfaceChanged or a destroy.
                    needsSetup = this.sizeChanged;
                    this.sizeChanged = false;
                    initialized = needsSetup;
                }
                if (released) {
                    this.eglHelper.init(new int[]{EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_NONE});
                    needsSetup = true;
                    initialized = true;
                }
                if (initialized) {
                    // createSurface binds the context to this thread, so every GL call below must
                    // stay on it.
                    sharedGl = (GL10) this.eglHelper.createSurface(gameView.getSurfaceHolder());
                    try {
                        Thread.sleep(100);
                    } catch (Exception e2) {
                    }
                    needsSetup = true;
                }
                if (needsSetup) {
                    // GL state is reset with the stored screen size, not the surface's reported
                    // size.
                    gameView.setupGl(sharedGl, EngineGlobals.screenWidth, EngineGlobals.screenHeight);
                    needsSetup = false;
                }
                // A zero screen dimension skips the whole frame, including the scene update and
                // the swap.
                if (EngineGlobals.screenWidth > 0 && EngineGlobals.screenHeight > 0) {
                    final long thisFrame = System.currentTimeMillis();
                    // frameTime holds the previous interval in milliseconds; on the first frame
                    // lastFrameTime is 0 and frameTime stays 0.
                    if (this.lastFrameTime > 0)
                        this.frameTime = (float) (thisFrame - this.lastFrameTime);
                    ++this.frameIndex;
                    // frameIndex cycles through 0 to 1000.
                    if (this.frameIndex > 1000) this.frameIndex = 0;
                    this.lastFrameTime = thisFrame;

                    if (meltera.rt.AudioFade.firstFading) {
                        meltera.rt.AudioFade.firstFadeLeft--;
                        // Volume falls linearly per frame: firstVolume 80 and firstFadeLength 60
                        // with 30 frames left give 0.8 * 0.5 = 0.4 on both channels, and reaching
                        // 0 stops the player instead.
                        final float volRatio = ((float) meltera.rt.AudioFade.firstFadeLeft) / ((float) meltera.rt.AudioFade.firstFadeLength);
                        final float realVol = meltera.rt.AudioFade.firstVolume / 100.0f * volRatio;
                        if (meltera.rt.AudioFade.firstFadeLeft <= 0) {
                            meltera.rt.AudioFade.firstFadeLeft = 0;
                            meltera.rt.AudioFade.firstFading = false;
                            meltera.rt.AudioFade.firstPlayer.stop();
                        } else meltera.rt.AudioFade.firstPlayer.setVolume(realVol, realVol);
                    }

                    // The second channel fades by the same rule with its own fields.
                    if (meltera.rt.AudioFade.secondFading) {
                        meltera.rt.AudioFade.secondFadeLeft--;
                        final float volRatio = ((float) meltera.rt.AudioFade.secondFadeLeft) / ((float) meltera.rt.AudioFade.secondFadeLength);
                        final float realVol = meltera.rt.AudioFade.secondVolume / 100.0f * volRatio;
                        if (meltera.rt.AudioFade.secondFadeLeft <= 0) {
                            meltera.rt.AudioFade.secondFadeLeft = 0;
                            meltera.rt.AudioFade.secondFading = false;
                            meltera.rt.AudioFade.secondPlayer.stop();
                        } else meltera.rt.AudioFade.secondPlayer.setVolume(realVol, realVol);
                    }

                    if (EngineGlobals.scene != null)
                        EngineGlobals.scene.update();

                    // Checked after the update, so a scene that clears itself still gets this
                    // frame drawn before the loop exits.
                    if (EngineGlobals.scene == null) {
                        this.running = false;
                    }

                    if (InputState.touchDown)
                        touchFrames++;
                    else touchFrames = 0;
                    // With frameRate 30 and longPressSeconds 1, longPress is set after 30 held
                    // frames and stays set until GameView clears it on release.
                    if (touchFrames >= EngineGlobals.frameRate * EngineGlobals.longPressSeconds) {
                        InputState.longPress = true;
                    }

                    sharedGl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
                    sharedGl.glLoadIdentity();
                    sharedGl.glTranslatef(0, 0, -1);
                    //绘图开始
                    int realFPS = EngineGlobals.frameRate;
                    // Reported FPS is capped at frameRate; frameRate 60 gives a 16 ms budget, and
                    // a 25 ms frame reports 1000 / 25 = 40.
                    if ((int) this.frameTime > (1000 / EngineGlobals.frameRate))
                        realFPS = (1000 / (int) this.frameTime);
                    EngineGlobals.screenRoot.fps = realFPS;

                    DisplayList displayList = EngineGlobals.screenRoot.displayList;
                    for (int i = 0; i < displayList.sprites.size(); ++i) {
                        meltera.root.shape.SpriteBase sprite = (meltera.root.shape.SpriteBase) displayList.sprites.get(i);
                        // Only viewports and sprites without a parent viewport are drawn here.
                        if ((sprite instanceof Viewport) || (sprite.viewport == null))
                            sprite.update(sharedGl);
                    }

                    if (EngineGlobals.debug) {
                        // The overlay sprite is created on the first debug frame and reused after
                        // that.
                        if (EngineGlobals.screenRoot.fpsSprite == null)
                            EngineGlobals.screenRoot.fpsSprite = new Sprite(meltera.rt.EngineUtil.newBitmap(200, 50));
                        EngineGlobals.screenRoot.fpsSprite.clearBitmap();
                        // Viewports count every child sprite they hold
                        int spriteCount = EngineGlobals.screenRoot.displayList.sprites.size();
                        for (meltera.root.shape.SpriteBase sprite : (List<meltera.root.shape.SpriteBase>) EngineGlobals.screenRoot.displayList.sprites) {
                            if (sprite instanceof Viewport)
                                spriteCount += ((Viewport) sprite).children.size();
                        }
                        EngineGlobals.screenRoot.fpsSprite.drawText(new StringBuilder()
                                .append("\\s[18]")
                                .append("\\c[255,255,255]FPS:\\c[255,0,0]")
                                .append(EngineGlobals.screenRoot.fps)
                                .append("\\c[255,255,255]")
                                .append("  Sprite:\\c[255,0,0]")
                                .append(spriteCount)
                                .toString());
                        EngineGlobals.screenRoot.fpsSprite.refreshBitmap(EngineGlobals.screenRoot.fpsSprite.bitmap);
                        EngineGlobals.screenRoot.fpsSprite.draw(sharedGl);
                    }

                    // frameTime is the previous interval, so a fast previous frame adds a 2 ms
                    // pause before this swap.
                    if (this.frameTime < (1000 / EngineGlobals.frameRate)) {
                        try {
                            Thread.sleep(2);
                        } catch (Exception e) {
                        }
                    }
                    //绘图结束
                    this.eglHelper.egl.eglSwapBuffers(this.eglHelper.eglDisplay, this.eglHelper.eglSurface);
                    // Reading the error clears EGL's error state each frame; the value is
                    // discarded.
                    this.eglHelper.egl.eglGetError();
                }
            } else {
                break;
            }
        }
        if (released) {
            this.eglHelper.init(new int[]{EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_NONE});
            sharedGl = (GL10) this.eglHelper.createSurface(gameView.getSurfaceHolder());
        }
        // A non-null sharedGl means a surface was created at some point, so the EGL objects are
        // released on exit.
        if (sharedGl != null)
            this.eglHelper.destroy();
    }

}
