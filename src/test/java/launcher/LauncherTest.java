/*
 * Tests the launcher activity MainActive. Refused storage permissions finish it, and a launch that
 * is not the task root finishes at once. A second launcher in the same process still reaches a new
 * game. A granted first start unpacks the game, exits on a second back press, and shows a tip
 * until the group button is pressed. Start then finishes the launcher.
 */
package launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;

import com.orange.alone2020.R;
import com.orange.oge.MainActive;

import java.io.File;

import main.box.data.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The order matters, because assertArrayEquals compares it with the order of the permissions
     * the launcher requested.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void refusedStoragePermissionsCloseTheLauncher() {
        MainActive a = new Device().open(false).launcher.get();
        assertArrayEquals(STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Both permissions are reported denied. The launcher must finish without building its
        // start button, so startButton stays null.
        a.onRequestPermissionsResult(4399, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
        assertNull(a.startButton);
    }

    @Test
    public void aSecondLaunchIntoARunningTaskClosesItself() {
        ActivityController<MainActive> c = Robolectric.buildActivity(MainActive.class);
        // Marking the activity as not the task root is enough for create alone to finish it.
        shadowOf(c.get()).setIsTaskRoot(false);
        assertTrue(c.create().get().isFinishing());
    }

    @Test
    public void aLauncherOpenedAgainInTheSameProcessStartsTheGame() {
        Device d = new Device().open(true);
        assertTrue(d.waitLoaded());
        // The first launcher is taken fully through pause, stop and destroy before a second one
        // opens in the same process, where static state remains.
        d.launcher.pause().stop().destroy();
        Device again = new Device().open(true);
        try {
            assertTrue("the new launcher's start button takes touches", again.waitLoaded());
            again.toTitle().newGame();
        } finally {
            again.close();
        }
    }

    @Test
    public void grantedFirstStartLoadsAndStartWaitsForTheGroupButton() {
        Device d = new Device().open(false);
        MainActive a = d.launcher.get();
        try {
            // Since open(false) grants nothing, the first activity the launcher starts is the
            // permission request.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
            // The permissions are granted on the application shadow before the callback, so checks
            // made after it see them as granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
            a.onRequestPermissionsResult(4399, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // While loading, the start button shows a running animation and has no touch listener.
            assertTrue(((AnimationDrawable) a.startButton.getDrawable()).isRunning());
            assertNull(shadowOf(a.startButton).getOnTouchListener());
            // Loading ends when the start picture replaces the animation and the button takes touches.
            assertTrue(d.waitFor(() -> !(a.startButton.getDrawable() instanceof AnimationDrawable), 60000));
            assertNotNull(shadowOf(a.startButton).getOnTouchListener());
            // Loading places game.oge and map.oge in packDir.
            assertTrue(new File(AppGlobals.packDir + "game.oge").exists() && new File(AppGlobals.packDir + "map.oge").exists());

            // The first back press only shows the toast and leaves status null. The second calls
            // exit, which the trap turns into a SecurityException caught below, and records 0.
            Exit.trap();
            try {
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
                assertNull(Exit.status);
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } catch (SecurityException exited) {
            } finally {
                Exit.release();
            }
            assertEquals(Integer.valueOf(0), Exit.status);

            // Start pressed before the group button shows the tip dialog and starts no activity.
            d.touch(a.startButton);
            AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(tip.isShowing());
            assertEquals(a.getString(R.string.qun_need_tips), shadowOf(tip).getTitle().toString());
            assertNull(shadowOf(a).getNextStartedActivity());
            tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            d.pressGroupButton();
            Intent group = shadowOf(a).getNextStartedActivity();
            // The group intent's data is a URL with the URL-encoded "&k=" followed by the qun_key
            // string. Pressing the group button also stores clicked=true in the "qun" preferences.
            assertTrue(group.getDataString(), group.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
            assertTrue(group.getDataString().endsWith("%26k%3D" + a.getString(R.string.qun_key)));
            assertTrue(a.getSharedPreferences("qun", 0).getBoolean("clicked", false));
            assertFalse(a.isFinishing());
            // Once the group button has been pressed, start succeeds and the launcher finishes.
            assertTrue(d.pressStart());
            assertTrue(a.isFinishing());
        } finally {
            d.close();
        }
    }
}
