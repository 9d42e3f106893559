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
        main.rbrs.OrgPlayerActivity.SPUtils.strings.strings[Integer.valueOf(this.receiver.DEvent.args[0]).intValue()] = XSTitle.DEvent(XSTitle.DEvent(this.receiver.DEvent.args[1], 0, this.receiver.DEvent.code), 0, this.receiver.DEvent.code);
        return false;
    }
}
