package game.interpreter;

public class JumpToLabelCommand extends Command {
    public final CommandContext receiver;

    public JumpToLabelCommand(CommandContext parent) {
        this.receiver=parent;
    }

    /**
     * 开始状态
     *
     * @return true
     */
    @Override
    public boolean start() {

        //关闭文本框
        try {
            // Errors while closing the dialog boxes are only logged, so the speed change still
            // applies.
            game.canvas.XSTitle[] windows= main.rbrs.GameState.stage.XAnim;
            for (game.canvas.XSTitle window : windows) {
                window.Make_view();
            }
        } catch (Exception e) {
            System.out.println("\u8df3\u8f6c\u5267\u60c5\u65f6\uff0c\u6d88\u5931\u5bf9\u8bdd\u6846\u5f02\u5e38:"+e.toString());
        }

        receiver.interpreter.startLabel(Integer.valueOf(receiver.record.args[0]));//改变等待speed

        // When [1] is "1", each picture slot and the related displays are reset.
        if (receiver.record.args[1].equals("1")){
            int i=0;
            game.canvas.OrgPlayerActivity stage= main.rbrs.GameState.stage;

            while (i<stage.DrawBitmap_2.length){

                stage.DrawBitmap_2[i].DEvent(stage.DrawBitmap_2[i].HotPath,0,1);
                stage.DFloatButtonData.DEvent(0f,1,i);

                i++;
            }

            stage.CLihuiControl.DEvent();

            stage.DEvent.DEvent();

        }

        // Returns true, unlike the other commands here.
        return true;
    }

}
