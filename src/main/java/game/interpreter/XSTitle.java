package game.interpreter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示选项，按选择结果跳转
 *      每个参数为逗号分隔的三个整数
 */
public class XSTitle extends DEvent {
    public final MupReceiver receiver;

    public XSTitle(MupReceiver parent) {
        receiver=parent;
    }



    /**
     * 等待选择并跳转
     *
     * @return 等待成功失败
     */
    @Override
    public boolean DEvent() {
        // Returns false until a choice is made, so this keeps waiting frame after frame.
        if (!main.rbrs.OrgPlayerActivity.CLihuiControl.DEvent.DrawBitmap())return false;
        SendFlower sf;
        APopToastTip pt = receiver.LDownTaskList;


        sf = (SendFlower) pt.LDownTaskList.get(pt.LDownTaskList.size() - 1);//读取队列尾部
        int num = main.rbrs.OrgPlayerActivity.CLihuiControl.DEvent.DEvent_2;
        // The chosen index picks a branch start from the last record pushed by LDownTaskList.
        pt.LDownTaskList(sf.DEvent[num]);//跳转到所选位置



        return true;
    }

    /**
     * 开始状态
     *
     * @return false
     */
    @Override
    public boolean LDownTaskList() {
        //查找同层的分支位置与结束位置
        List<Integer> vec=new ArrayList<>();
        // The scan starts at the current command. It collects the start of each 212 branch one
        // level deeper and stops at the first 205 on the same level; jumpTo stays 0 if none is
        // found.
        int i=receiver.LDownTaskList.DSystem;

        int jumpTo=0;
        for (;i < receiver.LDownTaskList.Make_view.length;i++){

            game.data.EventCommand op=receiver.LDownTaskList.Make_view[i];
            if(op.code==212 && op.indent==receiver.LDownTaskList.Make_view[receiver.LDownTaskList.DSystem].indent+1){
                vec.add(i+1);
            }else if (op.code==205 && op.indent==receiver.LDownTaskList.Make_view[receiver.LDownTaskList.DSystem].indent){

                jumpTo=i+1;
                break;
            }

        }

        int[] ans=new int[vec.size()];

        for(int j=0;j<vec.size();j++){//将动态数组转换为静态数组
            ans[j]=vec.get(j);
        }





        //记录等待序列
        receiver.LDownTaskList.LDownTaskList.add(new SendFlower(receiver.LDownTaskList, ans,jumpTo));



        game.data.ButtonPlacement[] upcontrols=new game.data.ButtonPlacement[receiver.DEvent.args.length];

        for(int j=0;j<upcontrols.length;j++){

            // Each parameter must be "a,b,c"; fewer parts throws.
            String[] temp=receiver.DEvent.args[j].split(",");
            game.data.ButtonPlacement u=new game.data.ButtonPlacement(Integer.valueOf(temp[0]),Integer.valueOf(temp[1]),Integer.valueOf(temp[2]));
            upcontrols[j]=u;
        }

        main.rbrs.OrgPlayerActivity.CLihuiControl.DEvent.DEvent(upcontrols);


        return false;
    }
}
