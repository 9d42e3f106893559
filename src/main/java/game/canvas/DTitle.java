package game.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

 /**
  * Runs a particle effect made of Make_view sprites, and builds three small bitmaps used for list
  * decoration.
  */
 public class DTitle extends weldavan.game.scene.DEvent {
    public int DTitle_2;
    public int DHeader;
    public int OrgPlayerActivity;
    public int Make_view;
    public int LDownTaskList_3, DrawBitmap, DSystem;

    public meltera.rt.HotPath[] HotPath;
    public Bitmap DEvent = null;
    public Bitmap XSCUI,XSTitle,CLihuiControl;
    
    /**
     * The array is only allocated here. DEvent() must run before DrawBitmap() and LDownTaskList()
     * read from it.
     */
    public  DTitle(int mode,int count,int xs,int ys) {
        DTitle_2 =mode;
        Make_view=count;
        DHeader=xs;

        OrgPlayerActivity=ys;
        HotPath=new meltera.rt.HotPath[count];

    }

    public void DEvent() {
        int i = 0;
        for (i = 0; i < Make_view; i++) {
            HotPath[i] = new meltera.rt.HotPath(meltera.rt.LDownTaskList.DEvent(30, 30));
            // Every sprite starts fully opaque and with CMovePic set to false.
            HotPath[i].LDownTaskList(4999);

            HotPath[i].CMovePic = false;
            HotPath[i].HotPath = 1f;
        }
        // The colors are opaque white, half-transparent white, and light blue.
        LDownTaskList_3 = Color.argb(255, 255, 255, 255);
        DrawBitmap = Color.argb(128, 255, 255, 255);
        DSystem = Color.argb(255, 150, 180, 220);

        //create
        XSCUI = meltera.rt.LDownTaskList.DEvent(34, 64);
        Canvas canvas = new Canvas(XSCUI);
        Paint blitPaint = new Paint();
        Paint penPaint = new Paint();
        blitPaint.setColor(LDownTaskList_3);
        penPaint.setColor(DrawBitmap);
        // Draws a diagonal stepping left by 1 pixel for every 2 rows. Each row has a 3-pixel
        // stroke: a faint pixel on either side of a solid middle pixel. At i = 0, this covers x 31
        // to 33 for rows 0 and 1.
        for (i = 0; i < 32; i++) {
            canvas.drawRect(new Rect(33 - i, 2 * i, 33 - i + 1, 2 * i + 2), penPaint);
            canvas.drawRect(new Rect(32 - i, 2 * i, 32 - i + 1, 2 * i + 2), blitPaint);
            canvas.drawRect(new Rect(31 - i, 2 * i, 31 - i + 1, 2 * i + 2), penPaint);
        }

        //create list BG
        CLihuiControl = meltera.rt.LDownTaskList.DEvent(6, 6);
        Canvas canvas_list = new Canvas(CLihuiControl);
        Paint blitPaint_list = new Paint();
        Paint penPaint_list = new Paint();
        blitPaint_list.setColor(LDownTaskList_3);
        penPaint_list.setColor(DrawBitmap);

        // Two overlapping faint rectangles form a small plus shape.
        canvas_list.drawRect(new Rect(0, 1, 6, 4), penPaint_list);
        canvas_list.drawRect(new Rect(1, 0, 4, 6), penPaint_list);

        // A solid one-pixel cross marks the plus's centre.
        canvas_list.drawRect(new Rect(1, 2, 4, 3), blitPaint_list);
        canvas_list.drawRect(new Rect(2, 1, 3, 4), blitPaint_list);
        
        //create ScrollListSelectedBar
        XSTitle = meltera.rt.LDownTaskList.DEvent(3, 30);
        Canvas canvas_hcsc = new Canvas(XSTitle);
        Paint penPaint_hcsc = new Paint();
        penPaint_hcsc.setColor(DSystem);
        // A 1-pixel-wide blue bar with a 1-pixel margin on each side.
        canvas_hcsc.drawRect(new Rect(1, 1, 2, 28), penPaint_hcsc);
    }

    /**
     * Sprites whose Make_view is null are skipped.
     */
    public void LDownTaskList() {
        int i = 0;
        for (i = 0; i < Make_view; i++) {
            if (HotPath[i].Make_view != null) {
                HotPath[i].DHeader();
            }

        }
    }

    /**
     * Mode 0 leaves the sprites still. Mode 1 drifts them left and down fastest, mode 2 moves them
     * straight down, and mode 3 moves them slowly. Each mode also fades alpha at its own rate,
     * with a floor of 0.
     */
    public void DrawBitmap() {
        int i = 0;
        if (DTitle_2 != 0) {
            for (i = 0; i < Make_view; i++) {
                // Stops at the first empty slot, so calling this before DEvent() does nothing.
                if (HotPath[i] == null) {
                    break;
                }
                if (DTitle_2 == 1) {
                    HotPath[i].UpService -= 8;
                    HotPath[i].XSCG += 16;
                    HotPath[i].HotPath -= 0.047;
                    if (HotPath[i].HotPath <= 0) {
                        HotPath[i].HotPath = 0;
                    }
                }else if (DTitle_2 == 2) {
                    HotPath[i].XSCG += 16;
                    HotPath[i].HotPath -= 0.031;
                    if (HotPath[i].HotPath <= 0) {
                        HotPath[i].HotPath = 0;
                    }
                }else if (DTitle_2 == 3) {
                    HotPath[i].UpService -= 2;
                    HotPath[i].XSCG += 8;
                    HotPath[i].HotPath -= 0.011;
                    if (HotPath[i].HotPath <= 0) {
                        HotPath[i].HotPath = 0;
                    }
                }
                int h = HotPath[i].UpService - DHeader;
                int w = HotPath[i].XSCG - OrgPlayerActivity;
                // A sprite that has faded below 0.25 or left the bounds is respawned. It gets a
                // random position relative to DHeader and OrgPlayerActivity, and its alpha is
                // reset to full.
                if ((HotPath[i].HotPath < 0.25) || (h < (-50)) || (h > meltera.rt.DTitle.OrgPlayerActivity + 150) || (w < -300) || (w > meltera.rt.DTitle.OrgPlayerActivity)) {
                    HotPath[i].UpService = (int) (Math.random() * meltera.rt.DTitle.OrgPlayerActivity * 2 - 50) + DHeader;
                    HotPath[i].XSCG = (int) (Math.random() * meltera.rt.DTitle.DHeader) + OrgPlayerActivity;
                    HotPath[i].HotPath = 1;
                }

            }
        }
    }
}
