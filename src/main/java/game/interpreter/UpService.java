package game.interpreter;

public class UpService extends DEvent{

    public final MupReceiver DEvent;


    public UpService(MupReceiver pDEvent){
        DEvent=pDEvent;
    }
    @Override
    public boolean LDownTaskList() {
        // Speed is the parameter divided by a rate, never below 1; on a parse error it stays 1.
        int speed=1;
        try {
            speed = (int) (Integer.valueOf(DEvent.DEvent.args[0])/ main.rbrs.OrgPlayerActivity.DTitle_2);
            if(speed==0){
                speed=1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        main.rbrs.DrawBitmap.LDownTaskList(speed);
        // Cleared after the speed is set.
        main.rbrs.OrgPlayerActivity.SPUtils.bgsPath="";
        return false;
    }
}
