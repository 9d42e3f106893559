package meltera.rt;

import android.graphics.Bitmap;

/**
 * Gauge made of a background image and a foreground image; the foreground's visible width follows
 * the ratio of the current value to the maximum.
 */
public class CLihuiControl {
    /**
     * 背景图与前景图
     */
    public Bitmap[] LDownTaskList_3;
    /**
     * 最大值
     */
    public int DrawBitmap;
    /**
     * 当前值
     */
    public int OrgPlayerActivity;
    /**
     * 背景层
     */
    public HotPath DEvent;
    /**
     * 前景层
     */
    public HotPath DHeader;
    /**
     * 上次刷新时的值
     */
    public int Make_view;
    /**
     * 前景显示区域
     */
    public XAnim XSTitle;
    public Object DSystem;

    /**
     * 前景显示宽度随当前值与最大值之比变化
     */
    public CLihuiControl(Bitmap 背景图, Bitmap 前景图, int 当前值, int 最大值) {
        // The array is always created, so DEvent() can index it even when the constructor returns
        // early below.
        LDownTaskList_3 = new Bitmap[2];
        if (DTitle.GetUrl) {
            LDownTaskList_3[0] = LDownTaskList.LDownTaskList(背景图);
            LDownTaskList_3[1] = LDownTaskList.LDownTaskList(前景图);
        } else {
            LDownTaskList_3[0] = 背景图;
            LDownTaskList_3[1] = 前景图;
        }

        // With either image null, no layers or area are built and the values stay 0; the setters
        // and refresh below skip the null fields.
        if (背景图 == null || 前景图 == null) return;

        // 前景显示区域
        XSTitle = new XAnim(0, 0, LDownTaskList_3[0].getWidth(), LDownTaskList_3[1].getHeight());

        DEvent = new HotPath(LDownTaskList_3[0]);

        // 前景层
        DHeader = new HotPath(LDownTaskList_3[1], XSTitle);

        DrawBitmap = 最大值;
        OrgPlayerActivity = 当前值;
        // -1 differs from any non-negative current value, so the first refresh always computes the
        // width.
        Make_view = -1;
        LDownTaskList();
    }

    /**
     * 背景图与前景图从游戏资源载入
     */
    public CLihuiControl(String 背景图, String 前景图, int 当前值, int 最大值) {
        this(main.rbrs.BitmapUtils.loadBitmap(背景图), main.rbrs.BitmapUtils.loadBitmap(前景图), 当前值, 最大值);
    }

    public void DEvent() {
        if (DEvent != null) {
            DEvent.DHeader();
        }

        if (DHeader != null) {
            DHeader.DHeader();
        }

        // Each slot is nulled after recycling, so a second call does not recycle it again.
        if (null != LDownTaskList_3[0] && !LDownTaskList_3[0].isRecycled()) {
            LDownTaskList_3[0].recycle();
            LDownTaskList_3[0] = null;
        }

        if (null != LDownTaskList_3[1] && !LDownTaskList_3[1].isRecycled()) {
            LDownTaskList_3[1].recycle();
            LDownTaskList_3[1] = null;
        }

        if (XSTitle != null) {
            XSTitle.DSystem();
        }

    }

    /**
     * 设置横坐标
     *
     * @param x 横坐标
     */
    public void DEvent(int x) {
        if (DEvent != null) {
            DEvent.UpService = x;
        }
        if (XSTitle != null) {
            XSTitle.UpService = x;
        }
    }

    /**
     * 设置是否可见
     */
    public void DEvent(boolean visible) {
        if (DEvent != null) {
            DEvent.CMovePic = visible;
        }
        if (DHeader != null) {
            DHeader.CMovePic = visible;
        }
    }

    /**
     * 设置层级
     *
     * @param View 最底层的层级
     */
    public void DrawBitmap(int View) {
        // Background at View, foreground at View + 1, area at View + 2.
        if (DEvent != null) {
            DEvent.LDownTaskList(View);
        }
        if (DHeader != null) {
            DHeader.LDownTaskList(View + 1);
        }
        if (XSTitle != null) {
            XSTitle.DEvent(View + 2);
        }
    }

    /**
     * 刷新函数
     */
    public void LDownTaskList() {
        // The width is recomputed only when the current value changed; changing only the maximum
        // does not trigger it.
        if (Make_view != OrgPlayerActivity) {
            Make_view = OrgPlayerActivity;
            // Example: current 30, maximum 120, foreground width 200 gives 50. A maximum of 0 with
            // a positive current divides by zero in float and casts to Integer.MAX_VALUE.
            if (XSTitle != null) {
                // 前景宽度乘以当前值与最大值之比
                XSTitle.CChoiceBase = (int) (1.0f * Make_view * DHeader.SText / (1.0f * DrawBitmap));
            }
        }
    }


    /**
     * 设置纵坐标
     */
    public void LDownTaskList(int y) {
        if (DEvent != null) {
            DEvent.XSCG = y;
        }
        if (XSTitle != null) {
            XSTitle.XSCG = y;
        }
    }
}
