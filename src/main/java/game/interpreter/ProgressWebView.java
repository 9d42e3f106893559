package game.interpreter;

import game.scene.XSCG;

public class ProgressWebView extends DEvent {
    public ProgressWebView(MupReceiver mupReceiver) {
    }

    @Override
    public boolean LDownTaskList() {
        try {
            ((XSCG) meltera.rt.DTitle.GameLoadView).OrgPlayerActivity();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
