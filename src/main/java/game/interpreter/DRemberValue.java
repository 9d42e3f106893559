package game.interpreter;

import game.canvas.XSTitle;

/**
 * Stores a processed string from the second argument into the string slot indexed by the first; a
 * bad index throws.
 */
public class DRemberValue extends DEvent {
    public final MupReceiver receiver;

    public DRemberValue(MupReceiver interpreter) {
        this.receiver = interpreter;
    }

    @Override
    public boolean LDownTaskList() {
        main.rbrs.OrgPlayerActivity.SPUtils.XSCUI.DEvent[Integer.valueOf(this.receiver.DEvent.LDownTaskList[0]).intValue()] = XSTitle.DEvent(XSTitle.DEvent(this.receiver.DEvent.LDownTaskList[1], 0, this.receiver.DEvent.DrawBitmap), 0, this.receiver.DEvent.DrawBitmap);
        return false;
    }
}
