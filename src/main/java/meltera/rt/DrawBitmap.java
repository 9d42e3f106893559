package meltera.rt;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class DrawBitmap {

    public int DHeader;
    /**
     * 文字
     */
    public String CLihuiControl;
    /**
     * 文字不居中时的坐标
     */
    public int DTitle_2, XSCUI;
    /**
     * 为 true 时用 DSystem() 判断点击，否则用 CLihuiControl()
     */
    public boolean XAnim;
    /**
     * 普通与选中状态的背景图
     */
    public Bitmap[] Make_view;
    /**
     * 背景层
     */
    public HotPath DEvent;
    /**
     * 附加层
     */
    public HotPath DrawBitmap;
    /**
     * 文字层
     */
    public HotPath LDownTaskList_3;
    /**
     * 逐字绘制用的图片列表
     */
    public Object DSystem;

    public Object DFloatButtonData;
    /**
     * 为 true 时始终视为选中
     */
    public boolean OrgPlayerActivity_2 = false;

    /**
     * 文字是否居中
     */
    public boolean HotPath = false;

    /**
     * 是否选中
     */
    public boolean XSTitle = false;


    /**
     * text must not be null, since its length is read below.
     */
    public DrawBitmap(Bitmap Message, Bitmap Window, String text, XAnim anim, boolean withLayer, Object charBitmaps, boolean useDSystem, int flags, Make_view extra) {
        this.XAnim = useDSystem;

        Make_view = new Bitmap[2];//普通与选中状态
        if (DTitle.GetUrl) {
            this.Make_view[0] = LDownTaskList.LDownTaskList(Message);
            this.Make_view[1] = LDownTaskList.LDownTaskList(Window);
        } else {
            this.Make_view[0] = Message;
            this.Make_view[1] = Window;
        }

        // 背景层
        this.DEvent = new HotPath(this.Make_view[0], anim);
        // Layer 0 starts with the normal-state image.
        this.DEvent.DSystem(this.Make_view[0]);

        // 附加层
        if (withLayer) {
            // The overlay is a new bitmap with the same width and height as the background layer.
            this.DrawBitmap = new HotPath(LDownTaskList.DEvent(this.DEvent.SText, this.DEvent.SendFlower), anim);
        }

        this.DSystem = charBitmaps;

        this.CLihuiControl = text;
        // 文字居中
        this.HotPath = true;

        // An empty text creates no text layer, so LDownTaskList_3 stays null.
        if (this.CLihuiControl.length() > 0) {
            // 文字层
            this.LDownTaskList_3 = new HotPath(LDownTaskList.DEvent(this.DEvent.SText, this.DEvent.SendFlower), anim);
            DEvent(text, DTitle.LDownTaskList, DTitle.DrawBitmap, flags, extra);
        }

        // Starts the background at layer 0, the overlay at 1 and the text at 2.
        DrawBitmap(0);
    }

    public DrawBitmap(Bitmap Message, Bitmap Window, String text, XAnim anim, boolean withLayer, Object charBitmaps, boolean useDSystem, int flags, Make_view extra, int textX, int textY, boolean centered) {
        this.XAnim = useDSystem;

        Make_view = new Bitmap[2];//普通与选中状态
        if (DTitle.GetUrl) {
            this.Make_view[0] = LDownTaskList.LDownTaskList(Message);
            this.Make_view[1] = LDownTaskList.LDownTaskList(Window);
        } else {
            this.Make_view[0] = Message;
            this.Make_view[1] = Window;
        }

        // 背景层
        this.DEvent = new HotPath(this.Make_view[0], anim);
        this.DEvent.DSystem(this.Make_view[0]);

        // 附加层
        if (withLayer) {
            this.DrawBitmap = new HotPath(LDownTaskList.DEvent(this.DEvent.SText, this.DEvent.SendFlower), anim);
        }

        this.DSystem = charBitmaps;

        this.CLihuiControl = text;
        this.XSCUI = textX;
        this.DTitle_2 = textY;
        // 文字是否居中
        this.HotPath = centered;

        if (this.CLihuiControl.length() > 0) {
            // 文字层
            this.LDownTaskList_3 = new HotPath(LDownTaskList.DEvent(this.DEvent.SText, this.DEvent.SendFlower), anim);
            DEvent(text, DTitle.LDownTaskList, DTitle.DrawBitmap, flags, extra);
        }

        DrawBitmap(0);
    }

    /**
     * Same as the first constructor, but without character images, so DSystem stays null.
     */
    public DrawBitmap(Bitmap Message, Bitmap Window, String text, XAnim anim, boolean withLayer, boolean useDSystem, int flags, Make_view extra) {
        this.XAnim = useDSystem;

        Make_view = new Bitmap[2];//普通与选中状态
        if (DTitle.GetUrl) {
            this.Make_view[0] = LDownTaskList.LDownTaskList(Message);
            this.Make_view[1] = LDownTaskList.LDownTaskList(Window);
        } else {
            this.Make_view[0] = Message;
            this.Make_view[1] = Window;
        }

        // 背景层
        this.DEvent = new HotPath(this.Make_view[0], anim);
        this.DEvent.DSystem(this.Make_view[0]);

        // 附加层
        if (withLayer) {
            this.DrawBitmap = new HotPath(LDownTaskList.DEvent(this.DEvent.SText, this.DEvent.SendFlower), anim);
        }


        this.CLihuiControl = text;
        // 文字居中
        this.HotPath = true;

        if (this.CLihuiControl.length() > 0) {
            // 文字层
            this.LDownTaskList_3 = new HotPath(LDownTaskList.DEvent(this.DEvent.SText, this.DEvent.SendFlower), anim);
            DEvent(text, DTitle.LDownTaskList, DTitle.DrawBitmap, flags, extra);
        }

        DrawBitmap(0);
    }

    /**
     * 同上，两张背景图从游戏资源载入
     */
    public DrawBitmap(String Message, String Window, String text, XAnim anim, boolean withLayer, boolean useDSystem, int flags, Make_view extra) {
        this(main.rbrs.BitmapUtils.loadBitmap(Message), main.rbrs.BitmapUtils.loadBitmap(Window), text, anim, withLayer, useDSystem, flags, extra);
    }

    public boolean DrawBitmap() {
        if (null == DEvent) {
            return false;
        }

        if (XAnim) {
            // && binds tighter than ||, so a forced selection counts as selected whether or not
            // the layer is pressed.
            XSTitle = OrgPlayerActivity_2 || DEvent.DSystem() && OrgPlayerActivity.DrawBitmap;
        } else {
            XSTitle = OrgPlayerActivity_2 || DEvent.CLihuiControl() && OrgPlayerActivity.DrawBitmap;
        }

        if (DEvent.CMovePic) {
            //按选中状态切换背景
            Bitmap bm = XSTitle ? Make_view[1] : Make_view[0];
            // The image is swapped only when it differs from the one shown, which avoids a redraw
            // on every call.
            if (bm != DEvent.Make_view) {
                DEvent.DrawBitmap(bm);
            }


            return XSTitle;
        } else {
            // A hidden background still updates XSTitle but always reports false.
            return false;
        }
    }

    public boolean LDownTaskList() {
        boolean clicked;
        if (XAnim) {
            clicked = DEvent.DSystem() && OrgPlayerActivity.DTitle;
        } else {
            clicked = DEvent.CLihuiControl() && OrgPlayerActivity.DTitle;
        }

        // The click flag is cleared, so one press is reported only once.
        if (clicked) OrgPlayerActivity.DTitle = false;


        return clicked;
    }

    /**
     * 释放画布
     */
    public void DEvent() {

        if (LDownTaskList_3 != null) {
            LDownTaskList_3.DHeader();
        }


        if (DrawBitmap != null) {
            DrawBitmap.DHeader();
        }

        // Each slot is nulled after recycling, so a second call does not recycle it again.
        if (null != Make_view[0] && !Make_view[0].isRecycled()) {
            Make_view[0].recycle();
            Make_view[0] = null;
        }

        if (null != Make_view[1] && !Make_view[1].isRecycled()) {
            Make_view[1].recycle();
            Make_view[1] = null;
        }

        if (DEvent != null) {
            DEvent.DHeader();
        }

        // The character images held in DSystem are recycled here too, and the list is dropped.
        if (null != DSystem) {
            List List = (List) DSystem;
            for (int i = List.size() - 1; i >= 0; i--) {
                Bitmap bitmap = (Bitmap) List.get(i);
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        DSystem = null;
    }

    /**
     * 替换普通与选中状态的背景图，为 null 时使用 1x1 的图片
     */
    public void DEvent(Bitmap Message, Bitmap Window) {
        if (Make_view[0] != null && Make_view[0] != null && !Make_view[0].isRecycled()) {
            Make_view[0].recycle();
            Make_view[0] = null;
        }

        if (Make_view[1] != null && Make_view[1] != null && !Make_view[1].isRecycled()) {
            Make_view[1].recycle();
            Make_view[1] = null;
        }

        // A null image is replaced by a 1x1 bitmap, so both slots are never null afterwards.
        if (Message == null) {
            Make_view[0] = LDownTaskList.DEvent(1, 1);
        } else {
            if (DTitle.GetUrl) {
                Make_view[0] = LDownTaskList.LDownTaskList(Message);
            } else {
                Make_view[0] = Message;
            }
        }

        if (Window == null) {
            Make_view[1] = LDownTaskList.DEvent(1, 1);
        } else {
            if (DTitle.GetUrl) {
                Make_view[1] = LDownTaskList.LDownTaskList(Window);
            } else {
                Make_view[1] = Window;
            }
        }

        // Replacing the images also clears the forced selection.
        OrgPlayerActivity_2 = false;
    }


    /**
     * 对各层调用 DEvent(int, int, int)
     */
    public void DEvent(int RX, int RY, int RW) {
        if (DEvent != null) {
            DEvent.DEvent(RX, RY, RW);
        }

        if (LDownTaskList_3 != null) {
            LDownTaskList_3.DEvent(RX, RY, RW);
        }

        if (DrawBitmap != null) {
            DrawBitmap.DEvent(RX, RY, RW);
        }
    }

    /**
     * 对各层调用 LDownTaskList(float, float, int)
     */
    public void DEvent(float RX, float RY, int RH) {
        if (DEvent != null) {
            DEvent.LDownTaskList(RX, RY, RH);
        }

        if (LDownTaskList_3 != null) {
            LDownTaskList_3.LDownTaskList(RX, RY, RH);
        }

        if (DrawBitmap != null) {
            DrawBitmap.LDownTaskList(RX, RY, RH);
        }
    }

    /**
     * 以各层当前的 HotPath 值为起点调用 DEvent(float, float, int)
     */
    public void DEvent(float value, int count) {
        if (DEvent != null) {
            DEvent.DEvent(DEvent.HotPath, value, count);
        }

        if (LDownTaskList_3 != null) {
            LDownTaskList_3.DEvent(LDownTaskList_3.HotPath, value, count);
        }

        if (DrawBitmap != null) {
            DrawBitmap.DEvent(DrawBitmap.HotPath, value, count);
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

        if (LDownTaskList_3 != null) {
            LDownTaskList_3.UpService = x;
        }

        if (DrawBitmap != null) {
            DrawBitmap.UpService = x;
        }
    }

    /**
     * 设置各层的 HotPath 值
     */
    public void DEvent(float value) {
        if (DEvent != null) {
            DEvent.HotPath = value;
        }

        if (LDownTaskList_3 != null) {
            LDownTaskList_3.HotPath = value;
        }

        if (DrawBitmap != null) {
            DrawBitmap.HotPath = value;
        }
    }

    /**
     * 设置是否可见
     */
    public void DEvent(boolean visible) {
        if (DEvent != null) {
            DEvent.CMovePic = visible;
        }

        if (LDownTaskList_3 != null) {
            LDownTaskList_3.CMovePic = visible;
        }

        if (DrawBitmap != null) {
            DrawBitmap.CMovePic = visible;
        }
    }

    /**
     * 设置层级
     *
     * @param View 背景层的层级
     */
    public void DrawBitmap(int View) {
        if (DEvent != null) {
            DEvent.LDownTaskList(View);
        }

        if (LDownTaskList_3 != null) {
            // The text sits above the overlay at View + 1.
            LDownTaskList_3.LDownTaskList(View + 2);
        }

        if (DrawBitmap != null) {
            DrawBitmap.LDownTaskList(View + 1);
        }
    }

    /**
     * 设置纵坐标
     */
    public void LDownTaskList(int y) {
        if (DEvent != null) {
            DEvent.XSCG = y;
        }

        if (LDownTaskList_3 != null) {
            LDownTaskList_3.XSCG = y;
        }

        if (DrawBitmap != null) {
            DrawBitmap.XSCG = y;
        }
    }

    /**
     * 描画文字
     *
     * @param text  文字
     * @param color 字体颜色
     * @param size  字号
     */
    public void DEvent(String text, Make_view color, float size, int flags, Make_view extra) {
        // Runs before any text is drawn on the layer.
        this.LDownTaskList_3.Make_view();

        this.LDownTaskList_3.CChoiceBase.setTextSize(size);

        int textWidth = LDownTaskList.DEvent(text, this.LDownTaskList_3.CChoiceBase);
        int textHeight = LDownTaskList.DEvent(this.LDownTaskList_3.CChoiceBase);

        int x = 0, y = 0;
        if (!DTitle.XSTitle) {
            if (HotPath) {
                // 水平居中，纵向放在剩余高度的 1/3 处
                x = (this.LDownTaskList_3.SText - textWidth) / 2;
                y = (this.LDownTaskList_3.SendFlower - textHeight) / 3;
            } else {
                // 指定字坐标
                x = this.XSCUI;
                y = this.DTitle_2;
            }

            // 挂载字
            LDownTaskList_3.DEvent(text, x, y, color, size, flags, extra);
        } else {
            // 逐字使用图片绘制，图片数需与字数一致
            if (HotPath) {
                HotPath par = this.LDownTaskList_3;
                char[] chars = text.toCharArray();
                List<Bitmap> bitmaps = new ArrayList<>();
                if (null != DSystem) {
                    bitmaps = (List<Bitmap>) DSystem;
                }

                // The count of images must equal the count of characters; otherwise nothing is
                // drawn.
                if (bitmaps.size() == chars.length) {
                    // 所有字图片的总宽
                    int  Msk = 0;
                    for (int i = 0; i < bitmaps.size(); i++) {
                        Bitmap Temp = bitmaps.get(i);
                        Msk += Temp.getWidth();
                    }
                    // Half of the space left after the total image width becomes the left offset,
                    // which centers the row.
                    Msk = (this.LDownTaskList_3.SText - Msk) / 2;

                    int NNW = 0;
                    for (int i = 0; i < chars.length; i++) {
                        char Temp = chars[i];
                        Bitmap Mesge = bitmaps.get(i);

                        x = 0 + Msk + NNW;
                        // Centered vertically, then raised by one image height.
                        y = (this.LDownTaskList_3.SendFlower - Mesge.getHeight()) / 2 - Mesge.getHeight();
                        par.DEvent(String.valueOf(Temp), x, y, color, 18f, Mesge, flags, extra);
                        par.DEvent(par.Make_view);
                        // The next character starts right after this image's width.
                        NNW += Mesge.getWidth();
                    }
                }
            } else {
                HotPath par = this.LDownTaskList_3;
                char[] chars = text.toCharArray();
                List<Bitmap> bitmaps = new ArrayList<>();
                if (null != DSystem) {
                    bitmaps = (List<Bitmap>) DSystem;
                }

                // The count of images must equal the count of characters; otherwise nothing is
                // drawn.
                if (bitmaps.size() == chars.length) {
                    int Msk = XSCUI;
                    int NNW = 0;
                    for (int i = 0; i < chars.length; i++) {
                        char Temp = chars[i];
                        Bitmap Mesge = bitmaps.get(i);

                        x = 0 + Msk + NNW;
                        y = DTitle_2;
                        par.DEvent(String.valueOf(Temp), x, y, color, 18f, Mesge, flags, extra);
                        par.DEvent(par.Make_view);
                        NNW += Mesge.getWidth();
                    }
                }
            }

        }

        // Called once after all text has been drawn.
        this.LDownTaskList_3.DEvent(this.LDownTaskList_3.Make_view);
    }
}
