/*
 * Pairs a bitmap with a game-pixel position; refreshBitmap swaps the bitmap and sets bitmapChanged
 * so the next SpriteBase.draw uploads it again.
 */
package meltera.root.shape;

import android.graphics.Bitmap;

/**
 * 精灵的位图与坐标
 */
public class PlacedBitmap {

    /**
     * 位图
     */
    public Bitmap bitmap;

    /**
     * 坐标（游戏像素，左上角为原点）
     */
    public int posX, posY;

    /**
     * 位图内容已改变，下次绘制前重新上传贴图
     */
    public boolean bitmapChanged;

    /**
     * 在位图上画完后调用，下次绘制时重新上传贴图
     */
    public void refreshBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
        bitmapChanged = true;
    }
}
