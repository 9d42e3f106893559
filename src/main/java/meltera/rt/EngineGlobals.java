/*
 * Static engine-wide state: screen and game sizes, the game-to-screen scale and margins used by
 * drawing and touch tests, text defaults, the GL texture map, the Android context and the root
 * display, plus a byte-range copy helper.
 */
package meltera.rt;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

public class EngineGlobals {

    /**
     * 缩放比例
     */
    public static float scale;

    public static float inverseHalfHeight;

    public static float inverseHalfWidth;

    /**
     * 默认字体大小
     */
    public static float defaultFontSize = 18.0F;

    public static int frameRate = 30;

    public static float inverseScale;
    public static int marginX;

    public static float longPressSeconds = 1.0F;

    public static int gameWidth;

    public static int marginY;
    public static float lineSpacing = 1.5F;
    public static int screenHeight;
    public static int gameHeight;


    public static weldavan.game.scene.Scene scene;


    public static boolean debug;

    /**
     * 默认字体颜色
     */
    public static ArgbColor defaultTextColor = new ArgbColor(255, 255, 255);

    /**
     * 为 true 时文字逐字使用图片绘制
     */
    public static boolean textAsImages = false;

    /**
     * 为 true 时图片先经 EngineUtil.padToPowerOfTwo 处理
     */
    public static boolean powerOfTwoBitmaps = false;

    /**
     * Maps each uploaded Bitmap to its GL texture name; SpriteBase.draw fills it and needs it
     * non-null.
     */
    public static HashMap<Bitmap, Integer> textureIds;

    /**
     * 上下文
     */
    public static Context context;

    public static Class firstSceneClass;

    public static ScreenRoot screenRoot;

    public static int screenWidth;

    /**
     * 截取字节数组中 [start, end) 的部分
     */
    public static byte[] slice(byte[] data, int start, int end) {
        // A start past end throws NegativeArraySizeException here, outside the try; if the copy
        // fails, the zero-filled array is still returned. slice(data, 4, 10) copies the six bytes
        // at indexes 4 to 9.
        byte[] result = new byte[end - start];
        try {
            System.arraycopy(data, start, result, 0, result.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
