package meltera.rt;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

public class DTitle {

    /**
     * 缩放比例
     */
    public static float XSCUI;

    public static float XSCG;

    public static float UpService;

    /**
     * 默认字体大小
     */
    public static float DrawBitmap = 18.0F;

    public static int DSystem = 30;

    public static float DTitle;
    public static int XAnim;

    public static float Make_view = 1.0F;

    public static int OrgPlayerActivity;

    public static int DFloatButtonData;
    public static float CLifeLine = 1.5F;
    public static int CLihuiControl;
    public static int DHeader;


    public static weldavan.game.scene.DEvent GameLoadView;


    public static boolean DEvent;

    /**
     * 默认字体颜色
     */
    public static Make_view LDownTaskList = new Make_view(255, 255, 255);

    /**
     * 为 true 时文字逐字使用图片绘制
     */
    public static boolean XSTitle = false;

    /**
     * 为 true 时图片先经 LDownTaskList.LDownTaskList 处理
     */
    public static boolean GetUrl = false;

    public static HashMap<Bitmap, Integer> CMovePic;

    /**
     * 上下文
     */
    public static Context ADetailGindex;

    public static Class XES;

    public static DHeader XBitmap;

    public static int HotPath;

    /**
     * 截取字节数组中 [start, end) 的部分
     */
    public static byte[] DEvent(byte[] data, int start, int end) {
        // If end is less than start, this throws before the try. A copy out of range is only
        // logged, and the zero-filled array is still returned. Example: start 2 and end 5 gives 3
        // bytes.
        byte[] result = new byte[end - start];
        try {
            System.arraycopy(data, start, result, 0, result.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
