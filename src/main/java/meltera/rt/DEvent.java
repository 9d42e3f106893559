package meltera.rt;

import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * Static state shared by every caller; the two players are created once when the class loads.
 */
public class DEvent {

    public static boolean DHeader;
    public static int DSystem;
    public static int DrawBitmap;
    public static boolean LDownTaskList;
    public static int OrgPlayerActivity;
    public static int XSTitle;
    /** 播放器实例 */
    public static MediaPlayer DEvent;
    public static MediaPlayer Make_view;
    public static int CLihuiControl;
    public static int HotPath;

    static {
        // 以下两个对象创建后不再被引用
        new ArrayList<>();
        DEvent = new MediaPlayer();
        Make_view = new MediaPlayer();
        new MediaPlayer();
        // Both values start at 100 before any caller changes them.
        CLihuiControl = 100;
        HotPath = 100;
    }
}
