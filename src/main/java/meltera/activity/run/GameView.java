/*
 * Full-screen SurfaceView that fills the engine globals and forwards the view's events to a
 * RenderThread. The constructor records screen and game size, then initView computes the letterbox
 * scale and margins and starts the render thread, which waits for the surface and focus callbacks
 * passed on below. Key and touch handlers only write InputState flags that the render loop reads
 * each frame, and the loop calls setupGl to reset GL state for a given size.
 */
package meltera.activity.run;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import meltera.rt.EngineGlobals;
import meltera.rt.InputState;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder holder;
    public RenderThread renderThread;

    public GameView(Activity activity, int gameWidth, int gameHeight, Class cls) {
        super(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // These must be stored before initView runs, because its scale and margin math reads them.
        EngineGlobals.screenHeight = displayMetrics.heightPixels;
        EngineGlobals.screenWidth = displayMetrics.widthPixels;
        EngineGlobals.gameWidth = gameWidth;
        EngineGlobals.gameHeight = gameHeight;
        EngineGlobals.firstSceneClass = cls;

        initView();
    }
    public void initView() {
        setFocusableInTouchMode(true);
        setFocusable(true);
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        EngineGlobals.textureIds = new HashMap<>();
        EngineGlobals.context = getContext();
        // Scale the game to the screen height first; fall back to the width if it does not fit
        EngineGlobals.scale = (float) EngineGlobals.screenHeight / EngineGlobals.gameHeight;
        EngineGlobals.inverseScale = (float) EngineGlobals.gameHeight / EngineGlobals.screenHeight;
        // For example, a 2340x1080 screen and a 960x540 game give scale 2.0, marginX (2340 - 1920)
        // / 2 = 210 and marginY 0.
        EngineGlobals.marginX = (int) ((EngineGlobals.screenWidth - (EngineGlobals.gameWidth * EngineGlobals.scale)) / 2.0f);
        EngineGlobals.marginY = 0;
        // A negative margin means the height-fitted width overflows the screen; a 1080x1920 screen
        // with a 960x540 game gives marginX about -1166, so scale becomes 1.125 and marginY (1920
        // - 607.5) / 2 = 656.
        if (EngineGlobals.marginX < 0) {
            EngineGlobals.scale = (float) EngineGlobals.screenWidth / EngineGlobals.gameWidth;
            EngineGlobals.inverseScale = (float) EngineGlobals.gameWidth / EngineGlobals.screenWidth;
            EngineGlobals.marginX = 0;
            EngineGlobals.marginY = (int) ((EngineGlobals.screenHeight - (EngineGlobals.gameHeight * EngineGlobals.scale)) / 2.0f);
        }
        // The margins are added to the game size before halving; with the 960x540 game and marginX
        // 210 this gives 1 / 585 and 1 / 270.
        EngineGlobals.inverseHalfWidth = 1.0f / ((EngineGlobals.gameWidth + EngineGlobals.marginX) / 2.0f);
        EngineGlobals.inverseHalfHeight = 1.0f / ((EngineGlobals.gameHeight + EngineGlobals.marginY) / 2.0f);
        // The thread starts from the constructor, before any surface exists, and idles until
        // surfaceCreated and window focus arrive.
        startRenderThread();
    }

    public void setupGl(GL10 gl10, int width, int height) {
        gl10.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl10.glShadeModel(GL10.GL_SMOOTH);
        gl10.glClearDepthf(1.0f);
        // Depth writes are off, so drawing one sprite never changes the depth buffer for the next.
        gl10.glDepthMask(false);
        gl10.glEnable(GL10.GL_BLEND);
        gl10.glEnable(GL10.GL_DEPTH_TEST);
        gl10.glEnable(GL10.GL_ALPHA_TEST);
        // The source colour is added unscaled, which expects premultiplied-alpha textures; the
        // alpha test then drops fragments with alpha of 0.1 or less.
        gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl10.glAlphaFunc(GL10.GL_GREATER, 0.1f);
        gl10.glDepthFunc(GL10.GL_LEQUAL);
        gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl10.glViewport(0, 0, width, height);
        gl10.glMatrixMode(GL10.GL_PROJECTION);
        gl10.glLoadIdentity();
        // The projection maps one unit to one pixel with the origin at the lower left and y
        // growing upward.
        gl10.glOrthof(0.0f, width, 0.0f, height, 1.0f, -1.0f);
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl10.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    public void startRenderThread() {
        renderThread = new RenderThread(this);
        renderThread.start();
    }

    public SurfaceHolder getSurfaceHolder() {
        return this.holder;
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back and Home are both consumed so the system does not act on them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputState.backPressed = true;
            InputState.menuPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            InputState.menuPressed = false;
            InputState.backPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu sets its flag but returns false, so the system still handles the key; every
            // other key clears it.
            InputState.menuPressed = true;
        } else {
            InputState.menuPressed = false;
        }
        // Reached for every key except Back and Home, so only Back leaves backPressed set after a
        // key down.
        InputState.backPressed = false;
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Releasing any key clears both flags, so they stay set only while a key is held.
        InputState.backPressed = false;
        InputState.menuPressed = false;
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The start Y is kept separately from the moving Y.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            InputState.touchDown = true;
            InputState.touchReleased = false;
            InputState.touchX = motionEvent.getX();
            InputState.touchY = InputState.dragAnchorY = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            InputState.dragging = true;
            InputState.touchX = motionEvent.getX();
            InputState.touchY = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // A release restarts the long-press frame count and flags touchReleased; touchX and
            // touchY keep the last position.
            renderThread.touchFrames = 0;
            InputState.touchReleased = true;
            InputState.dragging = false;
            InputState.touchDown = false;
            InputState.longPress = false;
        } else {
            renderThread.touchFrames = 0;
            InputState.touchReleased = false;
            InputState.dragging = false;
            InputState.touchDown = false;
            InputState.longPress = false;
            return false;
        }
        return true;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        renderThread.onWindowFocusChanged(hasFocus);
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The reported width and height are ignored; the loop reapplies setupGl with the screen
        // size stored in EngineGlobals.
        renderThread.onSurfaceChanged();
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        renderThread.onSurfaceCreated();
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        renderThread.onSurfaceDestroyed();
    }
}
