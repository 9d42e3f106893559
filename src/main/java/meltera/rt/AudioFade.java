/*
 * Static state for two MediaPlayer channels: each has a fading flag, a total and a remaining fade
 * length, and a volume that starts at 100. Both players are created once when the class loads.
 */
package meltera.rt;

import android.media.MediaPlayer;

public class AudioFade {

    public static boolean secondFading;
    public static int firstFadeLength;
    public static int firstFadeLeft;
    public static boolean firstFading;
    public static int secondFadeLeft;
    public static int secondFadeLength;
    /** 播放器实例 */
    public static MediaPlayer firstPlayer;
    public static MediaPlayer secondPlayer;
    public static int firstVolume;
    public static int secondVolume;

    static {
        firstPlayer = new MediaPlayer();
        secondPlayer = new MediaPlayer();
        // 此对象创建后不再被引用
        new MediaPlayer();
        firstVolume = 100;
        secondVolume = 100;
    }
}
