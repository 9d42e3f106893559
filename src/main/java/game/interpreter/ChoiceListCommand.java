/*
 * Shows a list of choices, either in the stage's choice menu or as a new entry in its chat list,
 * then jumps to the branch the player picks. start() scans the commands for the option blocks,
 * pushes a ChoiceBlock with their start indexes onto the interpreter's block stack, filters
 * options by their conditions and shows the rest, optionally with a countdown. update() counts
 * waitFrames down on each call and refreshes the timer display. isFinished() reads the pushed
 * ChoiceBlock and jumps to the picked branch, or to the last branch when the countdown reaches
 * zero.
 */
package game.interpreter;

import android.graphics.Rect;

import game.data.VariableTable;
import main.rbrs.GameState;

import java.util.ArrayList;
import java.util.List;

public class ChoiceListCommand extends Command {
    /**
     * Frames left on the countdown. -200 marks a list with no time limit, and 0 means time ran
     * out.
     */
    public int waitFrames = -200;
    /**
     * Starting frame count, passed with waitFrames to the timer display. It is -200 when there is
     * no limit.
     */
    public int totalFrames;
    /**
     * Branch taken on timeout, set by start() to the last collected option block.
     */
    public int timeoutChoice = -1;
    /**
     * conditionMet and the condition fields below are shared by all options and overwritten as
     * each option's condition is parsed, so after start() they describe the last condition read.
     */
    public boolean conditionMet = false;
    public final CommandContext receiver;
    public boolean useRectangle = false;
    /**
     * Touch area in scaled screen pixels, set only for a rectangle touch condition.
     */
    public Rect hitRect;
    public int compareValue = -1;
    public int valueSource = -1;
    public int compareOp = -1;
    public int conditionType = 0;
    public int variableId = -1;
    public int pathIndex = -1;
    public int touchMode = -1;

    /**
     * Checks the chat list's last choice menu when a chat list exists, and the stage's choice menu
     * otherwise. In both cases the timeout is checked before a pick.
     */
    @Override
    public boolean isFinished() {
        if (GameState.stage.chatList == null) {
            // A waitFrames of 0 can only come from counting down. An untimed list starts at -200,
            // and update never decrements a negative value.
            if (waitFrames == 0) {
                GameState.stage.choiceMenu.stop();
                GameState.stage.choiceMenu.hideTimer();
                // The ChoiceBlock on top of the stack is the one start() pushed, and a timeout
                // takes its last option.
                receiver.interpreter.jumpTo(((ChoiceBlock) receiver.interpreter.blockStack.get(receiver.interpreter.blockStack.size() - 1)).branchStarts[timeoutChoice]);
                return true;
            } else {
                if (GameState.stage.choiceMenu.isDone()) {
                    GameState.stage.choiceMenu.hideTimer();
                    // A negative selectedIndex means the view ended with no option picked, so no jump
                    // target is pushed.
                    if (GameState.stage.choiceMenu.selectedIndex >= 0) {
                        receiver.interpreter.jumpTo(((ChoiceBlock) receiver.interpreter.blockStack.get(receiver.interpreter.blockStack.size() - 1)).branchStarts[GameState.stage.choiceMenu.selectedIndex]);
                    }
                    return true;
                }
                return false;
            }
        } else if (waitFrames == 0) {
            // In chat mode the countdown applies to the choice menu of the newest chat entry.
            GameState.stage.chatList.getLastChoiceMenu().stop();
            GameState.stage.chatList.getLastChoiceMenu().hideTimer();
            receiver.interpreter.jumpTo(((ChoiceBlock) receiver.interpreter.blockStack.get(receiver.interpreter.blockStack.size() - 1)).branchStarts[timeoutChoice]);
            return true;
        } else {
            if (GameState.stage.chatList.getLastChoiceMenu().isDone()) {
                GameState.stage.chatList.getLastChoiceMenu().hideTimer();
                if (GameState.stage.chatList.getLastChoiceMenu().selectedIndex >= 0) {
                    receiver.interpreter.jumpTo(((ChoiceBlock) receiver.interpreter.blockStack.get(receiver.interpreter.blockStack.size() - 1)).branchStarts[GameState.stage.chatList.getLastChoiceMenu().selectedIndex]);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Parses the arguments in one of two layouts. With an "ORGTEXT|" header in argument 0, options
     * come as text and condition pairs, with extra layout and timer fields. Without it, the
     * arguments are handed on whole.
     */
    @Override
    public boolean start() {
        boolean hasOptionHeader = receiver.record.args[0].indexOf("ORGTEXT|") > -1;
        int selectCount;
        if (hasOptionHeader) {
            // For a first argument of "ORGTEXT|3", the split gives "3", so three option pairs are
            // read.
            selectCount = Integer.valueOf(receiver.record.args[0].split("\\|")[1]);
        } else {
            selectCount = receiver.record.args.length;
        }
        List<Integer> selectList = new ArrayList<>();
        int endIndex = 0;
        // Scans forward from the current command. Entries with code 108 one level deeper
        // start an option block, and i + 1 is stored as that block's start. The first entry with
        // code 102 at the same level ends the scan, and endIndex points past it. If that
        // entry is never found, endIndex stays 0.
        for (int i = receiver.interpreter.commandIndex; i < receiver.interpreter.commands.length; i++) {
            if (receiver.interpreter.commands[i].code == 108 && receiver.interpreter.commands[i].indent == receiver.interpreter.commands[receiver.interpreter.commandIndex].indent + 1) {
                selectList.add(i + 1);
            } else if (receiver.interpreter.commands[i].code == 102 && receiver.interpreter.commands[i].indent == receiver.interpreter.commands[receiver.interpreter.commandIndex].indent) {
                endIndex = i + 1;
                break;
            }
        }
        int[] selectArray = new int[selectList.size()];
        for (int i = 0; i < selectList.size(); i++) {
            selectArray[i] = selectList.get(i);
        }
        // With option starts {10, 15, 20}, timeoutChoice is 2 and a timeout jumps to 20.
        timeoutChoice = selectArray.length - 1;
        // The block is pushed before the options are shown, so isFinished() finds it on top of the
        // block stack.
        receiver.interpreter.blockStack.add(new ChoiceBlock(receiver.interpreter, selectArray, endIndex));
        if (hasOptionHeader) {
            List<String> itemList = new ArrayList<>();
            List<Integer> indexList = new ArrayList<>();
            // Option i has its text at argument 2*i+9 and its condition at 2*i+10, so option 0
            // uses 9 and 10 and option 2 uses 13 and 14.
            for (int i = 0; i < selectCount; i++) {
                // An option with empty text is skipped, but later options are still read.
                if (receiver.record.args[2 * i + 9].length() > 0) {
                    boolean isShow;
                    // Text containing "ORGTIMEOVER|" ends the option list, so that pair and any
                    // later pairs are not shown.
                    if (receiver.record.args[2 * i + 9].indexOf("ORGTIMEOVER|") > -1) {
                        break;
                    }
                    // An option with no condition is shown.
                    if (receiver.record.args[2 * i + 10] == null || receiver.record.args[2 * i + 10].length() <= 0) {
                        isShow = true;
                    } else {
                        String[] parts = receiver.record.args[2 * i + 10].split(",");
                        // The condition is comma-separated, and its first part picks the type by
                        // the marker it contains. The checks run in the order EX, MO, FL, PT, so a
                        // part containing more than one marker matches the first.
                        conditionType = 0;
                        if (parts[0].indexOf("EX") > -1) {
                            conditionType = 1;
                            // The variable id follows the "|" in the first part, and this type
                            // compares a value in extendedVariables.
                            variableId = Integer.valueOf(parts[0].split("\\|")[1]);
                            compareOp = Integer.valueOf(parts[1]);
                            valueSource = Integer.valueOf(parts[2]);
                            compareValue = Integer.valueOf(parts[3]);
                        } else if (parts[0].indexOf("MO") > -1) {
                            conditionType = 2;
                            // "0" in the second part selects a rectangle in the third part. Any
                            // other value makes the third part a picture slot index.
                            useRectangle = parts[1].equals("0");
                            if (useRectangle) {
                                String[] coords = parts[2].split("\\|");
                                // Coordinates are "|"-separated and scaled by scale. The last
                                // two values are width and height added to the origin. For
                                // example, 10|20|100|50 at a scale of 2 gives Rect(20,40,220,140).
                                int left = (int) (Integer.valueOf(coords[0]) * meltera.rt.EngineGlobals.scale);
                                int top = (int) (Integer.valueOf(coords[1]) * meltera.rt.EngineGlobals.scale);
                                int right = (int) (Integer.valueOf(coords[2]) * meltera.rt.EngineGlobals.scale);
                                int bottom = (int) (Integer.valueOf(coords[3]) * meltera.rt.EngineGlobals.scale);
                                hitRect = new Rect(left, top, right + left, bottom + top);
                            } else {
                                pathIndex = Integer.valueOf(parts[2]);
                            }
                            touchMode = Integer.valueOf(parts[3]);
                        } else if (parts[0].indexOf("FL") > -1) {
                            // Compares AppGlobals.flowerCount instead of a session variable.
                            conditionType = 3;
                            compareOp = Integer.valueOf(parts[1]);
                            valueSource = Integer.valueOf(parts[2]);
                            compareValue = Integer.valueOf(parts[3]);
                        } else if (parts[0].indexOf("PT") > -1) {
                            // Only compareValue, the fourth part, matters here, and only a value
                            // of 3 shows the option.
                            conditionType = 4;
                            compareValue = Integer.valueOf(parts[3]);
                        } else {
                            // Without a marker, the first part is the id of a variable in
                            // session.variables.
                            variableId = Integer.valueOf(parts[0]);
                            compareOp = Integer.valueOf(parts[1]);
                            valueSource = Integer.valueOf(parts[2]);
                            compareValue = Integer.valueOf(parts[3]);
                        }
                        Integer.valueOf(parts[4]);
                        conditionMet = false;
                        // Type 0 reads the variable from session.variables and type 1 reads it from
                        // extendedVariables. valueSource 0 compares against the literal. Sources 1
                        // and 2 look up compareValue in variables or extendedVariables. Any other
                        // source compares against -1.
                        if (conditionType <= 1) {
                            VariableTable saveVariable = conditionType == 0 ? GameState.session.variables : GameState.session.extendedVariables;
                            // valueAt gives 1 for an id outside the table's range, both here and
                            // for the compare sources below.
                            int variableValue = saveVariable.valueAt(variableId);
                            int compareResult = -1;
                            if (valueSource == 0) {
                                compareResult = compareValue;
                            } else if (valueSource == 1) {
                                compareResult = GameState.session.variables.valueAt(compareValue);
                            } else if (valueSource == 2) {
                                compareResult = GameState.session.extendedVariables.valueAt(compareValue);
                            }
                            // compareOp values 0 to 5 mean ==, >=, <=, >, < and !=. Any other
                            // value leaves conditionMet false.
                            if (compareOp == 0) {
                                if (variableValue == compareResult) {
                                    conditionMet = true;
                                }
                            } else if (compareOp == 1) {
                                if (variableValue >= compareResult) {
                                    conditionMet = true;
                                }
                            } else if (compareOp == 2) {
                                if (variableValue <= compareResult) {
                                    conditionMet = true;
                                }
                            } else if (compareOp == 3) {
                                if (variableValue > compareResult) {
                                    conditionMet = true;
                                }
                            } else if (compareOp == 4) {
                                if (variableValue < compareResult) {
                                    conditionMet = true;
                                }
                            } else if (compareOp == 5) {
                                if (variableValue != compareResult) {
                                    conditionMet = true;
                                }
                            }
                        } else if (conditionType == 2) {
                            if (useRectangle) {
                                // Bounds are strict, so a point exactly on an edge is outside.
                                // touchMode 0 uses the dragging flag and other modes use consumeTouchRelease().
                                if (meltera.rt.InputState.touchX > hitRect.left && meltera.rt.InputState.touchX < hitRect.right && meltera.rt.InputState.touchY > hitRect.top && meltera.rt.InputState.touchY < hitRect.bottom) {
                                    conditionMet = touchMode == 0 ? meltera.rt.InputState.dragging : meltera.rt.InputState.consumeTouchRelease();
                                }
                            } else {
                                // pathIndex selects a slot in stage.pictures, and the hit test
                                // uses that sprite's current bounds.
                                meltera.rt.Sprite picture = GameState.stage.pictures[pathIndex];
                                // A picture slot with no bitmap never matches, so its option
                                // stays hidden.
                                if (picture.bitmap != null) {
                                    Rect pictureRect = picture.getBounds();
                                    if (meltera.rt.InputState.touchX > pictureRect.left && meltera.rt.InputState.touchX < pictureRect.right && meltera.rt.InputState.touchY > pictureRect.top && meltera.rt.InputState.touchY < pictureRect.bottom) {
                                        conditionMet = touchMode == 0 ? meltera.rt.InputState.dragging : meltera.rt.InputState.consumeTouchRelease();
                                    }
                                }
                            }
                        } else if (conditionType == 3) {
                            int num;
                            int compareResult;
                            // Both branches take flowerCount and compare it the same way. The
                            // second wraps the read in a try block and uses -1 if the read throws.
                            if (!main.box.data.AppGlobals.DTitle) {
                                num = main.box.data.AppGlobals.flowerCount;
                                if (valueSource == 0) {
                                    compareResult = compareValue;
                                } else if (valueSource == 1) {
                                    compareResult = GameState.session.variables.valueAt(compareValue);
                                } else if (valueSource == 2) {
                                    compareResult = GameState.session.extendedVariables.valueAt(compareValue);
                                } else {
                                    // Any valueSource other than 0 to 2 compares against
                                    // compareValue itself, whereas the variable types compare
                                    // against -1.
                                    compareResult = compareValue;
                                }
                                if (compareOp == 0) {
                                    conditionMet = num == compareResult;
                                } else if (compareOp == 1) {
                                    conditionMet = num >= compareResult;
                                } else if (compareOp == 2) {
                                    conditionMet = num <= compareResult;
                                } else if (compareOp == 3) {
                                    conditionMet = num > compareResult;
                                } else if (compareOp == 4) {
                                    conditionMet = num < compareResult;
                                } else if (compareOp == 5) {
                                    conditionMet = num != compareResult;
                                }
                            } else {
                                try {
                                    num = main.box.data.AppGlobals.flowerCount;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    num = -1;
                                }
                                if (valueSource == 0) {
                                    compareResult = compareValue;//固定值比较
                                } else if (valueSource == 1) {
                                    compareResult = GameState.session.variables.valueAt(compareValue);
                                } else if (valueSource == 2) {
                                    compareResult = GameState.session.extendedVariables.valueAt(compareValue);
                                } else {
                                    compareResult = compareValue;
                                }
                                if (compareOp == 0) {//比较符号：=, >=, <=, >, <, !=
                                    conditionMet = num == compareResult;
                                } else if (compareOp == 1) {
                                    conditionMet = num >= compareResult;
                                } else if (compareOp == 2) {
                                    conditionMet = num <= compareResult;
                                } else if (compareOp == 3) {
                                    conditionMet = num > compareResult;
                                } else if (compareOp == 4) {
                                    conditionMet = num < compareResult;
                                } else if (compareOp == 5) {
                                    conditionMet = num != compareResult;
                                }
                            }
                        } else if (conditionType == 4) {
                            if (compareValue == 3) {
                                conditionMet = true;
                            }
                        }
                        // Each option with a condition is shown only if its own check set
                        // conditionMet.
                        isShow = conditionMet;
                    }
                    // indexList records each shown option's position i in the argument pairs,
                    // alongside its text in itemList.
                    if (isShow) {
                        itemList.add(receiver.record.args[2 * i + 9]);
                        indexList.add(i);
                    }
                }
            }
            // A second argument of "1" passes -2001 for both coordinates instead of the values in
            // arguments 2 and 3.
            boolean defaultPosition = receiver.record.args[1].equals("1");
            // Field 4 multiplied by frameRate gives the frame count, so 5 with frameRate 60 gives 300
            // frames.
            waitFrames = Integer.valueOf(receiver.record.args[4]) * meltera.rt.EngineGlobals.frameRate;
            totalFrames = waitFrames;
            // A limit of 0 becomes -200, so the list waits without a countdown and no timer is
            // shown.
            if (totalFrames == 0) {
                totalFrames = waitFrames = -200;
            }
            game.canvas.ChatList chatList = GameState.stage.chatList;
            if (chatList != null) {
                int x = defaultPosition ? -2001 : Integer.parseInt(receiver.record.args[2]);
                int y = defaultPosition ? -2001 : Integer.parseInt(receiver.record.args[3]);
                // The new bubble is appended and the previous bubble gets keepOwnText(). The
                // running height then grows by the bubble height plus entryGap.
                chatList.entryCount++;
                // The new ChatEntry receives 0 and the current contentHeight, taken before it
                // grows below. It also gets the frame insets, the filtered options and the
                // viewport.
                game.canvas.ChatEntry bubble = new game.canvas.ChatEntry(chatList, 0, chatList.contentHeight,
                        chatList.frameLeft, chatList.frameRight, chatList.frameTop, chatList.frameBottom, itemList, indexList,
                        x, y, chatList.viewport);
                chatList.entries.add(bubble);
                if (chatList.entries.size() >= 2) {
                    ((game.canvas.ChatEntry) chatList.entries.get(chatList.entries.size() - 2)).keepOwnText();
                }
                // With contentHeight 400, a bubble height of 120 and an entryGap of 10,
                // contentHeight becomes 530.
                chatList.contentHeight = bubble.height + chatList.entryGap + chatList.contentHeight;
                // scroll so the newest bubble stays visible
                if (chatList.contentHeight <= chatList.viewHeight) {
                    chatList.viewport.scrollTo(0, 0, chatList.scrollFrames);
                } else {
                    // With viewHeight 600 and contentHeight 900, the viewport scrolls to y -300
                    // over scrollFrames frames.
                    chatList.viewport.scrollTo(0, chatList.viewHeight - chatList.contentHeight, chatList.scrollFrames);
                }
                // Arguments 5 and 6 are passed as the timer's two strings, and 7 and 8 as two
                // ints. The timer appears only if one of the strings is non-empty and the list is
                // timed.
                if (receiver.record.args[5].length() > 0 || receiver.record.args[6].length() > 0) {
                    if (totalFrames > 0) {
                        GameState.stage.chatList.getLastChoiceMenu().showTimer(receiver.record.args[5], receiver.record.args[6], waitFrames, totalFrames, Integer.valueOf(receiver.record.args[7]), Integer.valueOf(receiver.record.args[8]));
                    }
                }
            } else {
                // Without a chat list, the filtered options go to the stage's choice menu under
                // the same position rule.
                GameState.stage.choiceMenu.showChoiceList(itemList, indexList, defaultPosition ? -2001 : Integer.parseInt(receiver.record.args[2]), defaultPosition ? -2001 : Integer.parseInt(receiver.record.args[3]), -1, -1, null);
                if (receiver.record.args[5].length() > 0 || receiver.record.args[6].length() > 0) {
                    if (totalFrames > 0) {
                        GameState.stage.choiceMenu.showTimer(receiver.record.args[5], receiver.record.args[6], waitFrames, totalFrames, Integer.valueOf(receiver.record.args[7]), Integer.valueOf(receiver.record.args[8]));
                    }
                }
            }
        } else {
            // Without the header, the raw arguments are passed on whole and waitFrames keeps -200,
            // so the list is untimed.
            if (GameState.stage.chatList != null) {
                GameState.stage.chatList.addChoiceEntry(receiver.record.args);
            } else {
                GameState.stage.choiceMenu.showChoices(receiver.record.args, -1, -1, null);
            }
        }
        return false;
    }

    public ChoiceListCommand(CommandContext context) {
        this.receiver = context;
    }

    /**
     * Runs while the command waits. It pauses the thread, counts the timer down and redraws it in
     * whichever view holds the list.
     */
    @Override
    public void update() {
        try {
            // The pause is 65% of one frame in milliseconds. At a frameRate of 60, 1000/60 is 16
            // by integer division, and 16 * 0.65 truncates to 10 ms.
            Thread.sleep((int) ((1000 / meltera.rt.EngineGlobals.frameRate) * 0.65));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count stops at 0 so isFinished() sees the timeout, and the -200 untimed marker is
        // left unchanged.
        if (waitFrames > 0) {
            waitFrames--;
        }
        if (GameState.stage.chatList != null) {
            GameState.stage.chatList.getLastChoiceMenu().updateTimer(totalFrames, waitFrames);
        } else {
            GameState.stage.choiceMenu.updateTimer(totalFrames, waitFrames);
        }
    }
}
