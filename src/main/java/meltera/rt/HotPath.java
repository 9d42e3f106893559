package meltera.rt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public class HotPath extends meltera.root.shape.LDownTaskList {

    public Paint CChoiceBase;

    public int SText;
    public int SendFlower;//图片的宽高

    public Object APopToastTip;

    public Bitmap[] Upinfo;
    public int MupReceiver;
    public int stopCount;
    public int counter;
    public int IEventBase;
    public int XSFile;
    public boolean gift;
    public boolean DMain;
    public int[] XPlane;
    public String[] OGeneralMethod;
    public byte[] ProgressWebView;
    public byte[] maskData;

    {
        DMain = false;
        stopCount = 0;
        counter = 0;
        IEventBase = -1;
        XSFile = -1;
        MupReceiver = -1;
        gift = false;
    }

    /**
     * Shows one animation frame. With prebuilt frames, idx selects one and an out-of-range idx
     * keeps the current bitmap. Otherwise text must be "x,y". With fewer than two parts nothing
     * changes, and non-numeric parts throw NumberFormatException.
     */
    public HotPath drawFrame(String text, int idx) {
        int x, y;
        if (DMain && Upinfo != null) {
            if (idx < Upinfo.length) {
                // DrawBitmap does not release the previous bitmap, so the shared frames stay
                // usable for later cycles.
                DrawBitmap(Upinfo[idx]);
            }
            return this;
        }
        String[] axy = text.split(",");
        if (axy.length < 2) {
            return this;
        }
        x = Integer.valueOf(axy[0]);
        y = Integer.valueOf(axy[1]);
        if (maskData == null) {
            DSystem(LDownTaskList.DEvent(DTitle.DEvent(ProgressWebView, x, y)));
        } else {
            Bitmap mask = LDownTaskList.DEvent(maskData);
            Bitmap bg = LDownTaskList.DEvent(DTitle.DEvent(ProgressWebView, x, y));
            Bitmap rs;
            try {
                // The composite takes the mask's size and config. bg is drawn over the mask at the
                // origin, so any part of bg beyond the mask is cut off.
                rs = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
                Canvas canvas = new Canvas(rs);
                canvas.drawBitmap(mask, 0f, 0f, null);
                canvas.drawBitmap(bg, 0f, 0f, null);
            } catch (Exception e) {
                e.printStackTrace();
                rs = bg;
            }
            if (mask != null && !mask.isRecycled()) {
                mask.recycle();
            }
            // bg is recycled only when the composite replaced it. When composing failed, rs is bg
            // and is about to become the shown bitmap.
            if (rs != bg && bg != null && !bg.isRecycled()) {
                bg.recycle();
            }
            DSystem(rs);
        }
        return this;
    }

    /**
     * Registers in the parent's DMain when there is a parent, otherwise in the global list.
     * LDownTaskList then re-sorts that list.
     */
    public final void initSize(int w, int h) {

        CChoiceBase = new Paint();
        CChoiceBase.setAntiAlias(true);
        SText = w;
        SendFlower = h;
        if (CLifeLine != null) {
            CLifeLine.DMain.add(this);
        } else {
            DTitle.XBitmap.Make_view.DEvent.add(this);
        }
        LDownTaskList(ADetailGindex);
    }

    /**
     * Removes from the same list initSize added to.
     */
    public void detach() {
        if (CLifeLine == null) {
            DTitle.XBitmap.Make_view.DEvent.remove(this);
        } else {
            CLifeLine.DMain.remove(this);
        }
    }

    public void XSTitle() {
        detach();
    }

    public void drawEffect(String text, int x, int y, Make_view color,
                           float fs, Bitmap imgTextClear, int typeEffect,
                           Make_view ced) {
        int baseX = x;
        int baseY = LDownTaskList.DEvent(CChoiceBase) + y;
        if (Make_view != null) {
            Canvas canvas = new Canvas(Make_view);

            if (typeEffect == 1) {
                ColorMatrix colorMatrix = new ColorMatrix();
                // Keeps RGB and adds ced's values as offsets. Alpha is scaled by ced.DEvent/255,
                // so 128 gives about 0.5. The copy is shifted by one pixel to act as a shadow.
                float[] array = {
                        1, 0, 0, 0, ced.DSystem,
                        0, 1, 0, 0, ced.DrawBitmap,
                        0, 0, 1, 0, ced.LDownTaskList,
                        0, 0, 0, ced.DEvent / 255f * 1f, 0
                };
                colorMatrix.set(array);
                Paint filterPaint = new Paint();
                filterPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                canvas.drawBitmap(imgTextClear, baseX + 1, baseY + 1, filterPaint);
            } else if (typeEffect == 2) {
                // outline: redraw the bitmap around the base position in the outline color
                baseY -= LDownTaskList.DEvent(CChoiceBase);
                CChoiceBase.setColor(ced.DEvent());
                drawEffect(text, baseX + 1, baseY, ced, fs, imgTextClear, 0, null);
                drawEffect(text, baseX + 1, baseY - 1, ced, fs, imgTextClear, 0, null);
                drawEffect(text, baseX, baseY - 1, ced, fs, imgTextClear, 0, null);
                drawEffect(text, baseX - 1, baseY, ced, fs, imgTextClear, 0, null);
                drawEffect(text, baseX - 1, baseY + 1, ced, fs, imgTextClear, 0, null);
                drawEffect(text, baseX, baseY + 1, ced, fs, imgTextClear, 0, null);
            }
            ColorMatrix colorMatrix = new ColorMatrix();
            float[] array = {
                    1, 0, 0, 0, color.DSystem,
                    0, 1, 0, 0, color.DrawBitmap,
                    0, 0, 1, 0, color.LDownTaskList,
                    0, 0, 0, color.DEvent / 255f * 1f, 0
            };
            colorMatrix.set(array);
            Paint bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            canvas.drawBitmap(imgTextClear, baseX, baseY, bitmapPaint);
        }
    }

    public void DEvent(String text, int x, int y, Make_view color, float fs, Bitmap imgTextClear,
                       int typeEffect, Make_view ced) {
        drawEffect(text, x, y, color, fs, imgTextClear, typeEffect, ced);
    }

    public HotPath LDownTaskList(int layer) {

        ADetailGindex = layer;
        if (CLifeLine == null) {
            DTitle.XBitmap.Make_view.DEvent();
        } else {
            // Bubble sort by ADetailGindex, ascending. The strict > keeps equal layers in
            // insertion order. Every entry in DMain must be a HotPath or the cast throws.
            for (int i = 0; i < this.CLifeLine.DMain.size() - 1; i++) {

                for (int j = 0; j < this.CLifeLine.DMain.size() - 1 - i; j++) {

                    if (((HotPath) this.CLifeLine.DMain.get(j)).ADetailGindex > ((HotPath) this.CLifeLine.DMain.get(
                            j + 1)).ADetailGindex) {

                        HotPath temp = (HotPath) this.CLifeLine.DMain.get(j);
                        this.CLifeLine.DMain.set(j, (HotPath) this.CLifeLine.DMain.get(j + 1));
                        this.CLifeLine.DMain.set(j + 1, temp);
                    }
                }
            }
        }
        return this;
    }

    public void DEvent(String text) {

        int x = 0, y = 0;

        Canvas canvas = null;

        text = new String(text);
        // Escape codes become private marker characters 200 (newline), 201 (color) and 202 (size).
        // Input that already holds these characters is read as the same commands.
        text = text.replaceAll("\\\\[Nn]", charOf(200));
        text = text.replaceAll("\\\\[Cc]\\[([0-9]+,[0-9]+,[0-9]+)]", charOf(201) + "[$1]");
        text = text.replaceAll("\\\\[Ss]\\[([0-9]+)]", charOf(202) + "[$1]");

        CChoiceBase.setColor(DTitle.LDownTaskList.DEvent());

        if (Make_view != null) {
            canvas = new Canvas(Make_view);

        }
        while (text.length() > 0) {
            String le = text.substring(0, 1);
            text = text.substring(1, text.length());
            char c[] = le.toCharArray();
            if (c[0] == 200) {//\n
                // The line height is scaled by DTitle.CLifeLine before it is added.
                y = (int) (LDownTaskList.DEvent(CChoiceBase) * DTitle.CLifeLine + y);
                x = 0;
                continue;
            } else if (c[0] == 201) {//\c
                String[] result = splitTag(text, "[", "]", "\\[([0-9]+[，,][0-9]+[，,][0-9]+)]");
                String[] rgb = result[0].split(",");
                int r = 0, g = 0, b = 0, a = 255;
                // Any other component count leaves the color opaque black.
                if (rgb.length == 3) {
                    r = Integer.valueOf(rgb[0]);
                    g = Integer.valueOf(rgb[1]);
                    b = Integer.valueOf(rgb[2]);
                } else if (rgb.length == 4) {
                    r = Integer.valueOf(rgb[0]);
                    g = Integer.valueOf(rgb[1]);
                    b = Integer.valueOf(rgb[2]);
                    a = Integer.valueOf(rgb[3]);
                }

                // Color and size changes stay on paint after the call.
                CChoiceBase.setColor(Color.argb(a, r, g, b));
                text = result[1];
                continue;
            } else if (c[0] == 202) {//\s
                String[] result = splitTag(text, "[", "]", "\\[([0-9]+)]");
                CChoiceBase.setTextSize(Integer.parseInt(result[0]));
                text = result[1];
                continue;
            }
            // Without a bitmap, characters are neither drawn nor measured.
            if (canvas != null) {
                int baseY = LDownTaskList.DEvent(CChoiceBase) + y;
                int ac = CChoiceBase.getColor();
                CChoiceBase.setColor(ac);
                canvas.drawText(le, x, baseY, CChoiceBase);
                x += LDownTaskList.DEvent(le, CChoiceBase);
            }
        }
    }

    public HotPath(Bitmap bitmap) {
        super(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            this.initSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * 从游戏资源载入图片
     */
    public HotPath(String path) {
        this(main.rbrs.BitmapUtils.loadBitmap(path));
    }

    public HotPath(Bitmap bitmap, XAnim pAnim) {
        super(bitmap);
        this.CLifeLine = (XAnim) pAnim;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.initSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public HotPath(int w, int h, Make_view make_view) {

        Bitmap bitmap = LDownTaskList.DEvent(w, h);
        Canvas canvas;
        Paint paint;
        Rect rect;
        // With no make_view the bitmap is left as LDownTaskList.DEvent created it.
        if (make_view != null) {
            canvas = new Canvas(bitmap);
            paint = new Paint();
            paint.setColor(make_view.DEvent());
            rect = new Rect(0, 0, w, h);
            canvas.drawRect(rect, paint);
        }

        LDownTaskList(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            this.initSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public boolean CLihuiControl() {
        return hitTest(0, 0);
    }

    public final String charOf(int code) {
        return String.valueOf((char) code);
    }

    public final void drawShadow(Canvas canvas, String char1, Make_view ced, int x, int y) {
        // The paint color is saved and restored so the caller's color survives.
        int as = CChoiceBase.getColor();
        CChoiceBase.setColor(ced.DEvent());
        canvas.drawText(char1, x + 1, y + 1, CChoiceBase);
        CChoiceBase.setColor(as);
    }

    public void DEvent(String char1, int x, int y, Make_view color, float fs,
                           int typeEffect, Make_view ced) {
        // After drawing, the text size resets to DTitle.DrawBitmap and the color to the default,
        // so later calls start from these values.
        CChoiceBase.setColor(color.DEvent());
        CChoiceBase.setTextSize(fs);

        int baseX = x;
        int baseY = y;
        baseY += LDownTaskList.DEvent(CChoiceBase);

        if (Make_view != null) {
            Canvas canvas = new Canvas(Make_view);

            // The effect is drawn before the character so the character stays on top.
            if (typeEffect == 1) {
                drawShadow(canvas, char1, ced, baseX, baseY);
            } else if (typeEffect == 2) {
                drawOutline(canvas, char1, ced, baseX, baseY);
            }

            canvas.drawText(char1, baseX, baseY, CChoiceBase);
        }
        CChoiceBase.setTextSize(DTitle.DrawBitmap);
        CChoiceBase.setColor(DTitle.LDownTaskList.DEvent());
    }

    public void DEvent(String[] fs, int[] ft, byte[] iD, byte[] mD) {
        ProgressWebView = iD;
        maskData = mD;
        OGeneralMethod = fs;
        XPlane = ft;
        IEventBase = 0;
        XSFile = 0;
        // mode must be set before this call, because stopCount is only set to 180 updates when
        // mode is already 2.
        if (MupReceiver == 2) {
            stopCount = (30 * 6);
        }
    }

    /**
     * Inside a parent, touches outside the parent's area are rejected first. Positions are scaled
     * by DTitle.XSCUI and touches are offset by DTitle.XAnim and DTitle.DFloatButtonData. Both
     * bounds are strict, so a touch exactly on an edge misses.
     */
    public boolean hitTest(int x, int y) {
        if (Make_view == null || Make_view.isRecycled()) return false;
        int newUpService = (int) ((CLifeLine == null ? (float) UpService :
                CLifeLine.OGeneralMethod + CLifeLine.UpService + UpService) * DTitle.XSCUI);
        int newXSCG = (int) ((CLifeLine == null ? (float) XSCG :
                CLifeLine.MupReceiver + CLifeLine.XSCG + XSCG) * DTitle.XSCUI);
        if (CLifeLine != null) {
            if (OrgPlayerActivity.CLifeLine > (int) ((CLifeLine.CChoiceBase + CLifeLine.UpService) *
                    DTitle.XSCUI) || OrgPlayerActivity.CLifeLine < (int) (CLifeLine.UpService * DTitle.XSCUI)) {
                return false;
            }
            if (OrgPlayerActivity.CMovePic > (int) ((CLifeLine.XSFile + CLifeLine.XSCG) * DTitle.XSCUI) ||
                    OrgPlayerActivity.CMovePic < (int) (CLifeLine.XSCG * DTitle.XSCUI)) {
                return false;
            }
        }

        if (OrgPlayerActivity.CLifeLine - DTitle.XAnim > newUpService && OrgPlayerActivity.CLifeLine -
                DTitle.XAnim < newUpService + SText * DTitle.XSCUI && OrgPlayerActivity.CMovePic -
                DTitle.DFloatButtonData > newXSCG && OrgPlayerActivity.CMovePic - DTitle.DFloatButtonData <
                newXSCG + SendFlower * DTitle.XSCUI) {

            return true;
        }
        return false;
    }

    /**
     * Returns {contents between s1 and s2, text after s2}. text must start with s1 and contain s2.
     * For "[255,0,0]abc" this gives pos1=0, pos2=8 and s="255,0,0", so the rest is cut at 1+7+1=9,
     * which leaves "abc".
     */
    public final String[] splitTag(String text, String s1, String s2, String r) {
        int pos1 = text.indexOf(s1);
        int pos2 = text.indexOf(s2);
        String s = text.substring(pos1 + 1, pos2);
        text = text.substring(s1.length() + s.length() + s2.length(), text.length());
        // Full-width commas and spaces are normalized so the caller can split on ",".
        s = s.replaceAll(r, "$1").replaceAll(" ", "").replaceAll("，", ",");
        return new String[]{s, text};
    }

    public void DHeader() {
        releaseBitmap();
        this.detach();
    }

    public HotPath DSystem(Bitmap bitmap) {
        // Setting the same instance returns early, which avoids releasing the bitmap that is being
        // set.
        if (Make_view == bitmap) return this;
        // null hands the current bitmap to LDownTaskList.DEvent and leaves the field unchanged.
        if (bitmap == null) {
            LDownTaskList.DEvent(meltera.activity.run.LDownTaskList.DFloatButtonData, Make_view);
            return this;
        }
        if (Make_view != null && !Make_view.isRecycled()) releaseBitmap();
        Make_view = bitmap;
        if (Make_view != null && !Make_view.isRecycled()) {
            SText = Make_view.getWidth();
            SendFlower = Make_view.getHeight();
        }
        LDownTaskList(Make_view);
        return this;
    }

    public boolean DSystem() {
        if (hitTest(0, 0)) {
            // Maps the touch into bitmap pixels with the DTitle.DTitle factor and this object's
            // own UpService and XSCG. Any pixel with alpha above zero counts as a hit.
            int xv = (int) ((OrgPlayerActivity.CLifeLine - DTitle.XAnim) * DTitle.DTitle) - UpService;
            int yv = (int) ((OrgPlayerActivity.CMovePic - DTitle.DFloatButtonData) * DTitle.DTitle) - XSCG;
            if (xv >= 0 && xv < Make_view.getWidth() && yv >= 0 && yv < Make_view.getHeight())
                return Color.alpha(Make_view.getPixel(xv, yv)) > 0;
            return false;
        }
        return false;
    }

    /**
     * Width is scaled by GetUrl and height by GameLoadView.
     */
    public Rect DrawBitmap() {
        return new Rect(UpService, XSCG, (int) (UpService + SText * GetUrl),
                (int) (XSCG + SendFlower * GameLoadView));
    }

    /**
     * Per-update animation step. tick < 0 means stopped. A frame is shown when tick equals its
     * delay. With delays {0,5}, frame 0 is shown on the first update and frame 1 five updates
     * later.
     */
    @Override
    public void LDownTaskList(GL10 gl) {
        super.LDownTaskList(gl);
        DEvent(gl);

        if (OGeneralMethod == null) return;
        // Stopped. Only mode 2 can restart, and only while gift is set. Without gift it shows
        // frame 0 again and stays stopped.
        if (IEventBase < 0) {
            if (MupReceiver != 2) return;
            else {
                if (gift) {
                    IEventBase = 0;
                    XSFile = 0;
                    counter = 0;
                } else {
                    if (DTitle.DEvent)
                        Log.d("weldavan" + APopToastTip, "stop_gift_changeIndex_gift_false:" +
                                XSFile);
                    drawFrame(OGeneralMethod[0], 0);
                    DSystem = true;
                    IEventBase = -1;
                    XSFile = -1;
                }
                return;
            }
        } else {
            // End of the sequence. Mode 0 holds the last frame, mode 1 loops, and mode 2 loops
            // until counter reaches stopCount.
            if (XSFile >= OGeneralMethod.length) {
                if (MupReceiver == 0) return;
                else if (MupReceiver == 1) {
                    IEventBase = 0;
                    XSFile = 0;
                } else if (MupReceiver == 2) {
                    if (!gift && counter >= stopCount) {
                        drawFrame(OGeneralMethod[0], 0);
                        return;
                    }
                    IEventBase = 0;
                    XSFile = 0;
                }
            }
            if (IEventBase == XPlane[XSFile]) {
                if (XSFile >= 0 && XSFile < OGeneralMethod.length) {
                    drawFrame(OGeneralMethod[XSFile], XSFile);
                    if (DTitle.DEvent)
                        Log.d("weldavan" + APopToastTip, "changeIndex:" + XSFile);
                    DSystem = true;
                }
                XSFile += 1;
                IEventBase = 0;
            }
            // In mode 2, counter only grows while gift is false, so gift keeps the animation
            // running past stopCount.
            if (MupReceiver == 2) {
                if (gift) {
                    IEventBase += 1;
                    if (DTitle.DEvent)
                        Log.d("weldavan" + APopToastTip, "stop_gift_changeIndex_gift_true:" +
                                XSFile);
                } else {
                    if (counter >= stopCount) {
                        Log.d("weldavan" + APopToastTip, "stop");
                        drawFrame(OGeneralMethod[0], 0);
                        DSystem = true;
                        IEventBase = -1;
                        XSFile = -1;
                    } else {
                        IEventBase += 1;
                        counter += 1;
                        if (DTitle.DEvent)
                            Log.d("weldavan" + APopToastTip, "stop_gift_changeIndex_gift_true:" +
                                    XSFile);
                    }
                }
            } else {
                IEventBase += 1;
            }
        }
    }

    public HotPath DrawBitmap(Bitmap bitmap) {
        if (Make_view == bitmap) return this;

        if (bitmap == null) {
            LDownTaskList.DEvent(meltera.activity.run.LDownTaskList.DFloatButtonData, Make_view);
            return this;
        }
        Make_view = bitmap;
        if (Make_view != null && !Make_view.isRecycled()) {
            SText = Make_view.getWidth();
            SendFlower = Make_view.getHeight();
        }
        LDownTaskList(Make_view);
        return this;
    }

    public void releaseBitmap() {
        LDownTaskList.DEvent(meltera.activity.run.LDownTaskList.DFloatButtonData, Make_view);
    }

    public void OrgPlayerActivity() {
        releaseBitmap();
    }

    public void Make_view() {
        if (Make_view != null && !Make_view.isRecycled()) {
            // CLEAR mode zeroes alpha as well as color, so the bitmap becomes fully transparent.
            new Canvas(Make_view).drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    public final void drawOutline(Canvas canvas, String char1, Make_view ced, int x, int y) {
        // Draws the eight neighbours one pixel away in ced's color, then restores the caller's
        // color.
        int as = CChoiceBase.getColor();
        CChoiceBase.setColor(ced.DEvent());
        canvas.drawText(char1, x + 1, y + 1, CChoiceBase);
        canvas.drawText(char1, x + 1, y, CChoiceBase);
        canvas.drawText(char1, x + 1, y - 1, CChoiceBase);
        canvas.drawText(char1, x, y - 1, CChoiceBase);
        canvas.drawText(char1, x - 1, y - 1, CChoiceBase);

        canvas.drawText(char1, x - 1, y, CChoiceBase);
        canvas.drawText(char1, x - 1, y + 1, CChoiceBase);
        canvas.drawText(char1, x, y + 1, CChoiceBase);

        CChoiceBase.setColor(as);
    }
}
