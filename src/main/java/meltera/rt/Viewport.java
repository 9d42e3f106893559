/*
 * Draws a clipped, scrollable group of child sprites. The constructor adds the viewport to the
 * screen root's display list and re-sorts that list. Each update first advances any scroll started
 * by scrollTo. It then turns on the GL scissor test over the viewport's scaled screen rectangle
 * while updating every child, so children draw only inside it. dispose takes the viewport off the
 * root list.
 */
package meltera.rt;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 显示区域：裁剪并可滚动的一组精灵。子精灵的坐标相对于区域左上角再加上滚动量
 */
public class Viewport extends meltera.root.shape.SpriteBase {

    /**
     * 区域的宽与高
     */
    public int width, height;

    /**
     * 横向与纵向滚动量
     */
    public int offsetX, offsetY;

    /**
     * 子精灵
     */
    public List children = new ArrayList();

    public int scrollFrames;
    public float scrollX, scrollY, scrollToX, scrollToY;

    public Viewport(int x, int y, int w, int h) {
        posX = x;
        posY = y;
        width = w;
        height = h;
        EngineGlobals.screenRoot.displayList.sprites.add(this);
        // Re-sorting right after the add puts the new viewport in layer order, using its current
        // layer value.
        setLayer(layer);
    }

    /**
     * 设置层级
     */
    public void setLayer(int newLayer) {
        layer = newLayer;
        EngineGlobals.screenRoot.displayList.sortByLayer();
    }

    /**
     * 在 frames 帧内滚动到 (ox, oy)，frames 不大于 0 时立即到达
     */
    public void scrollTo(int ox, int oy, int frames) {
        scrollX = offsetX;
        scrollY = offsetY;
        scrollToX = ox;
        scrollToY = oy;
        scrollFrames = frames;
        if (frames <= 0) {
            offsetX = ox;
            offsetY = oy;
            scrollFrames = 0;
        }
    }

    @Override
    public void stopTweens() {
        super.stopTweens();
        scrollFrames = 0;
    }

    /**
     * 触点是否在区域内
     */
    public boolean isTouched() {
        // Touch coordinates have the screen margins removed and are compared with the rectangle in
        // scaled units; the comparisons are strict, so a touch exactly on an edge does not count.
        float x = InputState.touchX - EngineGlobals.marginX;
        float y = InputState.touchY - EngineGlobals.marginY;
        return x > posX * EngineGlobals.scale && x < (posX + width) * EngineGlobals.scale
                && y > posY * EngineGlobals.scale && y < (posY + height) * EngineGlobals.scale;
    }

    /**
     * 从根列表移除并清空子精灵列表
     */
    public void dispose() {
        EngineGlobals.screenRoot.displayList.sprites.remove(this);
        children.clear();
    }

    /**
     * 每帧更新后只在区域内画出各子精灵
     */
    @Override
    public void update(GL10 gl) {
        super.update(gl);
        if (scrollFrames > 0) {
            // Each frame covers the remaining distance divided by the frames left, so the last
            // step divides by 1 and lands exactly on the target. Example from 0 to 100 in 4
            // frames: 25, then (100-25)/3 gives 50, then 75, then 100.
            scrollX += (scrollToX - scrollX) / scrollFrames;
            scrollY += (scrollToY - scrollY) / scrollFrames;
            scrollFrames--;
            offsetX = Math.round(scrollX);
            offsetY = Math.round(scrollY);
        }
        // Scrolling advances even while the viewport is hidden; only drawing is skipped.
        if (!visible) return;
        int h = (int) (height * EngineGlobals.scale);
        gl.glEnable(GL10.GL_SCISSOR_TEST);
        // glScissor measures y from the bottom of the screen, so the top edge is flipped and the
        // scaled height is subtracted. Example: screenHeight 720, marginY 0, posY 100, scale 1,
        // height 200 gives 720-100-200 = 420.
        gl.glScissor((int) (EngineGlobals.marginX + posX * EngineGlobals.scale),
                (int) (EngineGlobals.screenHeight - EngineGlobals.marginY - posY * EngineGlobals.scale) - h,
                (int) (width * EngineGlobals.scale), h);
        for (int i = 0; i < children.size(); i++) {
            ((meltera.root.shape.SpriteBase) children.get(i)).update(gl);
        }
        // Turning the scissor test off again keeps sprites drawn later from being clipped to this
        // rectangle.
        gl.glDisable(GL10.GL_SCISSOR_TEST);
    }
}
