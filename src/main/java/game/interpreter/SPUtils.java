package game.interpreter;

/**
 * Marks a loop block: finds the matching end line at the same indent.
 */
public class SPUtils extends DEvent{

    public final MupReceiver DEvent;

    public SPUtils(MupReceiver pDEvent){
        DEvent=pDEvent;
    }

    @Override
    public boolean LDownTaskList() {
        for (int i = DEvent.LDownTaskList.DSystem; i < DEvent.LDownTaskList.Make_view.length; i++) {
            // Code 203 at the current indent closes the block; without a match, nothing is pushed.
            if(DEvent.LDownTaskList.Make_view[i].code==203 && DEvent.LDownTaskList.Make_view[i].indent==DEvent.LDownTaskList.Make_view[DEvent.LDownTaskList.DSystem].indent){
                // The body runs from the line after this one up to and including the closing line.
                DEvent.LDownTaskList.LDownTaskList.add(new OColor(DEvent.LDownTaskList,DEvent.LDownTaskList.DSystem+1,i+1));
                break;
            }
        }
        return false;
    }
}
