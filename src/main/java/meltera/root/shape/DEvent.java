package meltera.root.shape;

import android.graphics.Bitmap;

/**
 * 精灵的位图与坐标
 */
public class DEvent {

    /**
     * 位图
     */
    public Bitmap Make_view;

    /**
     * 坐标（游戏像素，左上角为原点）
     */
    public int UpService, XSCG;

    /**
     * 位图内容已改变，下次绘制前重新上传贴图
     */
    public boolean DHeader;

    /**
     * 在位图上画完后调用，下次绘制时重新上传贴图
     */
    public void DEvent(Bitmap bitmap) {
        Make_view = bitmap;
        DHeader = true;
    }
}
