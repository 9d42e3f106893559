package game.interpreter;

public class LSign extends DEvent {

    public final MupReceiver DEvent;

    public LSign(MupReceiver bag) {
        this.DEvent = bag;
    }

    @Override
    public boolean LDownTaskList() {

        // Arguments are, in order: [0] and [1] as whole numbers, [2] a "1"/other flag, [3] divided
        // by DTitle_2.
        int pi_bei = Integer.valueOf(DEvent.DEvent.args[0]);
        int di_bei = Integer.valueOf(DEvent.DEvent.args[1]);

        int bi_bei = 1;
        try {
            // The quotient is cast to int and a zero is raised to 1. A missing or bad [3] keeps
            // the default of 1.
            bi_bei = (int) (Integer.valueOf(DEvent.DEvent.args[3]) / main.rbrs.OrgPlayerActivity.DTitle_2);
            if (bi_bei == 0) {
                bi_bei = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean shan_shuo = false;
        main.rbrs.OrgPlayerActivity.CLihuiControl.LDownTaskList();
        game.canvas.OrgPlayerActivity activity = main.rbrs.OrgPlayerActivity.CLihuiControl;

        shan_shuo = (DEvent.DEvent.args[2].equals("1") ? true : false);

        activity.OrgPlayerActivity_2 = pi_bei;
        activity.XSTitle = di_bei;
        // A flag of "1" stores -1 in place of the computed value.
        activity.DHeader_2 = shan_shuo ? -1 : bi_bei;

        return false;
    }

}
