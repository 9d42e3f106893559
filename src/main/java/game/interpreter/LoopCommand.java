/*
 * Opens a loop by pushing a LoopBlockRecord whose start is the index after this command and whose
 * end is one past the first code 203 at the same indent; with no such marker nothing is pushed.
 */
package game.interpreter;

public class LoopCommand extends Command{

    public final CommandContext receiver;

    public LoopCommand(CommandContext parent){
        receiver=parent;
    }

    @Override
    public boolean start() {
        for (int i = receiver.interpreter.commandIndex; i < receiver.interpreter.commands.length; i++) {
            if(receiver.interpreter.commands[i].code==203 && receiver.interpreter.commands[i].indent==receiver.interpreter.commands[receiver.interpreter.commandIndex].indent){
                receiver.interpreter.blockStack.add(new LoopBlockRecord(receiver.interpreter,receiver.interpreter.commandIndex+1,i+1));
                break;
            }
        }
        return false;
    }
}
