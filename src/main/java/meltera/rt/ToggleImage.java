/*
 * Holds a two-state image. Both bitmaps are stored, padded to power-of-two sizes when the engine
 * global asks for it. The one picked by useFirst is wrapped in a Sprite, and that choice is
 * recorded in checked. The string constructor loads both bitmaps from game resources and then goes
 * through the bitmap constructor.
 */
package meltera.rt;

import android.graphics.Bitmap;

public class ToggleImage {

    /**
     * 显示用的图片层
     */
    public Sprite sprite;
    /**
     * 两种状态的图片
     */
    public Bitmap[] images;

    public String command;

    public boolean touched = false;

    public ToggleImage partner;


    /**
     * 为 true 时初始显示第一张图片
     */
    public boolean checked = false;

    public boolean shownChecked = false;

    public boolean shownTouched = false;


    public ToggleImage(Bitmap onImage, Bitmap offImage, boolean useFirst) {
        // Slot 0 always holds the on image and slot 1 the off image, whether or not they were
        // padded.
        if (EngineGlobals.powerOfTwoBitmaps) {
            images = new Bitmap[2];
            images[0] = EngineUtil.padToPowerOfTwo(onImage);
            images[1] = EngineUtil.padToPowerOfTwo(offImage);
        } else {
            images = new Bitmap[2];
            images[0] = onImage;
            images[1] = offImage;
        }

        // true picks onImage and false picks offImage.
        Bitmap shown = useFirst ? images[0] : images[1];
        sprite = new Sprite(shown);

        touched = false;
        // checked matches the image the sprite was built with, while both shown flags start false.
        checked = useFirst;
        shownChecked = false;
        shownTouched = false;
    }

    /**
     * 两张图片从游戏资源载入
     */
    public ToggleImage(String onImage, String offImage, boolean useFirst) {
        this(main.rbrs.BitmapUtils.loadBitmap(onImage), main.rbrs.BitmapUtils.loadBitmap(offImage), useFirst);
    }
}
