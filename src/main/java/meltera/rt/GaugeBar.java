/*
 * Builds a gauge from a background sprite and a foreground sprite placed inside a Viewport whose
 * width is cut to show the fraction value/maxValue of the foreground. The position and layer
 * setters apply to the background and the viewport, and the foreground is drawn relative to that
 * viewport. refresh must be called after value changes, and it recomputes the width only when
 * value differs from the last shown one.
 */
package meltera.rt;

import android.graphics.Bitmap;

public class GaugeBar {
    /**
     * 背景图与前景图
     */
    public Bitmap[] images;
    /**
     * 最大值
     */
    public int maxValue;
    /**
     * 当前值
     */
    public int value;
    /**
     * 背景层
     */
    public Sprite background;
    /**
     * 前景层
     */
    public Sprite foreground;
    /**
     * 上次刷新时的值
     */
    public int shownValue;
    /**
     * 前景显示区域
     */
    public Viewport foregroundArea;
    public Object tag;

    /**
     * 前景显示宽度随当前值与最大值之比变化
     */
    public GaugeBar(Bitmap backgroundImage, Bitmap foregroundImage, int initialValue, int maximum) {
        // The array is always created, so release() can index it even when the constructor returns
        // early below.
        images = new Bitmap[2];
        // When powerOfTwoBitmaps is set, both images are replaced by EngineUtil.padToPowerOfTwo's
        // result before any sprite uses them.
        if (EngineGlobals.powerOfTwoBitmaps) {
            images[0] = EngineUtil.padToPowerOfTwo(backgroundImage);
            images[1] = EngineUtil.padToPowerOfTwo(foregroundImage);
        } else {
            images[0] = backgroundImage;
            images[1] = foregroundImage;
        }

        // With either image null, no sprites or viewport are created, and every other method skips
        // those null parts.
        if (backgroundImage == null || foregroundImage == null) return;

        // 前景显示区域
        foregroundArea = new Viewport(0, 0, images[0].getWidth(), images[1].getHeight());

        background = new Sprite(images[0]);

        // 前景层
        foreground = new Sprite(images[1], foregroundArea);

        maxValue = maximum;
        value = initialValue;
        // -1 differs from any non-negative initial value, so the first refresh then sets the
        // width.
        shownValue = -1;
        refresh();
    }

    /**
     * 背景图与前景图从游戏资源载入
     */
    public GaugeBar(String backgroundImage, String foregroundImage, int initialValue, int maximum) {
        this(main.rbrs.BitmapUtils.loadBitmap(backgroundImage), main.rbrs.BitmapUtils.loadBitmap(foregroundImage), initialValue, maximum);
    }

    public void release() {
        if (background != null) {
            background.release();
        }

        if (foreground != null) {
            foreground.release();
        }

        // Recycling and then nulling each slot lets a second release skip it.
        if (null != images[0] && !images[0].isRecycled()) {
            images[0].recycle();
            images[0] = null;
        }

        if (null != images[1] && !images[1].isRecycled()) {
            images[1].recycle();
            images[1] = null;
        }

        if (foregroundArea != null) {
            foregroundArea.dispose();
        }

    }

    /**
     * 设置横坐标
     *
     * @param x 横坐标
     */
    public void setX(int x) {
        if (background != null) {
            background.posX = x;
        }
        // The foreground is not moved itself; it is drawn relative to the viewport, which moves
        // here.
        if (foregroundArea != null) {
            foregroundArea.posX = x;
        }
    }

    /**
     * 设置是否可见
     */
    public void setVisible(boolean visible) {
        if (background != null) {
            background.visible = visible;
        }
        if (foreground != null) {
            foreground.visible = visible;
        }
    }

    /**
     * 设置层级
     *
     * @param layer 最底层的层级
     */
    public void setLayer(int layer) {
        // Background at layer, foreground at layer + 1, area at layer + 2.
        if (background != null) {
            background.setLayer(layer);
        }
        if (foreground != null) {
            foreground.setLayer(layer + 1);
        }
        if (foregroundArea != null) {
            foregroundArea.setLayer(layer + 2);
        }
    }

    /**
     * 刷新函数
     */
    public void refresh() {
        if (shownValue != value) {
            shownValue = value;
            if (foregroundArea != null) {
                // 前景宽度乘以当前值与最大值之比
                foregroundArea.width = (int) ((float) shownValue * foreground.width / maxValue);
            }
        }
    }


    /**
     * 设置纵坐标
     */
    public void setY(int y) {
        if (background != null) {
            background.posY = y;
        }
        if (foregroundArea != null) {
            foregroundArea.posY = y;
        }
    }
}
