package main.test.opalyer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import meltera.activity.run.GameView;
import meltera.rt.EngineGlobals;

import game.scene.BootScene;
import game.scene.ScreenUi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.box.data.AppGlobals;

//游戏的主Activity,游戏就运行在这里
public class OrgPlayerActivity extends Activity implements  DialogInterface.OnKeyListener{

    public static AlertDialog.Builder exitDialogBuilder;
    public static void exitGame() {
    try {
      // Half-second pause before System.exit(0) ends the process. An interrupt only cuts the wait
      // short; exit still happens.
      Thread.sleep(500);
    } catch (InterruptedException e) {
    }
    System.exit(0);
     }

    public static void showExitDialog()
    {
        // Goes through showDialogHandler so the dialog is shown on the handler's thread, which
        // lets callers on other threads request it.
        showDialogHandler.sendMessage(showDialogHandler.obtainMessage());
    }

    /**
     * 调试用：在日志中显示内存概况（MB）
     */
    public static void displayBriefMemory(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Log.d("memory", "total:" + memoryInfo.totalMem / 1048576L + " avail:" + memoryInfo.availMem / 1048576L
                + " threshold:" + memoryInfo.threshold / 1048576L + " low:" + memoryInfo.lowMemory);
    }
    /*************弹出退出对话框***************/
    public static AlertDialog exitDialog = null;

    /**
     * 弹出退出对话框
     */
    public static Handler showDialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Needs onCreate to have built exitDialog. The isShowing check means repeated requests
            // show it only once.
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        }
    };


    // 接受消息 标志位0
    public Handler clearFlagHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            // Runs 50 ms after a key release (see onKeyUp) and clears the flag that back sets in
            // onKeyDown.
            meltera.rt.InputState.backPressed = false;
        }
    };

    // 空处理
    public Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 什么也不做
        }
    };

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//设置游戏为横屏
        // 屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must come before setContentView below; Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EngineGlobals.context = this;// 将游戏的主体Activity存入全局变量
        /*****************获取屏幕分辨率******************/
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        EngineGlobals.screenHeight = metrics.heightPixels;
        EngineGlobals.screenWidth  = metrics.widthPixels;
        // Portrait is forced when EngineGlobals.gameWidth does not exceed EngineGlobals.gameHeight; the
        // same two values size the GameView view below.
        if(EngineGlobals.gameWidth <= EngineGlobals.gameHeight)//适应窗体切换到竖屏
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Uses the activity stored in EngineGlobals.context just above. The one exitDialog built
        // here is reused for every quit request.
        exitDialogBuilder = new AlertDialog.Builder(EngineGlobals.context)
                .setTitle("是否退出游戏？")
                .setPositiveButton("确定",ExitClickListener.INSTANCE)
                .setNegativeButton("取消", CancelClickListener.INSTANCE);
        exitDialog = exitDialogBuilder.create();
        @SuppressWarnings("deprecation")
        GameView v = new GameView((Activity) EngineGlobals.context,
                EngineGlobals.gameWidth,
                EngineGlobals.gameHeight,
                BootScene.class);
        v.setFocusable(true);//控件可获取输入焦点
        setContentView(v);
        //将控制文件中的全局控制变量赋初始值
        AppGlobals.XSCUI = 3;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2)
    {
        // When set as a dialog's key listener, returning true swallows back, home and menu so they
        // do not act on the dialog.
        return (keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)
                || (keyCode == KeyEvent.KEYCODE_MENU);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets backPressed and returns true, so the default back handling does not finish the
        // activity. Menu and other keys clear backPressed and return false; only menu sets
        // menuPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            meltera.rt.InputState.backPressed = true;
            meltera.rt.InputState.menuPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            meltera.rt.InputState.menuPressed = false;
            meltera.rt.InputState.backPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            meltera.rt.InputState.menuPressed = true;
        }else
        {
            meltera.rt.InputState.menuPressed = false;
        }
        meltera.rt.InputState.backPressed = false;
        return false;
    }


    /**
     * menuPressed is cleared at once, but backPressed only after the delay, so a back press stays
     * flagged for 50 ms past release.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 延迟50毫秒关闭按钮按下标志
        clearFlagHandler.sendMessageDelayed(clearFlagHandler.obtainMessage(), 50);
        meltera.rt.InputState.menuPressed = false;
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        main.rbrs.SoundPlayer.pauseAll();
        // The save runs on a new thread so onPause does not wait for it.
        new Thread(() -> {
            String savePath = AppGlobals.rootPath + "homeSave.oge";
            List<Object> saveBytes = new ArrayList<>();
            //存档名称
            SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
            // The current time in yy/MM/dd HH:mm form is the first entry in saveBytes.
            main.rbrs.ByteReader.appendString(dateFormat.format(new Date()), saveBytes);
            main.rbrs.ByteReader.appendString(main.rbrs.GameState.interpreter.labelName, saveBytes);
            //游戏存档保存
            main.rbrs.GameState.interpreter.save(saveBytes);
            main.rbrs.GameState.session.variables.appendTo(saveBytes);
            main.rbrs.GameState.session.strings.appendTo(saveBytes);
            main.rbrs.GameState.stage.save(saveBytes);
            main.rbrs.GameState.session.backlog.appendTo(saveBytes);
            main.rbrs.ByteReader.appendInt(main.rbrs.GameState.customScreenIndex, saveBytes);
            game.canvas.ChatList chatList = main.rbrs.GameState.stage.chatList;
            // A missing chat list is saved as a single 0 entry.
            if(chatList != null)
            {
                chatList.save(saveBytes,0);
            }
            else
            {
                main.rbrs.ByteReader.appendInt(0, saveBytes);
            }
            ScreenUi screenUi = main.rbrs.GameState.stage.screenUi;
            // Likewise a null screen UI still writes one 0 entry.
            if(screenUi == null)
            {
                main.rbrs.ByteReader.appendInt(0, saveBytes);
            }
            else
            {
                // The boolean is stored as 1 or 0.
                main.rbrs.ByteReader.appendInt(screenUi.visible ? 1 : 0, saveBytes);
            }
            // The order of the appends above fixes each entry's position in saveBytes; saveBytes is
            // emptied right after this call.
            main.rbrs.ByteReader.writeFile(savePath, saveBytes);
            saveBytes.clear();
            main.rbrs.GameState.stage.animatedPictures.save(savePath + "m");
            meltera.rt.EngineUtil.writeCounters(savePath);
        }).start();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        main.rbrs.SoundPlayer.resumeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        main.rbrs.SoundPlayer.resumeAll();
        // homeSave.oge, the file onPause saves to, is deleted only when AppGlobals.homeSavePending is false.
        if(!AppGlobals.homeSavePending)
            main.rbrs.ByteReader.deleteRecursive(new File(AppGlobals.rootPath+"homeSave.oge"));
    }
}
