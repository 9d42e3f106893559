package game.interpreter;

import meltera.rt.HotPath;

/**
 * Moves or sets a picture: index, coordinate mode, x, y, scale percents, alpha, a flag, and
 * duration.
 */
public class DGameDataRe extends DEvent {
    public final MupReceiver receiver;

    public DGameDataRe(MupReceiver interpreter) {
        this.receiver = interpreter;
    }

    @Override
    public boolean LDownTaskList() {
        HotPath instance = main.rbrs.OrgPlayerActivity.CLihuiControl.DrawBitmap_2[Integer.valueOf(this.receiver.DEvent.args[0]).intValue()];
        int animId = Integer.valueOf(this.receiver.DEvent.args[0]).intValue();
        int i = 1;
        try {
            // Duration from the tenth argument divided by the frame rate; 0 becomes 1, and parse
            // failure keeps 1, so the else branch below is never reached.
            i = (int) (((float) Integer.valueOf(this.receiver.DEvent.args[9]).intValue()) / main.rbrs.OrgPlayerActivity.DTitle_2);
            if (i == 0) {
                i = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int x;
        int y;
        // coordinates are either literal values or variable references
        if (this.receiver.DEvent.args[2].equals("1")) {
            x = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(Integer.valueOf(this.receiver.DEvent.args[3]).intValue());
            y = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(Integer.valueOf(this.receiver.DEvent.args[4]).intValue());
        } else {
            x = Integer.valueOf(this.receiver.DEvent.args[3]);
            y = Integer.valueOf(this.receiver.DEvent.args[4]);
        }
        instance.LDownTaskList();
        instance.XSTitle = this.receiver.DEvent.args[8].equals("1");
        if (i > 0) {
            // Alpha arrives on a 0–255 scale; 255 gives 1.0, and larger values are clamped.
            float alpha = Float.valueOf(this.receiver.DEvent.args[7]) / 255.0f;
            if (alpha >= 1.0f) {
                alpha = 1.0f;
            }
            instance.DEvent(instance.HotPath, alpha, i);
            instance.DEvent(x, y, i);
            // Scale arrives as a percent; 150 gives 1.5.
            float cW = Float.valueOf(this.receiver.DEvent.args[5]) / 100.0f;
            float cH = Float.valueOf(this.receiver.DEvent.args[6]) / 100.0f;
            instance.LDownTaskList(cW, cH, i);
            // The same values are mirrored to DFloatButtonData and CLifeLine, so both stay in step
            // with the picture.
            main.rbrs.OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(instance.XSTitle, animId);
            main.rbrs.OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(alpha, i, animId);
            main.rbrs.OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(x, y, i, animId);
            main.rbrs.OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(cW, cH, i, animId);
            main.rbrs.OrgPlayerActivity.CLihuiControl.CLifeLine.DEvent(Integer.valueOf(this.receiver.DEvent.args[0]), x, y, alpha, cW, cH, instance.CMovePic, instance.XSTitle);
        } else {
            float alpha2 = Float.valueOf(this.receiver.DEvent.args[7]) / 255.0f;
            if (alpha2 >= 1.0f) {
                alpha2 = 1.0f;
            }
            instance.HotPath = alpha2;
            instance.UpService = x;
            instance.XSCG = y;
            instance.GetUrl = Float.valueOf(this.receiver.DEvent.args[5]) / 100.0f;
            instance.GameLoadView = Float.valueOf(this.receiver.DEvent.args[6]) / 100.0f;
            main.rbrs.OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(instance.XSTitle, animId);
            main.rbrs.OrgPlayerActivity.CLihuiControl.DFloatButtonData.DrawBitmap(animId);
            main.rbrs.OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(x, y, animId);
            main.rbrs.OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(instance.GetUrl, instance.GameLoadView, animId);
            main.rbrs.OrgPlayerActivity.CLihuiControl.CLifeLine.DEvent(Integer.valueOf(this.receiver.DEvent.args[0]), x, y, instance.HotPath, instance.GetUrl, instance.GameLoadView, instance.CMovePic, instance.XSTitle);
        }
        return false;
    }
}
