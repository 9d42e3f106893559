package meltera.activity.run;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import meltera.rt.DTitle;
import meltera.rt.OrgPlayerActivity;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class DrawBitmap extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder holder;
    public LDownTaskList renderThread;

    /**
     * The screen and game sizes are stored in shared static fields read by the render thread, so
     * they must be set before initView starts it.
     */
    public DrawBitmap(Activity activity, int gameWidth, int gameHeight, Class cls) {
        super(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        DTitle.CLihuiControl = displayMetrics.heightPixels;
        DTitle.HotPath = displayMetrics.widthPixels;
        DTitle.OrgPlayerActivity = gameWidth;
        DTitle.DHeader = gameHeight;
        DTitle.XES = cls;

        initView();
    }
    public void initView() {
        setFocusableInTouchMode(true);
        setFocusable(true);
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        DTitle.CMovePic = new HashMap<>();
        DTitle.ADetailGindex = getContext();
        // Scale the game to the screen height first; fall back to the width if it does not fit
        DTitle.XSCUI = (1.0f * DTitle.CLihuiControl) / (DTitle.DHeader * 1.0f);
        DTitle.DTitle = (1.0f * DTitle.DHeader) / (1.0f * DTitle.CLihuiControl);
        DTitle.XAnim = (int) ((DTitle.HotPath - (DTitle.OrgPlayerActivity * DTitle.XSCUI)) / 2.0f);
        DTitle.DFloatButtonData = 0;
        // A negative margin means the height-fit game is wider than the screen, so it is fitted to
        // the width with a vertical margin instead.
        if (DTitle.XAnim < 0) {
            DTitle.XSCUI = (1.0f * DTitle.HotPath) / (DTitle.OrgPlayerActivity * 1.0f);
            DTitle.DTitle = (1.0f * DTitle.OrgPlayerActivity) / (1.0f * DTitle.HotPath);
            DTitle.XAnim = 0;
            DTitle.DFloatButtonData = (int) ((DTitle.CLihuiControl - (DTitle.DHeader * DTitle.XSCUI)) / 2.0f);
        }
        // Reciprocal of half the game width plus horizontal margin; the next line does the same
        // for height.
        DTitle.UpService = 1.0f / (((DTitle.OrgPlayerActivity + DTitle.XAnim) * 1.0f) / 2.0f);
        DTitle.XSCG = 1.0f / (((DTitle.DHeader + DTitle.DFloatButtonData) * 1.0f) / 2.0f);
        // The thread starts here, before surfaceCreated, and waits until a surface and focus
        // exist.
        startRenderThread();
    }

    public void setupGl(GL10 gl10, int width, int height) {
        gl10.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl10.glShadeModel(GL10.GL_SMOOTH);
        gl10.glClearDepthf(1.0f);
        // Depth writes are off, so the depth test only compares against the cleared depth of 1.0.
        gl10.glDepthMask(false);
        gl10.glEnable(GL10.GL_BLEND);
        gl10.glEnable(GL10.GL_DEPTH_TEST);
        gl10.glEnable(GL10.GL_ALPHA_TEST);
        // Source colour is not multiplied by alpha, so textures are expected to be premultiplied.
        gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl10.glAlphaFunc(GL10.GL_GREATER, 0.1f);
        gl10.glDepthFunc(GL10.GL_LEQUAL);
        gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl10.glViewport(0, 0, width, height);
        gl10.glMatrixMode(GL10.GL_PROJECTION);
        gl10.glLoadIdentity();
        // Origin is at the bottom left, in screen pixels.
        gl10.glOrthof(0.0f, width, 0.0f, height, 1.0f, -1.0f);
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl10.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    public void startRenderThread() {
        renderThread = new LDownTaskList(this);
        renderThread.start();
    }

    public SurfaceHolder getSurfaceHolder() {
        return this.holder;
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key codes 4 and 3 are Back and Home; both are consumed so the system does not act on
        // them.
        if (keyCode == 4) {
            OrgPlayerActivity.DEvent = true;
            OrgPlayerActivity.LDownTaskList = false;
            return true;
        } else if (keyCode == 3) {
            OrgPlayerActivity.LDownTaskList = false;
            OrgPlayerActivity.DEvent = false;
            return true;
        } else if (keyCode == 82) {
            OrgPlayerActivity.LDownTaskList = true;
        } else {
            OrgPlayerActivity.LDownTaskList = false;
        }
        OrgPlayerActivity.DEvent = false;
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        OrgPlayerActivity.DEvent = false;
        OrgPlayerActivity.LDownTaskList = false;
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is DOWN, 2 is MOVE and 1 is UP; the start Y is kept separately from the moving
        // Y.
        if (motionEvent.getAction() == 0) {
            OrgPlayerActivity.DrawBitmap = true;
            OrgPlayerActivity.DTitle = false;
            OrgPlayerActivity.CLifeLine = motionEvent.getX();
            OrgPlayerActivity.CMovePic = OrgPlayerActivity.DFloatButtonData = motionEvent.getY();
        } else if (motionEvent.getAction() == 2) {
            OrgPlayerActivity.HotPath = true;
            OrgPlayerActivity.CLifeLine = motionEvent.getX();
            OrgPlayerActivity.CMovePic = motionEvent.getY();
        } else if (motionEvent.getAction() == 1) {
            // Resetting the frame count ends long-press timing at each release or cancel.
            renderThread.touchFrames = 0;
            OrgPlayerActivity.DTitle = true;
            OrgPlayerActivity.HotPath = false;
            OrgPlayerActivity.DrawBitmap = false;
            OrgPlayerActivity.CLihuiControl = false;
        } else {
            renderThread.touchFrames = 0;
            OrgPlayerActivity.DTitle = false;
            OrgPlayerActivity.HotPath = false;
            OrgPlayerActivity.DrawBitmap = false;
            OrgPlayerActivity.CLihuiControl = false;
            return false;
        }
        return true;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        renderThread.onWindowFocusChanged(hasFocus);
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        renderThread.onSurfaceChanged();
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        renderThread.onSurfaceCreated();
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        renderThread.onSurfaceDestroyed();
    }
}
