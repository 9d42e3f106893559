package game.interpreter;

public class XSTVAutoPlaySpeed extends DEvent {
    public final MupReceiver receiver;

    public XSTVAutoPlaySpeed(MupReceiver par) {
        this.receiver=par;
    }

    /**
     * 开始状态
     *
     * @return true
     */
    @Override
    public boolean LDownTaskList() {

        //关闭文本框
        try {
            // Errors while closing the dialog boxes are only logged, so the speed change still
            // applies.
            game.canvas.XSTitle[] xsTitles= main.rbrs.OrgPlayerActivity.CLihuiControl.XAnim;
            for (game.canvas.XSTitle xsTitle : xsTitles) {
                xsTitle.Make_view();
            }
        } catch (Exception e) {
            System.out.println("\u8df3\u8f6c\u5267\u60c5\u65f6\uff0c\u6d88\u5931\u5bf9\u8bdd\u6846\u5f02\u5e38:"+e.toString());
        }

        receiver.LDownTaskList.DEvent(Integer.valueOf(receiver.DEvent.args[0]));//改变等待speed

        // When [1] is "1", each picture slot and the related displays are reset.
        if (receiver.DEvent.args[1].equals("1")){
            int i=0;
            game.canvas.OrgPlayerActivity poptip= main.rbrs.OrgPlayerActivity.CLihuiControl;

            while (i<poptip.DrawBitmap_2.length){

                poptip.DrawBitmap_2[i].DEvent(poptip.DrawBitmap_2[i].HotPath,0,1);
                poptip.DFloatButtonData.DEvent(0f,1,i);

                i++;
            }

            poptip.CLihuiControl.DEvent();

            poptip.DEvent.DEvent();

        }

        // Returns true, unlike the other commands here.
        return true;
    }

}
