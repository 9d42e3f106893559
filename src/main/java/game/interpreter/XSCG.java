package game.interpreter;

/**
 * 播放动画
 *      [0]动画名称
 *      [1]等待帧数
 */
public class XSCG extends DEvent {
    public final MupReceiver receiver;

    public XSCG(MupReceiver pa) {
        receiver=pa;
    }

    /**
     * 开始状态
     *
     * @return false
     */
    @Override
    public boolean LDownTaskList() {
        //播放时间
        int sleep=1;
        try {
            int sleepTmp=Integer.valueOf(receiver.DEvent.args[1]);
            sleep = sleepTmp;
            // The wait is divided by the speed factor, and a result of 0 is raised to 1. A bad [1]
            // keeps the default of 1 frame.
            sleep=(int)(sleep/main.rbrs.OrgPlayerActivity.DTitle_2);
            if (sleep==0){
                sleep=1;
            }
        } catch (Exception e) {
        }
        final String upname=receiver.DEvent.args[0];//动画名称

        //开启动画
        meltera.rt.Make_view ani=new meltera.rt.Make_view(upname);
        meltera.rt.HotPath hp;
        game.canvas.OrgPlayerActivity poptip=main.rbrs.OrgPlayerActivity.CLihuiControl;
        // Any running animation is released before the new one replaces it, so only one exists at
        // a time.
        if (poptip.XSCUI!=null){
            poptip.XSCUI.DHeader();
            poptip.XSCUI=null;
        }
        poptip.XSCUI=new meltera.rt.HotPath(1,1,ani);
        hp=poptip.XSCUI;
        // The new animation gets a fixed layer value and is anchored at the screen values with
        // scale 1.
        hp.LDownTaskList(4999);

        //设置位置
        hp.GetUrl=meltera.rt.DTitle.OrgPlayerActivity*1.0f;
        hp.GameLoadView=meltera.rt.DTitle.DHeader*1.0f;
        hp.HotPath=1f;

        hp.CMovePic=true;
        poptip.LDownTaskList_3 =sleep;
        return false;
    }
}
