package game.interpreter;

import android.graphics.Bitmap;

import game.canvas.DTitle;

/**
 * Switches a display mode using the first argument, then applies the matching bitmap to each slot.
 */
public class DMain extends DEvent {
    public final MupReceiver receiver;

    public DMain(MupReceiver interpreter) {
        this.receiver = interpreter;
    }

    @Override
    public boolean LDownTaskList() {
        int sindex = Integer.valueOf(this.receiver.DEvent.args[0]).intValue();
        main.rbrs.OrgPlayerActivity.CLihuiControl.DrawBitmap();
        DTitle jinghuaDescInfo = main.rbrs.OrgPlayerActivity.CLihuiControl.ADetailGindex;
        // A new mode outside 0–4 is not stored; the mode resets to 0.
        if (sindex >= 0 && sindex <= 4) {
            jinghuaDescInfo.DTitle_2 = sindex;
            if (jinghuaDescInfo.DTitle_2 == 1) {
                jinghuaDescInfo.DEvent = jinghuaDescInfo.XSCUI;
            } else if (jinghuaDescInfo.DTitle_2 == 2) {
                jinghuaDescInfo.DEvent = jinghuaDescInfo.XSTitle;
            } else if (jinghuaDescInfo.DTitle_2 == 3) {
                jinghuaDescInfo.DEvent = jinghuaDescInfo.CLihuiControl;
            } else {
                // Modes 0 and 4 have no bitmap, so the slots are left unchanged.
                jinghuaDescInfo.DEvent = null;
            }
            for (int i = 0; i < jinghuaDescInfo.Make_view; i++) {
                Bitmap bitmap = jinghuaDescInfo.DEvent;
                if (bitmap != null) {
                    jinghuaDescInfo.HotPath[i].CMovePic = true;
                    jinghuaDescInfo.HotPath[i].DSystem(bitmap);
                }
            }
            return false;
        }
        jinghuaDescInfo.DTitle_2 = 0;
        jinghuaDescInfo.DEvent = null;
        return false;
    }
}
