package game.interpreter;

import game.canvas.LDownTaskList;
import game.data.EventCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Command that opens a choice and holds the event until the player picks one; execute scans the
 * branches and shouldFinish applies the pick.
 */
public class CMessage extends DEvent {
    public final MupReceiver receiver;

    /**
     * Returns false while no choice is made, so the command stays pending. Once one is made, jumps
     * to the chosen branch start recorded by execute.
     */
    @Override
    public boolean DEvent() {
        if (main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null) {
            LDownTaskList choice = main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.LDownTaskList();
            if (choice != null) {
                if (!choice.DrawBitmap()) {
                    return false;
                }
                // Uses the last pushed SendFlower, which execute added, so execute must run before
                // this; DEvent_2 indexes its branch-start array.
                this.receiver.LDownTaskList.LDownTaskList(((SendFlower) this.receiver.LDownTaskList.LDownTaskList.get(this.receiver.LDownTaskList.LDownTaskList.size() - 1)).DEvent[choice.DEvent_2]);
                return true;
            }
        } else if (!main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl.DrawBitmap()) {
            return false;
        } else {
            this.receiver.LDownTaskList.LDownTaskList(((SendFlower) this.receiver.LDownTaskList.LDownTaskList.get(this.receiver.LDownTaskList.LDownTaskList.size() - 1)).DEvent[main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl.DEvent_2]);
            return true;
        }
        return true;
    }

    public CMessage(MupReceiver interpreter) {
        this.receiver = interpreter;
    }

    @Override
    public boolean LDownTaskList() {
        List<Integer> indexs = new ArrayList();
        // Scans forward from the current command for branch markers one level deeper and the
        // closing marker at the same level.
        int index = this.receiver.LDownTaskList.DSystem;
        while (true) {
            if (index >= this.receiver.LDownTaskList.Make_view.length) {
                // no closing command found
                index = 0;
                break;
            }
            EventCommand command = this.receiver.LDownTaskList.Make_view[index];
            if (command.code == 108 && command.indent == this.receiver.LDownTaskList.Make_view[this.receiver.LDownTaskList.DSystem].indent + 1) {
                // Stores index + 1 so each branch starts on the line after its 108 marker.
                indexs.add(Integer.valueOf(index + 1));
            } else if (command.code == 102 && command.indent == this.receiver.LDownTaskList.Make_view[this.receiver.LDownTaskList.DSystem].indent) {
                // Skip past the closing command itself so the end index points after it.
                index++;
                break;
            }
            index++;
        }
        int[] indexArray = new int[indexs.size()];
        for (int i = 0; i < indexs.size(); i++) {
            indexArray[i] = ((Integer) indexs.get(i)).intValue();
        }
        this.receiver.LDownTaskList.LDownTaskList.add(new SendFlower(this.receiver.LDownTaskList, indexArray, index));
        if (main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null) {
            main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DEvent(this.receiver.DEvent.args);
        } else {
            main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl.DEvent(this.receiver.DEvent.args, -1, -1, null);
        }
        // False keeps the interpreter waiting; shouldFinish decides when to continue.
        return false;
    }
}
