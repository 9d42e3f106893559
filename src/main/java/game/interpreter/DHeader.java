package game.interpreter;

import meltera.rt.DTitle;
import game.canvas.XSTitle;
import game.scene.XBitmap;

/**
 * Calls LDownTaskList on the current scene object, calls DSystem on each title, then replaces the
 * scene with a new XBitmap.
 */
public class DHeader extends DEvent {
    public DHeader(MupReceiver interpreter) {
    }

    @Override
    public boolean LDownTaskList() {
        DTitle.GameLoadView.LDownTaskList();
        for (XSTitle title : main.rbrs.OrgPlayerActivity.CLihuiControl.XAnim) {
            title.DSystem();
        }
        DTitle.GameLoadView = new XBitmap();
        return false;
    }
}
