package game.interpreter;

/**
 * 等待n帧
 *      [0]等待帧数
 */
public class XSFile extends DEvent {
    public final MupReceiver receiver;

    public XSFile(MupReceiver parent) {
        receiver=parent;
    }
    public int runCount = 0;


    /**
     * 等待是否结束
     *
     * @return 剩余帧数不大于0时为true
     */
    @Override
    public boolean DEvent() {
        if(meltera.rt.OrgPlayerActivity.CLihuiControl){
            // While the fast flag is set, any longer wait is cut to one frame.
            if(runCount>1){
                runCount=1;
            }
        }

        // DrawBitmap lowers runCount once per frame, so a wait of n finishes after n updates.
        return runCount <= 0;
    }

    /**
     * 更新
     */
    @Override
    public void DrawBitmap() {
        runCount--;
    }

    /**
     * 开始更新
     *
     * @return false
     */
    @Override
    public boolean LDownTaskList() {
        //runCount是剩余等待帧数
        try {
            //赋值，等待帧数

            int count=(int)(Integer.valueOf(receiver.DEvent.args[0])/main.rbrs.OrgPlayerActivity.DTitle_2);

            if (count==1){
                runCount=1;
            }else {
                runCount=count;
            }

        } catch (Exception e) {
            e.printStackTrace();
            runCount = 2;
        }
        if (runCount==0){
            runCount=1;
        }
        return false;
    }
}
