package game.interpreter;

/**
 * 等待n帧
 *      [0]等待帧数
 */
public class WaitCommand extends Command {
    public final CommandContext receiver;

    public WaitCommand(CommandContext parent) {
        receiver=parent;
    }
    public int framesLeft = 0;


    /**
     * 等待是否结束
     *
     * @return 剩余帧数不大于0时为true
     */
    @Override
    public boolean isFinished() {
        if(meltera.rt.InputState.longPress){
            // While the fast flag is set, any longer wait is cut to one frame.
            if(framesLeft>1){
                framesLeft=1;
            }
        }

        // update lowers framesLeft once per frame, so a wait of n finishes after n updates.
        return framesLeft <= 0;
    }

    /**
     * 更新
     */
    @Override
    public void update() {
        framesLeft--;
    }

    /**
     * 开始更新
     *
     * @return false
     */
    @Override
    public boolean start() {
        //framesLeft是剩余等待帧数
        try {
            //赋值，等待帧数

            framesLeft=(int)(Integer.valueOf(receiver.record.args[0])/main.rbrs.GameState.frameDivisor);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reading or dividing the frame count falls back to a wait of 2 frames.
            framesLeft = 2;
        }
        // Division can round a short wait down to 0, which is raised to 1 so at least one frame
        // passes; negative results are not raised.
        if (framesLeft==0){
            framesLeft=1;
        }
        return false;
    }
}
