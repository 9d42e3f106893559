package meltera.rt;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 显示区域：裁剪并可滚动的一组精灵。子精灵的坐标相对于区域左上角再加上滚动量
 */
public class XAnim extends meltera.root.shape.LDownTaskList {

    /**
     * 区域的宽与高
     */
    public int CChoiceBase, XSFile;

    /**
     * 横向与纵向滚动量
     */
    public int OGeneralMethod, MupReceiver;

    /**
     * 子精灵
     */
    public List DMain = new ArrayList();

    public int scrollFrames;
    public float scrollX, scrollY, scrollToX, scrollToY;

    public XAnim(int x, int y, int w, int h) {
        UpService = x;
        XSCG = y;
        CChoiceBase = w;
        XSFile = h;
        DTitle.XBitmap.Make_view.DEvent.add(this);
        DEvent(ADetailGindex);
    }

    /**
     * 设置层级
     */
    public void DEvent(int layer) {
        ADetailGindex = layer;
        DTitle.XBitmap.Make_view.DEvent();
    }

    /**
     * 在 frames 帧内滚动到 (ox, oy)，frames 不大于 0 时立即到达
     */
    public void LDownTaskList(int ox, int oy, int frames) {
        scrollX = OGeneralMethod;
        scrollY = MupReceiver;
        scrollToX = ox;
        scrollToY = oy;
        scrollFrames = frames;
        if (frames <= 0) {
            OGeneralMethod = ox;
            MupReceiver = oy;
            scrollFrames = 0;
        }
    }

    @Override
    public void LDownTaskList() {
        super.LDownTaskList();
        scrollFrames = 0;
    }

    /**
     * 触点是否在区域内
     */
    public boolean DrawBitmap() {
        float x = OrgPlayerActivity.CLifeLine - DTitle.XAnim;
        float y = OrgPlayerActivity.CMovePic - DTitle.DFloatButtonData;
        return x > UpService * DTitle.XSCUI && x < (UpService + CChoiceBase) * DTitle.XSCUI
                && y > XSCG * DTitle.XSCUI && y < (XSCG + XSFile) * DTitle.XSCUI;
    }

    /**
     * 从根列表移除并清空子精灵列表
     */
    public void DSystem() {
        DTitle.XBitmap.Make_view.DEvent.remove(this);
        DMain.clear();
    }

    /**
     * 每帧更新后只在区域内画出各子精灵
     */
    @Override
    public void LDownTaskList(GL10 gl) {
        super.LDownTaskList(gl);
        if (scrollFrames > 0) {
            scrollX += (scrollToX - scrollX) / scrollFrames;
            scrollY += (scrollToY - scrollY) / scrollFrames;
            scrollFrames--;
            OGeneralMethod = Math.round(scrollX);
            MupReceiver = Math.round(scrollY);
        }
        if (!CMovePic) return;
        int h = (int) (XSFile * DTitle.XSCUI);
        gl.glEnable(GL10.GL_SCISSOR_TEST);
        gl.glScissor((int) (DTitle.XAnim + UpService * DTitle.XSCUI),
                (int) (DTitle.CLihuiControl - DTitle.DFloatButtonData - XSCG * DTitle.XSCUI) - h,
                (int) (CChoiceBase * DTitle.XSCUI), h);
        for (int i = 0; i < DMain.size(); i++) {
            ((meltera.root.shape.LDownTaskList) DMain.get(i)).LDownTaskList(gl);
        }
        gl.glDisable(GL10.GL_SCISSOR_TEST);
    }
}
