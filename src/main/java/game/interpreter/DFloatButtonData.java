package game.interpreter;

import game.canvas.XSTitle;

/**
 * Calls Make_view on every title in the list and advances at once.
 */
public class DFloatButtonData extends DEvent {
    public DFloatButtonData(MupReceiver interpreter) {
    }

    @Override
    public boolean LDownTaskList() {
        for (XSTitle title : main.rbrs.OrgPlayerActivity.CLihuiControl.XAnim) {
            title.Make_view();
        }
        return true;
    }
}
