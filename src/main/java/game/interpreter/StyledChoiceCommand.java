/*
 * Shows a choice menu whose options can be hidden by per-option conditions and that can carry a
 * header and a countdown timer. start scans the script for the branch lines of this choice and
 * pushes a ChoiceBlock with their start indices onto the interpreter's blockStack. It then filters
 * the options and hands them either to the stage's chat list or to its plain choice menu.
 * isFinished polls that same menu and jumps to the picked branch, or to the last branch once
 * waitFrames, which update lowers by one per call, reaches zero. start must run first, since the
 * other two read the fields and the block it sets.
 */
package game.interpreter;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class StyledChoiceCommand extends Command {

    /**
     * Supplies the script record, whose args carry every menu setting, and the interpreter whose
     * command list is scanned and whose position is moved.
     */
    public final CommandContext receiver;

    public StyledChoiceCommand(CommandContext context){
        this.receiver=context;
    }

    @Override
    public boolean start() {
        // Collects branch start positions in script order; each is the index just after a branch
        // marker line.
        List<Integer> choiceLines = new ArrayList<>();
        // Number of option slots to read; each slot spans three args starting at args[15].
        int choiceCount= Integer.valueOf(receiver.record.args[0]);
        int endLine=0;
        // Scans forward from the current command. Code 108 one indent deeper marks a branch, and
        // code 102 at the same indent ends the choice. Example: this command at 10 with indent 0,
        // 108 lines at 11 and 14 with indent 1, and 102 at 17 with indent 0 give branch starts
        // [12, 15] and endLine 18. If no closing 102 is found, endLine stays 0.
        for (int index=receiver.interpreter.commandIndex;index<receiver.interpreter.commands.length;++index) {
            if(receiver.interpreter.commands[index].code==108 && receiver.interpreter.commands[index].indent==receiver.interpreter.commands[receiver.interpreter.commandIndex].indent+1){
                choiceLines.add(index+1);
            } else if(receiver.interpreter.commands[index].code==102 && receiver.interpreter.commands[index].indent==receiver.interpreter.commands[receiver.interpreter.commandIndex].indent){
                endLine=index+1;
                break;
            }
        }
        // ChoiceBlock takes a plain int array, so the boxed list is copied over in order.
        int[] choiceIndexes= new int[choiceLines.size()];
        for (int k=0;k<choiceLines.size();++k) {
            choiceIndexes[k]=choiceLines.get(k);
        }
        // Last branch index, used by isFinished() when the menu times out; -1 when no branch lines
        // were found.
        timeoutChoice=choiceIndexes.length-1;
        // Pushed before the menu is shown so isFinished() can read it back as the top of the stack.
        receiver.interpreter.blockStack.add(new ChoiceBlock(receiver.interpreter,choiceIndexes,endLine));
        ArrayList<String> choiceTexts = new ArrayList<>();
        ArrayList<Integer> choiceIds = new ArrayList<>();
        ArrayList<String> choiceParams = new ArrayList<>();
        // Slot layout: text at args[15+3c], condition at args[16+3c], extra parameter at
        // args[17+3c]; for c = 2 that is args[21], args[22] and args[23]. An empty text skips the
        // slot. A text containing "ORGTIMEOVER|" ends the loop, so that slot and all later ones
        // are left out.
        for (int choice=0;choice<choiceCount;++choice) {
            if(receiver.record.args[15+3*choice].length()>0){
                if(receiver.record.args[15+3*choice].indexOf("ORGTIMEOVER|")>-1){
                    break;
                }
                String condition=receiver.record.args[15+3*choice+1];
                boolean visible;
                // The condition is a comma list whose first field picks the kind: containing "EX"
                // gives type 1, "MO" gives 2, "FL" gives 3, "PT" gives 4, and anything else is a
                // plain variable id with type 0. An empty or null condition makes the option
                // always visible.
                if(condition!=null && condition.length()>0){
                    String[] parts=condition.split(",");
                    // The condition fields are instance fields shared by all slots. Only
                    // conditionType and conditionMet are reset here, so a field a branch does not
                    // set keeps the previous slot's value.
                    conditionType=0;
                    if(parts[0].indexOf("EX")>-1){
                        conditionType=1;
                        // The id follows the "|" in the first field, so "EX|5" gives variableId 5.
                        variableId=Integer.valueOf(parts[0].split("\\|")[1]);
                        compareOp=Integer.valueOf(parts[1]);
                        valueSource=Integer.valueOf(parts[2]);
                        compareValue=Integer.valueOf(parts[3]);
                        condition=parts[4];
                    } else if(parts[0].indexOf("MO")>-1){
                        conditionType=2;
                        // parts[1] equal to "0" selects a fixed rectangle in parts[2]; any other
                        // value makes parts[2] a picture index.
                        useRectangle=parts[1].equals("0");
                        if(useRectangle){
                            // parts[2] came from a split on ",", so its fields are "|"-separated.
                            String[] rectParts=parts[2].split("\\|");
                            // The rectangle is given as x|y|width|height and scaled into screen
                            // pixels; the Rect keeps the right and bottom edges.
                            int left=(int)(Integer.valueOf(rectParts[0]) * meltera.rt.EngineGlobals.scale);
                            // Example: "10|20|100|50" with scale 2 gives left 20, top 40, right
                            // 220 and bottom 140.
                            int top=(int)(Integer.valueOf(rectParts[1]) * meltera.rt.EngineGlobals.scale);
                            hitRect=new Rect(left, top, (int)(Integer.valueOf(rectParts[2]) * meltera.rt.EngineGlobals.scale)+left, (int)(Integer.valueOf(rectParts[3]) * meltera.rt.EngineGlobals.scale)+top);
                        } else {
                            pathIndex=Integer.valueOf(parts[2]);
                        }
                        // Touch mode 0 needs an ongoing drag inside the area; any other mode needs
                        // a touch release there.
                        touchMode=Integer.valueOf(parts[3]);
                        condition=parts[4];
                    } else if(parts[0].indexOf("FL")>-1){
                        conditionType=3;
                        compareOp=Integer.valueOf(parts[1]);
                        valueSource=Integer.valueOf(parts[2]);
                        compareValue=Integer.valueOf(parts[3]);
                        condition=parts[4];
                    } else if(parts[0].indexOf("PT")>-1){
                        conditionType=4;
                        compareValue=Integer.valueOf(parts[3]);
                        condition=parts[4];
                    } else {
                        variableId=Integer.valueOf(parts[0]);
                        compareOp=Integer.valueOf(parts[1]);
                        valueSource=Integer.valueOf(parts[2]);
                        compareValue=Integer.valueOf(parts[3]);
                        condition=parts[4];
                    }
                    // the last field has to be a number
                    Integer.valueOf(condition);
                    // Starts false for each slot, so a compareOp outside 0 to 5 leaves the option
                    // hidden.
                    conditionMet=false;
                    // Types 0 and 1 compare a stored variable: type 0 reads session.variables and
                    // type 1 reads extendedVariables at variableId.
                    if(conditionType <= 1){
                        int leftValue = (conditionType == 0 ? main.rbrs.GameState.session.variables : main.rbrs.GameState.session.extendedVariables).valueAt(variableId);
                        int rightValue;
                        // Right operand: 0 is a literal, 1 and 2 read compareValue as an id into the same
                        // two stores.
                        switch (valueSource) {
                            case 0:
                                rightValue = compareValue;
                                break;
                            case 1:
                                rightValue = main.rbrs.GameState.session.variables.valueAt(compareValue);
                                break;
                            case 2:
                                rightValue = main.rbrs.GameState.session.extendedVariables.valueAt(compareValue);
                                break;
                            default:
                                // An unknown source makes the right side -1.
                                rightValue = -1;
                        }
                        // Ops 0 to 5 mean ==, >=, <=, >, < and != with the variable on the left.
                        // Example: left 3, op 1, literal 2 gives 3 >= 2, so the option shows.
                        switch (compareOp) {
                            case 0:
                                conditionMet=leftValue==rightValue;
                                break;
                            case 1:
                                conditionMet=leftValue>=rightValue;
                                break;
                            case 2:
                                conditionMet=leftValue<=rightValue;
                                break;
                            case 3:
                                conditionMet=leftValue>rightValue;
                                break;
                            case 4:
                                conditionMet=leftValue<rightValue;
                                break;
                            case 5:
                                conditionMet=leftValue!=rightValue;
                                break;
                        }
                    } else if(conditionType==2){
                        if(useRectangle){
                            // The bounds tests are strict, so a touch exactly on an edge misses.
                            // Because && short-circuits, consumeTouchRelease() is only called when
                            // the point lies inside the area.
                            conditionMet=meltera.rt.InputState.touchX > hitRect.left && meltera.rt.InputState.touchX < hitRect.right && meltera.rt.InputState.touchY > hitRect.top && meltera.rt.InputState.touchY < hitRect.bottom && ((touchMode == 0) ? meltera.rt.InputState.dragging : meltera.rt.InputState.consumeTouchRelease());
                        } else {
                            // The picture at pathIndex is tested against its current bounds; a
                            // picture with no bitmap hides the option.
                            if(main.rbrs.GameState.stage.pictures[pathIndex].bitmap!=null){
                                Rect rect=main.rbrs.GameState.stage.pictures[pathIndex].getBounds();
                                visible=meltera.rt.InputState.touchX > rect.left && meltera.rt.InputState.touchX < rect.right && meltera.rt.InputState.touchY > rect.top && meltera.rt.InputState.touchY < rect.bottom && ((touchMode == 0) ? meltera.rt.InputState.dragging : meltera.rt.InputState.consumeTouchRelease());
                            } else {
                                visible=false;
                            }
                            conditionMet=visible;
                        }
                    } else if(conditionType==3){
                        // Type 3 compares AppGlobals.flowerCount. When DTitle is set, the read is
                        // guarded and leftValue stays -1 if it throws. An unknown source here
                        // falls back to the literal compareValue, unlike the -1 used by types 0
                        // and 1.
                        if(main.box.data.AppGlobals.DTitle){
                            int leftValue=-1;
                            try {
                                leftValue=main.box.data.AppGlobals.flowerCount;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int rightValue;
                            switch (valueSource) {
                                case 0:
                                    rightValue = compareValue;
                                    break;
                                case 1:
                                    rightValue = main.rbrs.GameState.session.variables.valueAt(compareValue);
                                    break;
                                case 2:
                                    rightValue = main.rbrs.GameState.session.extendedVariables.valueAt(compareValue);
                                    break;
                                default:
                                    rightValue = compareValue;
                            }
                            switch (compareOp) {
                                case 0:
                                    conditionMet=leftValue==rightValue;
                                    break;
                                case 1:
                                    conditionMet=leftValue>=rightValue;
                                    break;
                                case 2:
                                    conditionMet=leftValue<=rightValue;
                                    break;
                                case 3:
                                    conditionMet=leftValue>rightValue;
                                    break;
                                case 4:
                                    conditionMet=leftValue<rightValue;
                                    break;
                                case 5:
                                    conditionMet=leftValue!=rightValue;
                                    break;
                            }
                        } else {
                            // Same comparison as the DTitle branch, with flowerCount read
                            // directly.
                            int leftValue=main.box.data.AppGlobals.flowerCount;
                            int rightValue;
                            switch (valueSource) {
                                case 0:
                                    rightValue = compareValue;
                                    break;
                                case 1:
                                    rightValue = main.rbrs.GameState.session.variables.valueAt(compareValue);
                                    break;
                                case 2:
                                    rightValue = main.rbrs.GameState.session.extendedVariables.valueAt(compareValue);
                                    break;
                                default:
                                    rightValue = compareValue;
                            }
                            switch (compareOp) {
                                case 0:
                                    conditionMet=leftValue==rightValue;
                                    break;
                                case 1:
                                    conditionMet=leftValue>=rightValue;
                                    break;
                                case 2:
                                    conditionMet=leftValue<=rightValue;
                                    break;
                                case 3:
                                    conditionMet=leftValue>rightValue;
                                    break;
                                case 4:
                                    conditionMet=leftValue<rightValue;
                                    break;
                                case 5:
                                    conditionMet=leftValue!=rightValue;
                                    break;
                            }
                        }
                    } else if(conditionType==4){
                        // Type 4 reads only parts[3] and parts[4]; the option shows only when
                        // parts[3] is 3.
                        conditionMet=compareValue==3;
                    }
                    visible=conditionMet;
                } else {
                    visible=true;
                }
                // Visible options keep their slot number in choiceIds, so the ids of the options
                // shown can have gaps. In the shown text each "/" becomes a backslash, so "A/B" is
                // shown as "A\B".
                if(visible){
                    choiceTexts.add(receiver.record.args[15+3*choice].replaceAll("/","\\\\"));
                    choiceIds.add(choice);
                    choiceParams.add(receiver.record.args[15+3*choice+2]);
                }
            }
        }
        // args[1] equal to "1" requests the default position, passed on as -2001 for both
        // coordinates instead of args[2] and args[3].
        boolean defaultPosition=receiver.record.args[1].equals("1");
        showHeader = receiver.record.args[9].equals("1");
        headerImage = receiver.record.args[10];
        headerX = Integer.valueOf(receiver.record.args[11]);
        headerY = Integer.valueOf(receiver.record.args[12]);
        secondText = receiver.record.args[13];
        useButtonImages = receiver.record.args[14].equals("1");
        // args[4] is scaled by frameRate into frames; for example 5 with a frame rate of 30 gives
        // 150. Both counts keep this value, waitFrames as the remaining count and totalFrames as
        // the full span.
        waitFrames = Integer.valueOf(receiver.record.args[4]);
        waitFrames *= meltera.rt.EngineGlobals.frameRate;
        totalFrames = waitFrames;
        // A zero wait becomes -200. update only lowers positive counts, so the timeout check in
        // isFinished never fires, and the totalFrames > 0 tests below keep the timer hidden.
        if(totalFrames==0){
            totalFrames=waitFrames=-200;
        }
        // With a chat list, the menu is appended as a new entry in the conversation; otherwise the
        // stage's own choice menu shows it.
        if(main.rbrs.GameState.stage.chatList != null){
            int posX=defaultPosition ? -2001 : Integer.valueOf(receiver.record.args[2]);
            int posY=defaultPosition ? -2001 : Integer.valueOf(receiver.record.args[3]);
            game.canvas.ChatList chatList=main.rbrs.GameState.stage.chatList;
            chatList.entryCount++;
            // The new entry is placed at the list's current content height, below every existing
            // entry.
            game.canvas.ChatEntry menuEntry=new game.canvas.ChatEntry(chatList,0, chatList.contentHeight, chatList.frameLeft, chatList.frameRight, chatList.frameTop, chatList.frameBottom, choiceTexts, choiceIds, choiceParams, posX, posY, showHeader, headerImage, headerX, headerY, secondText, useButtonImages, chatList.viewport);
            chatList.entries.add(menuEntry);
            // When an earlier entry exists, keepOwnText() is called on the one just before the new
            // menu.
            if(chatList.entries.size()>=2){
                ((game.canvas.ChatEntry) chatList.entries.get(chatList.entries.size()-2)).keepOwnText();
            }
            // Content grows by the gap plus the menu height. If it still fits the view, the list
            // scrolls to the top; otherwise it scrolls up by the overflow. Example: viewHeight 800
            // and contentHeight 1000 scroll to y = -200.
            chatList.contentHeight+=chatList.entryGap+menuEntry.height;
            if(chatList.contentHeight<=chatList.viewHeight){
                chatList.viewport.scrollTo(0,0,chatList.scrollFrames);
            } else {
                chatList.viewport.scrollTo(0,chatList.viewHeight-chatList.contentHeight,chatList.scrollFrames);
            }
            // The timer is shown only when args[5] or args[6] is non-empty and a positive wait was
            // set; args[7] and args[8] are parsed as its two integer settings.
            if(receiver.record.args[5].length() > 0 || receiver.record.args[6].length() > 0){
                if(totalFrames>0){
                    main.rbrs.GameState.stage.chatList.getLastChoiceMenu().showTimer(receiver.record.args[5],receiver.record.args[6],waitFrames,totalFrames,
                            Integer.valueOf(receiver.record.args[7]),Integer.valueOf(receiver.record.args[8]));
                }
            }
        } else {
            // Same filtered options and header settings as the chat path, with -1, -1 and null for
            // the last three arguments.
            main.rbrs.GameState.stage.choiceMenu.showChoiceListWithHeader(choiceTexts,choiceIds,choiceParams,defaultPosition ? -2001 : Integer.valueOf(receiver.record.args[2]),defaultPosition ? -2001 : Integer.valueOf(receiver.record.args[3]),showHeader,headerImage,headerX,headerY,secondText,useButtonImages,-1,-1,null);
            if(receiver.record.args[5].length() > 0 || receiver.record.args[6].length() > 0){
                if(totalFrames>0){
                    main.rbrs.GameState.stage.choiceMenu.showTimer(receiver.record.args[5],receiver.record.args[6],waitFrames,totalFrames,Integer.valueOf(receiver.record.args[7]),Integer.valueOf(receiver.record.args[8]));
                }
            }
        }
        // False keeps the interpreter waiting on this command through isFinished().
        return false;
    }

    @Override
    public boolean isFinished() {
        // Picks the menu the same way start did, so the chat list must not be added or removed
        // while the menu is open.
        if(main.rbrs.GameState.stage.chatList!=null){
            game.canvas.ChoiceMenu menu=main.rbrs.GameState.stage.chatList.getLastChoiceMenu();
            // Time ran out: jumps to the last branch, as set in start().
            if (waitFrames == 0) {
                menu.stop();
                menu.hideTimer();
                receiver.interpreter.jumpTo(((ChoiceBlock) receiver.interpreter.blockStack.get(receiver.interpreter.blockStack.size() - 1)).branchStarts[timeoutChoice]);
                return true;
            }
            // A finished menu hides its timer. A non-negative selectedIndex jumps to that branch
            // start; a negative one ends the command without a jump. The timeout test above runs
            // first, so it wins over a pick on the same call.
            if (menu.isDone()) {
                menu.hideTimer();
                if(menu.selectedIndex>=0){
                    receiver.interpreter.jumpTo(((ChoiceBlock) receiver.interpreter.blockStack.get(receiver.interpreter.blockStack.size() - 1)).branchStarts[menu.selectedIndex]);
                    return true;
                }
                return true;
           }
        } else {
            // Same timeout and pick handling for the stage's plain choice menu.
            game.canvas.ChoiceMenu ui = main.rbrs.GameState.stage.choiceMenu;
            if (waitFrames == 0) {
                ui.stop();
                ui.hideTimer();
                receiver.interpreter.jumpTo(((ChoiceBlock) receiver.interpreter.blockStack.get(receiver.interpreter.blockStack.size() - 1)).branchStarts[timeoutChoice]);
                return true;
            }
            if (ui.isDone()) {
                ui.hideTimer();
                if(ui.selectedIndex>=0){
                    receiver.interpreter.jumpTo(((ChoiceBlock) receiver.interpreter.blockStack.get(receiver.interpreter.blockStack.size() - 1)).branchStarts[ui.selectedIndex]);
                    return true;
                }
                return true;
            }
        }
        // Returning false keeps this command pending until the next call.
        return false;
    }

    @Override
    public void update() {
        // Sleeps about 65% of one frame. For example, with an int frameRate of 30, 1000 / 30 = 33,
        // and 33 * 0.65 = 21.45 is cast to 21 ms. Any exception is printed and the countdown goes
        // on.
        try {
            // 1000 / frameRate is integer division when frameRate is an int, and it throws
            // ArithmeticException on zero.
            Thread.sleep((long) ((1000 / meltera.rt.EngineGlobals.frameRate) * 0.65));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Counts down only while positive, so it stops at 0, the timeout value isFinished looks
        // for, and the -200 "no wait" value never changes.
        if(waitFrames>0){
            --waitFrames;
        }
        game.canvas.ChatList chatList=main.rbrs.GameState.stage.chatList;
        // Chooses the menu the same way as start and isFinished, then redraws its timer from the
        // full and remaining frame counts.
        game.canvas.ChoiceMenu menu=chatList==null ? main.rbrs.GameState.stage.choiceMenu : chatList.getLastChoiceMenu();
        menu.updateTimer(totalFrames,waitFrames);
    }

    /**
     * Set by start and read by isFinished after a timeout. It indexes the branchStarts of the
     * block on top of the stack.
     */
    public int timeoutChoice=-1;
    /**
     * Remaining frames before a timeout. 0 means the time ran out, and a negative value means no
     * limit.
     */
    public int waitFrames;
    public boolean showHeader=false;
    /**
     * Per-slot condition state from here on is reused across slots within one start call.
     */
    public boolean conditionMet=false;
    public boolean useRectangle=false;
    public int compareValue=-1;
    public int valueSource=-1;
    public int compareOp=-1;
    public String headerImage;
    public int headerX;
    public int headerY;
    public String secondText;
    public boolean useButtonImages;
    /**
     * 0 plain variable, 1 extended variable, 2 touch area, 3 flower count, 4 fixed compareValue
     * test.
     */
    public int conditionType=0;
    /**
     * Touch rectangle in screen pixels, already multiplied by EngineGlobals.scale.
     */
    public Rect hitRect;
    public int variableId=-1;
    public int pathIndex=-1;
    public int touchMode=-1;
    /**
     * Full wait span in frames; update passes it with waitFrames so the timer can show progress.
     */
    public int totalFrames;
}
