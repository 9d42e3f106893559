package game.interpreter;

/**
 * Starts a nested run of the script whose id is the first parameter.
 */
public class CallLabelCommand extends Command {

    public final CommandContext receiver;

    public CallLabelCommand(CommandContext parent){
        receiver=parent;
    }
    @Override
    public boolean start(){
        // Any earlier child is replaced. A non-numeric first argument throws NumberFormatException
        // from Integer.valueOf.
        receiver.interpreter.child=new Interpreter();
        receiver.interpreter.child.startLabel(Integer.valueOf(receiver.record.args[0]));
        // True ends this frame's run, so the child stack runs from the next update.
        return true;
    }
}
