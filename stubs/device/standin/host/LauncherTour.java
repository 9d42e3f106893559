/*
 * Tour of the launcher and the player for the start (standin.host.Start): the user opens the app,
 * answers the storage permission request, waits while the game is read, presses start before the
 * group button (a tip), presses the group button (its link is for an outside app, which this
 * device lacks), presses start, and at the title presses back and cancels the quit dialog. Only
 * the user's and the system's parts; the program does the work. Prints each step.
 */
package standin.host;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;

import com.orange.oge.MainActive;

import game.scene.TitleScene;

import main.test.opalyer.OrgPlayerActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class LauncherTour {
    /** Pre: a Device not yet opened. Post: the title screen with its buttons. */
    public static void run(Device d) {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        d.open(false);
        MainActive a = d.launcher.get();
        Intent ask = shadowOf(a).getNextStartedActivity();
        System.out.println("--- launcher: the system asks for " + String.join(", ", ask == null ? new String[0] : ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        a.onRequestPermissionsResult(4399, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        System.out.println("granted; start button shows " + (a.startButton.getDrawable() instanceof AnimationDrawable ? "the loading animation (init_d)" : "its picture"));
        boolean loaded = d.waitFor(() -> !(a.startButton.getDrawable() instanceof AnimationDrawable), 60000);
        System.out.println("game read: " + loaded + ", start button enabled: " + (shadowOf(a.startButton).getOnTouchListener() != null));

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("back once: toast '" + ShadowToast.getTextOfLatestToast() + "'");

        d.touch(a.startButton);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("start before the group button: dialog '" + (tip == null ? "none" : shadowOf(tip).getTitle()) + "'");
        if (tip != null) {
            tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            d.idle();
        }
        d.pressGroupButton();
        Intent group = shadowOf(a).getNextStartedActivity();
        System.out.println("group button: opens " + (group == null ? "nothing" : group.getData() + ", apps here that handle it: "
                + a.getPackageManager().queryIntentActivities(group, 0).size()) + "; clicked=" + a.getSharedPreferences("qun", Context.MODE_PRIVATE).getBoolean("clicked", false));
        System.out.println("start: player opened=" + d.pressStart());
        d.waitFor(() -> d.scene() instanceof TitleScene && d.screen().contains("Exit"), 20000);
        System.out.println(d.screen());

        d.key(KeyEvent.KEYCODE_BACK);
        d.waitFor(() -> OrgPlayerActivity.exitDialog.isShowing(), 5000);
        System.out.println("back: dialog '" + shadowOf(OrgPlayerActivity.exitDialog).getTitle() + "' showing=" + OrgPlayerActivity.exitDialog.isShowing());
        OrgPlayerActivity.exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        d.idle();
        d.frames(10);
        System.out.println("取消: dialog showing=" + OrgPlayerActivity.exitDialog.isShowing() + ", the game goes on\n" + d.screen());
    }
}
