/*
 * Stand-in for the device and its user, under Robolectric (the program's host): it grants the
 * storage permissions, gives the GL view a surface and window focus, taps and presses keys where a
 * user would, and waits while the program's own render thread drives the frames. It does no part of
 * the program's work.
 */
package standin.host;

import android.Manifest;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.orange.alone2020.R;
import com.orange.oge.MainActive;

import java.util.function.BooleanSupplier;

import main.test.opalyer.OrgPlayerActivity;
import meltera.rt.EngineGlobals;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    public ActivityController<MainActive> launcher;
    public ActivityController<OrgPlayerActivity> player;
    public meltera.activity.run.GameView view;

    /** Installs nothing but the permissions; the launcher is created, started and shown. */
    public Device open(boolean grantStorage) {
        if (grantStorage)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's media stack plays any sound file, each one second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        launcher = Robolectric.buildActivity(MainActive.class).setup();
        return this;
    }

    /** Waits until the launcher's start-up work has read the game and enabled the start button. */
    public boolean waitLoaded() {
        return waitFor(() -> launcher.get().startButton != null && shadowOf(launcher.get().startButton).getOnTouchListener() != null, 60000);
    }

    public void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // The touch lands at (1,1) of the view, with 50 ms between down and up.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    public void pressGroupButton() {
        touch(launcher.get().findViewById(R.id.buttonQun));
    }

    /** Presses start; when the launcher opens the player, the player is created and shown. */
    public boolean pressStart() {
        touch(launcher.get().startButton);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        if (next == null || !OrgPlayerActivity.class.getName().equals(next.getComponent().getClassName()))
            return false;
        player = Robolectric.buildActivity(OrgPlayerActivity.class, next).setup();
        view = (meltera.activity.run.GameView) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
        // The system creates the surface and gives the window focus; the render thread then runs.
        view.surfaceCreated(view.getHolder());
        // The surface gets the game's own screen size, where a device would pass the display's
        // size.
        view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, EngineGlobals.screenWidth, EngineGlobals.screenHeight);
        view.onWindowFocusChanged(true);
        return true;
    }

    /** The user's way to the title: the game read, the group button, start, the title's buttons shown. */
    public Device toTitle() {
        if (!waitLoaded())
            throw new IllegalStateException("the game was not read");
        pressGroupButton();
        if (!pressStart() || !waitFor(() -> scene() instanceof game.scene.TitleScene && screen().contains("Exit"), 20000))
            throw new IllegalStateException("the title was not shown: " + screen());
        return this;
    }

    /** New game on the title screen, up to the first message. */
    public Device newGame() {
        tap(((game.scene.TitleScene) scene()).buttons[0]);
        if (!waitFor(() -> scene() instanceof game.scene.GameScene && screen().contains("message"), 20000))
            throw new IllegalStateException("no first message: " + screen());
        return this;
    }

    /**
     * A tap at a point of the game screen (game pixels), held for a few frames. The finger is lifted
     * between two frames (the render thread is held at the start of its loop meanwhile), so that no
     * check later in a frame takes a release that an earlier check of that frame did not see.
     */
    public void tap(int x, int y) {
        long t = SystemClock.uptimeMillis();
        float sx = x * EngineGlobals.scale + EngineGlobals.marginX, sy = y * EngineGlobals.scale + EngineGlobals.marginY;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
        frames(3);
        // On a device the window keeps focus through a tap. Here focus is dropped only to park the
        // render thread while the finger lifts.
        view.renderThread.onWindowFocusChanged(false);
        waitFor(() -> view.renderThread.getState() == Thread.State.WAITING, 5000);
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, sx, sy, 0));
        view.renderThread.onWindowFocusChanged(true);
        frames(3);
    }

    public void key(int keyCode) {
        player.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frames(3);
        player.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(3);
    }

    /** Lets the render thread run n more frames. */
    public void frames(int n) {
        int[] seen = {view.renderThread.frameIndex};
        int[] left = {n};
        waitFor(() -> {
            int now = view.renderThread.frameIndex;
            if (now != seen[0]) {
                left[0] -= (now - seen[0] + 1001) % 1001;
                seen[0] = now;
            }
            return left[0] <= 0 || !view.renderThread.isAlive();
        }, 20000);
    }

    /** Runs the main thread's queue and the render thread until the condition holds. */
    public boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean())
                return true;
            // Under Robolectric, SystemClock.sleep only moves the simulated clock, so Thread.sleep
            // gives the render thread real time.
            SystemClock.sleep(2);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scene now shown. */
    public weldavan.game.scene.Scene scene() {
        return EngineGlobals.scene;
    }

    /** What the screen shows: the scene, the message windows, the choices and the buttons. */
    public String screen() {
        weldavan.game.scene.Scene scene = scene();
        StringBuilder out = new StringBuilder("[" + (scene == null ? "no scene" : scene.getClass().getSimpleName()) + "]");
        game.canvas.Stage stage = main.rbrs.GameState.stage;
        if (stage != null) {
            for (game.canvas.MessageWindow w : stage.messageWindows)
                if (w.textSprite.visible && w.messageArgs != null && w.messageArgs.length > 2)
                    out.append("\n  message ").append(w.messageArgs[0].isEmpty() ? "" : w.messageArgs[0] + ": ").append(w.messageArgs[2]);
            if (stage.choiceMenu.active)
                for (Object b : stage.choiceMenu.items)
                    out.append("\n  choice ").append(button((meltera.rt.SpriteButton) b));
        }
        for (java.lang.reflect.Field f : scene == null ? new java.lang.reflect.Field[0] : scene.getClass().getFields()) {
            Object v;
            try {
                v = f.get(scene);
            } catch (IllegalAccessException e) {
                continue;
            }
            Object[] all = v instanceof Object[] ? (Object[]) v : v instanceof java.util.List ? ((java.util.List<?>) v).toArray() : new Object[]{v};
            for (int i = 0; i < all.length; i++)
                if (all[i] instanceof meltera.rt.SpriteButton && ((meltera.rt.SpriteButton) all[i]).background != null
                        && ((meltera.rt.SpriteButton) all[i]).background.visible)
                    out.append("\n  button ").append(f.getName()).append(all.length > 1 ? "[" + i + "] " : " ").append(button((meltera.rt.SpriteButton) all[i]));
        }
        return out.toString();
    }

    /** A button's text (if it has one) and its centre in game pixels. */
    public static String button(meltera.rt.SpriteButton b) {
        int[] c = centre(b);
        return (b.text == null || b.text.isEmpty() ? "" : "'" + b.text + "' ")
                + (b.tag instanceof String ? b.tag + " " : "") + "at " + c[0] + "," + c[1];
    }

    public static int[] centre(meltera.rt.SpriteButton b) {
        meltera.rt.Sprite h = b.background;
        int x = h.posX + h.width / 2, y = h.posY + h.height / 2;
        if (h.viewport != null) {
            x += h.viewport.posX + h.viewport.offsetX;
            y += h.viewport.posY + h.viewport.offsetY;
        }
        return new int[]{x, y};
    }

    public void tap(meltera.rt.SpriteButton b) {
        int[] c = centre(b);
        tap(c[0], c[1]);
    }

    /** Ends the render thread, as the process would. */
    public void close() {
        if (view != null) {
            view.renderThread.running = false;
            synchronized (view.renderThread) {
                view.renderThread.notify();
            }
        }
    }
}
