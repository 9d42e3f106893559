package game.interpreter;

import java.util.List;

/**
 * Stack entry that records the line each branch starts on and the line where the whole block ends.
 */
public class SendFlower extends CChoiceBase {

    public SendFlower(game.interpreter.APopToastTip pLDownTaskList,int[] pDEvent,int pLDownTaskList2){
        super(pLDownTaskList);
        DEvent=pDEvent;
        LDownTaskList=pLDownTaskList2;
    }

    @Override
    public void DEvent(List pDEvent) {
        main.rbrs.DHeader.DEvent(2, pDEvent);
        main.rbrs.DHeader.DEvent(DEvent.length,pDEvent);
        for (int i=0;i<DEvent.length;++i){
            main.rbrs.DHeader.DEvent(DEvent[i],pDEvent);
        }
        main.rbrs.DHeader.DEvent(LDownTaskList,pDEvent);
    }

    public int[] DEvent;

    public int LDownTaskList;
}
