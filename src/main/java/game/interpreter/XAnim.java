package game.interpreter;

/**
 * Starts a nested run of the script whose id is the first parameter.
 */
public class XAnim extends DEvent {

    public final MupReceiver DEvent;

    public XAnim(MupReceiver pDEvent){
        DEvent=pDEvent;
    }
    @Override
    public boolean LDownTaskList(){
        DEvent.LDownTaskList.XSTitle=new game.interpreter.APopToastTip();
        DEvent.LDownTaskList.XSTitle.DEvent(Integer.valueOf(DEvent.DEvent.args[0]));
        // True lets the interpreter move on without waiting.
        return true;
    }
}
