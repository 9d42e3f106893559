package game.interpreter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示选项，按选择结果跳转
 *      每个参数为逗号分隔的三个整数
 */
public class ButtonChoiceCommand extends Command {
    public final CommandContext receiver;

    public ButtonChoiceCommand(CommandContext parent) {
        receiver=parent;
    }



    /**
     * 等待选择并跳转
     *
     * @return 等待成功失败
     */
    @Override
    public boolean isFinished() {
        // Returns false until a choice is made, so this keeps waiting frame after frame.
        if (!main.rbrs.GameState.stage.pictureButtons.isDone())return false;
        Interpreter interpreter = receiver.interpreter;


        // The top of blockStack must still be the ChoiceBlock pushed by start; any other record
        // fails the cast.
        ChoiceBlock choiceRecord = (ChoiceBlock) interpreter.blockStack.get(interpreter.blockStack.size() - 1);//读取队列尾部
        // A selected index at or beyond the number of 212 branches throws when indexing
        // branchStarts.
        int chosen = main.rbrs.GameState.stage.pictureButtons.selectedIndex;
        // The chosen index picks a branch start from the last record pushed by start.
        interpreter.jumpTo(choiceRecord.branchStarts[chosen]);//跳转到所选位置



        return true;
    }

    /**
     * 开始状态
     *
     * @return false
     */
    @Override
    public boolean start() {
        //查找同层的分支位置与结束位置
        List<Integer> branchStarts=new ArrayList<>();
        // The scan starts at the current command. It collects the start of each 212 branch one
        // level deeper and stops at the first 205 on the same level; endIndex stays 0 if none is
        // found.
        int i=receiver.interpreter.commandIndex;

        int endIndex=0;
        for (;i < receiver.interpreter.commands.length;i++){

            game.data.EventCommand op=receiver.interpreter.commands[i];
            // Indents are compared with the current command's, so 212 entries of choices nested
            // deeper are not collected.
            if(op.code==212 && op.indent==receiver.interpreter.commands[receiver.interpreter.commandIndex].indent+1){
                branchStarts.add(i+1);
            }else if (op.code==205 && op.indent==receiver.interpreter.commands[receiver.interpreter.commandIndex].indent){

                // Example: a 205 at index 40 gives endIndex 41, the command after it.
                endIndex=i+1;
                break;
            }

        }

        int[] branchStartArray=new int[branchStarts.size()];

        for(int j=0;j<branchStarts.size();j++){//将动态数组转换为静态数组
            branchStartArray[j]=branchStarts.get(j);
        }





        //记录等待序列
        receiver.interpreter.blockStack.add(new ChoiceBlock(receiver.interpreter, branchStartArray,endIndex));



        // One button per argument, so the button count does not depend on how many branches were
        // found.
        game.data.ButtonPlacement[] buttons=new game.data.ButtonPlacement[receiver.record.args.length];

        for(int j=0;j<buttons.length;j++){

            // Each parameter must be "a,b,c"; fewer parts throws.
            String[] temp=receiver.record.args[j].split(",");
            buttons[j]=new game.data.ButtonPlacement(Integer.valueOf(temp[0]),Integer.valueOf(temp[1]),Integer.valueOf(temp[2]));
        }

        main.rbrs.GameState.stage.pictureButtons.addButtons(buttons);


        return false;
    }
}
