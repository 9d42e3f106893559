package game.interpreter;

import game.canvas.ButtonList;
import game.data.EventCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Command that opens a choice and holds the event until the player picks one; start scans the
 * branches and isFinished applies the pick.
 */
public class TextChoiceCommand extends Command {
    public final CommandContext receiver;

    /**
     * Returns false while no choice is made, so the command stays pending. Once one is made, jumps
     * to the chosen branch start recorded by start.
     */
    @Override
    public boolean isFinished() {
        // Must test chatList the same way start does, because start shows the choices on chatList
        // when it exists and on choiceMenu otherwise.
        if (main.rbrs.GameState.stage.chatList != null) {
            ButtonList choice = main.rbrs.GameState.stage.chatList.getLastChoiceMenu();
            if (choice != null) {
                if (!choice.isDone()) {
                    return false;
                }
                // Uses the last pushed ChoiceBlock, which start added, so start must run before
                // this; selectedIndex indexes its branch-start array.
                this.receiver.interpreter.jumpTo(((ChoiceBlock) this.receiver.interpreter.blockStack.get(this.receiver.interpreter.blockStack.size() - 1)).branchStarts[choice.selectedIndex]);
                return true;
            }
        } else if (!main.rbrs.GameState.stage.choiceMenu.isDone()) {
            return false;
        } else {
            this.receiver.interpreter.jumpTo(((ChoiceBlock) this.receiver.interpreter.blockStack.get(this.receiver.interpreter.blockStack.size() - 1)).branchStarts[main.rbrs.GameState.stage.choiceMenu.selectedIndex]);
            return true;
        }
        // Reached when chatList exists but has no choice menu: the command finishes without
        // jumping.
        return true;
    }

    public TextChoiceCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        List<Integer> branchStarts = new ArrayList<>();
        // Scans forward from the current command for branch markers one level deeper and the
        // closing marker at the same level.
        int index = this.receiver.interpreter.commandIndex;
        while (true) {
            if (index >= this.receiver.interpreter.commands.length) {
                // no closing command found
                index = 0;
                break;
            }
            EventCommand command = this.receiver.interpreter.commands[index];
            // Only markers exactly one level deeper than this choice count, so markers of nested
            // choices are skipped.
            if (command.code == 108 && command.indent == this.receiver.interpreter.commands[this.receiver.interpreter.commandIndex].indent + 1) {
                // Stores index + 1 so each branch starts on the line after its 108 marker.
                branchStarts.add(index + 1);
            } else if (command.code == 102 && command.indent == this.receiver.interpreter.commands[this.receiver.interpreter.commandIndex].indent) {
                // Skip past the closing command itself so the end index points after it.
                index++;
                break;
            }
            index++;
        }
        // Branch starts keep script order, so selectedIndex 0 maps to the first marker.
        int[] indexArray = new int[branchStarts.size()];
        for (int i = 0; i < branchStarts.size(); i++) {
            indexArray[i] = branchStarts.get(i);
        }
        // Pushed before the menu is shown, because isFinished reads the top of blockStack.
        this.receiver.interpreter.blockStack.add(new ChoiceBlock(this.receiver.interpreter, indexArray, index));
        if (main.rbrs.GameState.stage.chatList != null) {
            main.rbrs.GameState.stage.chatList.addChoiceEntry(this.receiver.record.args);
        } else {
            main.rbrs.GameState.stage.choiceMenu.showChoices(this.receiver.record.args, -1, -1, null);
        }
        // False keeps the interpreter waiting; isFinished decides when to continue.
        return false;
    }
}
