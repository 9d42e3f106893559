/*
 * Switches the interpreter to another label: hides every message window, loads the label whose id
 * is args[0] through startLabel(), and, when args[1] is "1", fades each picture from its alpha to
 * 0 over one frame and stops the choice menu and picture buttons.
 */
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
            // Errors while closing the dialog boxes are only logged, so the label still loads.
            for (game.canvas.MessageWindow window : main.rbrs.GameState.stage.messageWindows) {
                window.hide();
            }
        } catch (Exception e) {
            System.out.println("\u8df3\u8f6c\u5267\u60c5\u65f6\uff0c\u6d88\u5931\u5bf9\u8bdd\u6846\u5f02\u5e38:"+e.toString());
        }

        // startLabel() resets commandIndex to -1, so the new label's first command runs next; an
        // unknown id leaves commands null and the interpreter finishes on its next step.
        receiver.interpreter.startLabel(Integer.valueOf(receiver.record.args[0]));//加载标签

        if (receiver.record.args[1].equals("1")){
            int i=0;
            game.canvas.Stage stage= main.rbrs.GameState.stage;

            while (i<stage.pictures.length){

                stage.pictures[i].fade(stage.pictures[i].alpha,0,1);
                stage.animatedPictures.fadeTo(0f,1,i);

                i++;
            }

            stage.choiceMenu.stop();

            stage.pictureButtons.stop();

        }

        // Returning true makes update() return for this call after the jump.
        return true;
    }

}
