/*
 * Launcher screen that holds the game back behind storage permissions and a background load, then
 * hands off to the player activity. onCreate sets the layout and either calls initViews directly
 * or asks for the permissions, and onRequestPermissionsResult calls initViews and then onStart
 * once they are granted. onStart runs StartupLoader.loadGame on a new thread once, and its result
 * either enables the start button or shows a toast. Releasing the start button opens the player
 * through launchPlayer, unless a resource flag requires the group button to have been pressed
 * first, which that button's listener records in the "qun" preferences.
 */
package com.orange.oge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.orange.alone2020.R;

import meltera.rt.EngineGlobals;

import game.data.StartupLoader;

import java.io.File;

import main.test.opalyer.OrgPlayerActivity;

public class MainActive extends Activity {
    public Runnable startupTask;

    public ImageButton startButton;

    public boolean launched = false;

    public long lastBackPressTime;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onStart() {
        super.onStart();
        // Before the permissions are granted there are no views yet; the grant starts this again.
        if (startButton == null)
            return;
        // The loader is captured by the startup task below, which may outlive this call.
        final StartupLoader startup = new StartupLoader(this);

        File file = new File(startup.gamePackPath);
        // The loading animation is shown only while the game pack file is absent.
        if (!file.exists()) {
            AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.init_d);
            startButton.setImageDrawable(anim);
            anim.start();
        }


        // The task is built and started once per launcher; later onStart calls only redo the
        // animation check.
        if (startupTask != null)
            return;
        // The loading runs on the background thread; only the resulting UI change is posted to
        // the main thread.
        startupTask = () -> runOnUiThread(startup.loadGame(this) ? () -> {
            // The touch listener is attached only after loadGame returned true, so the button has
            // no start handling while the game is still loading.
            startButton.setEnabled(true);
            startButton.setImageDrawable(getResources().getDrawable(R.drawable.start_b));
            startButton.setOnTouchListener((v, e) -> {

                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    startButton.setImageDrawable(getResources().getDrawable(R.drawable.start_f));
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    startButton.setImageDrawable(getResources().getDrawable(R.drawable.start_b));
                    // With qun_need_click set to "1", the player starts only once the "clicked"
                    // flag is stored; until then each release shows a dialog whose button only
                    // closes it.
                    if (getResources().getString(R.string.qun_need_click).equals("1") &&
                            !getSharedPreferences("qun", Context.MODE_PRIVATE).getBoolean("clicked", false)) {
                        String qunBtnText = getResources().getString(R.string.qun_need_tips);
                        new AlertDialog.Builder(EngineGlobals.context)
                                .setTitle(qunBtnText)
                                .setPositiveButton("\u786e\u5b9a", (dialog, which) -> {

                                })
                                .create()
                                .show();
                    } else {
                        this.launchPlayer();
                    }
                }
                // Returning false leaves the event unconsumed, so the button's own press handling
                // still runs after the image swap.
                return false;
            });
        } : () -> Toast.makeText(this, "\u53d1\u751f\u9519\u8bef\uff0c\u65e0\u6cd5\u542f\u52a8\u6e38\u620f", Toast.LENGTH_LONG)
                .show());

        new Thread(startupTask).start();
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param context which activity
     ******************/
    public static void openQqGroup(Context context) {
        // The intent names no target component, so whichever installed app handles the URI scheme
        // receives it; if none does, startActivity throws and the catch below drops the tap.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + context.getString(R.string.qun_key)));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
        }
    }

    public static String READ_STORAGE_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";
    public static String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Both permissions are requested together in onCreate, and hasStoragePermissions requires both
     * to be granted.
     */
    public static String[] PERMISSIONS = {READ_STORAGE_PERMISSION, WRITE_STORAGE_PERMISSION};

    @SuppressLint("NewApi")
    public final boolean hasStoragePermissions() {
        // Before Android 6.0 permissions are granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public final void launchPlayer() {
        // The flag makes repeated releases start only one player; finish then removes this screen
        // from the back stack.
        if (this.launched)
            return;
        this.launched = true;

        Intent intent = new Intent();
        intent.setClass(this, OrgPlayerActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        // onStart relies on this field, returning early while it is still null.
        this.startButton = findViewById(R.id.buttonStart);

        ImageButton qunButton = findViewById(R.id.buttonQun);
        qunButton.setOnTouchListener((v, e) -> {

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                qunButton.setImageDrawable(getResources().getDrawable(R.drawable.more_f));
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                qunButton.setImageDrawable(getResources().getDrawable(R.drawable.more_b));
                // The flag is stored before the group page opens, so it lifts the start-button
                // dialog even if the intent fails.
                getSharedPreferences("qun", Context.MODE_PRIVATE).edit().putBoolean("clicked", true).apply();
                openQqGroup(this);
            }
            return false;
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task it finishes before creating any views, so
        // no second loader or thread starts.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        if (this.hasStoragePermissions())
            this.initViews();
        else {
            // The answer arrives in onRequestPermissionsResult, which checks the permissions again
            // and ignores the request code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                this.requestPermissions(PERMISSIONS, 4399);
            else
                finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastBackPressTime starts at 0, so the first press always shows the hint; presses at
            // 10000 and 11500 ms exit the process, while presses at 10000 and 12500 ms only show
            // the hint again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // initViews must run before onStart here, since onStart returns early while startButton is
        // null; if either permission is still missing the activity closes.
        if (this.hasStoragePermissions()) {
            this.initViews();
            this.onStart();
        } else
            this.finish();
    }
}
