/*
 * Evaluates one conditional script command and sends the interpreter into the following block, to
 * an alternative part, or past the block end. start() first scans forward from the current index
 * for markers at the same indent, collecting the index after each code 211 and stopping at the
 * first code 201. It then picks a condition kind from the text of args[0], parses operands into
 * fields and computes matched. Finally it either pushes an IfBlockRecord holding the end index or
 * calls jumpTo(), and it always returns false.
 */
package game.interpreter;

import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Conditional branch command. */
public class IfCommand extends Command {

    /**
     * Gives access to the running interpreter and to the parsed record whose args define the
     * condition.
     */
    public final CommandContext receiver;

    public IfCommand(CommandContext receiver) {
        this.receiver = receiver;
    }

    /**
     * Result of the last evaluation; start() assigns it without clearing it first.
     */
    public boolean matched = false;
    public boolean useRect = false, hasElse = false;
    /**
     * kind picks the evaluation below: 0 for a plain variable id, 1 for EX, 2 for MO, 3 for FL and
     * ST, 4 for PT, 6 for TA; fields a kind does not fill keep their initial -1.
     */
    public int compareValue = -1, valueType = -1, compareOp = -1, kind = 0, variableId = -1,
            pathIndex=-1, touchMode=-1;
    public Rect hitRect;

    @Override public boolean start() {
        List<Integer> elseStarts = new ArrayList<>();
        // Stays 0 when no 201 marker at this indent follows.
        int end = 0;
        // scan the commands at the same level for 211 and 201 markers
        for (int i = receiver.interpreter.commandIndex; i < receiver.interpreter.commands.length; i++) {
            // Only markers whose indent equals that of the command at the current index count, so
            // markers at deeper levels are skipped.
            if (receiver.interpreter.commands[i].code == 211 && receiver.interpreter.commands[i].indent
                    == receiver.interpreter.commands[receiver.interpreter.commandIndex].indent) {
                // The index after the marker, so a jump there skips the 211 itself; only the first
                // collected entry is used below.
                elseStarts.add(i + 1);
            }
            if (receiver.interpreter.commands[i].code == 201 && receiver.interpreter.commands[i].indent
                    == receiver.interpreter.commands[receiver.interpreter.commandIndex].indent) {
                // One past the 201 marker; the scan stops here, so 211 markers after it are not
                // collected.
                end = i + 1;
                break;
            }
        }

        // The substring tests run in this order, so an args[0] containing both EX and MO counts as
        // EX; text matching none of them must parse as a plain number.
        if (receiver.record.args[0].indexOf("EX") > -1) {
            kind = 1;
            // An args[0] such as "EX|12" gives variable id 12 from the part after the first bar; a
            // missing part or a non-number throws out of start(), which runNextCommand() catches
            // and reports as false.
            variableId = Integer.valueOf(receiver.record.args[0].split("\\|")[1]);
            compareOp = Integer.valueOf(receiver.record.args[1]);
            valueType = Integer.valueOf(receiver.record.args[2]);
            compareValue = Integer.valueOf(receiver.record.args[3]);
            hasElse = Integer.valueOf(receiver.record.args[4]) != 0;
        }
        else if (receiver.record.args[0].indexOf("MO") > -1)// pointer inside a rectangle or hot path
        {
            kind = 2;
            // An args[1] equal to "0" makes args[2] a rectangle; any other value makes args[2] a
            // picture slot index.
            useRect = receiver.record.args[1].equals("0");
            if(useRect) {
                String coords[] = receiver.record.args[2].split(",");
                // Coordinates arrive as "x,y,width,height" and are scaled by scale; for example
                // "10,20,30,40" with scale 2 gives Rect(20, 40, 80, 120).
                int left = (int) ((Integer.valueOf(coords[0])) * meltera.rt.EngineGlobals.scale);
                int top = (int) ((Integer.valueOf(coords[1])) * meltera.rt.EngineGlobals.scale);

                hitRect = new Rect(left, top, left + (int) (Integer.valueOf(coords[2]) * meltera.rt.EngineGlobals.scale)
                        , top + (int) (Integer.valueOf(coords[3]) * meltera.rt.EngineGlobals.scale));
            }else
            {
                pathIndex = Integer.valueOf(receiver.record.args[2]);
            }


            // touchMode and hasElse are read for both the rectangle and the slot form.
            touchMode = Integer.valueOf(receiver.record.args[3]);
            hasElse = Integer.valueOf(receiver.record.args[4]) != 0;


        }
        else if (receiver.record.args[0].indexOf("FL") > -1)
        {
            kind = 3;
            compareOp = Integer.valueOf(receiver.record.args[1]);
            valueType = Integer.valueOf(receiver.record.args[2]);
            compareValue = Integer.valueOf(receiver.record.args[3]);
            hasElse = Integer.valueOf(receiver.record.args[4]) != 0;
            // Each argument is logged with its text as the tag and its position as the message.
            for(int i=0;i<receiver.record.args.length;i++)
            {
                Log.d(receiver.record.args[i],String.valueOf(i));
            }
        }
        else if (receiver.record.args[0].indexOf("ST") > -1)
        {
            // ST reuses the kind 3 comparison with fixed operands, so it tests flowerCount >= 0: a
            // count of 3 matches and -1 does not.
            kind = 3;
            compareOp = 1;
            valueType = 0;
            compareValue = 0;
            if (Integer.valueOf(receiver.record.args[4]) != 0) {
                hasElse = true;
            }
        }
        else if (receiver.record.args[0].indexOf("PT") > -1)
        {
            // PT reads only compareValue and hasElse; kind 4 never matches below.
            kind = 4;
            compareValue = Integer.valueOf(receiver.record.args[3]);
            hasElse = Integer.valueOf(receiver.record.args[4]) != 0;
        }
        else {
            // Default form: args[0] is the variable id itself, for example "5".
            variableId = Integer.valueOf(receiver.record.args[0]);
            compareOp = Integer.valueOf(receiver.record.args[1]);
            valueType = Integer.valueOf(receiver.record.args[2]);
            compareValue = Integer.valueOf(receiver.record.args[3]);
            hasElse = Integer.valueOf(receiver.record.args[4]) != 0;

            //TA
            try {
                // The seventh parameter is only read when record.argCount is at least 7; a shorter
                // list throws inside the try, which is caught and leaves kind at 0.
                if (receiver.record.argCount >= 7) {
                    if (receiver.record.args[6].indexOf("TA") > -1)
                    {
                        // TA takes compareOp from the part after the bar in args[6], such as 3
                        // from "TA|3", yet the switch below sets matched to false for kind 6.
                        kind = 6;
                        String tagParts[] = receiver.record.args[6].split("\\|");
                        if (tagParts.length >= 2) {
                            compareOp = Integer.valueOf(tagParts[1]);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        switch (kind)
        {
            case 0:
            case 1:
                // Kind 0 reads the id from variables and kind 1 from extendedVariables; the
                // target depends on valueType: 0 is the literal, 1 is variables, 2 is
                // extendedVariables, and any other value leaves -1.
                int value = (kind == 0 ? main.rbrs.GameState.session.variables
                        : main.rbrs.GameState.session.extendedVariables).valueAt(variableId);
                int target = -1;
                switch (valueType)
                {
                    case 0:
                        target = compareValue;
                        break;
                    case 1:
                        target = main.rbrs.GameState.session.variables.valueAt(compareValue);
                        break;
                    case 2:
                        target = main.rbrs.GameState.session.extendedVariables.valueAt(compareValue);
                        break;
                    default:
                        break;
                }

                // compareOp maps 0 to ==, 1 to >=, 2 to <=, 3 to >, 4 to <, 5 to != and any other
                // value to no match; for example value 7, target 5 and op 3 give 7 > 5, a match.
                switch (compareOp)
                {
                    case 0:
                        matched = value == target;
                        // Only logs for a target of 13; matched is unaffected.
                        if(target == 13)
                        {
                            Log.d("WEB", "\u7b2c13\u56de\u5408");
                        }
                        break;
                    case 1:
                        matched = value >= target;
                        break;
                    case 2:
                        matched = value <= target;
                        break;
                    case 3:
                        matched = value > target;
                        break;
                    case 4:
                        matched = value < target;
                        break;
                    case 5:
                        matched = value != target;
                        break;
                    default:
                        matched = false;
                        break;
                }
                break;
            case 2:
                if(useRect)
                {
                    // The bounds are exclusive, so a point exactly on an edge does not match;
                    // touchMode 0 also needs dragging set, any other mode needs touchDown set.
                    matched = meltera.rt.InputState.touchX > hitRect.left
                            && meltera.rt.InputState.touchX < hitRect.right
                            && meltera.rt.InputState.touchY > hitRect.top
                            && meltera.rt.InputState.touchY < hitRect.bottom
                            && ( touchMode == 0 && meltera.rt.InputState.dragging || touchMode != 0 && meltera.rt.InputState.touchDown);
                }
                else {
                    // If the path has no bitmap, matched keeps whatever value an earlier run
                    // left in it, because the field is never reset.
                    if (main.rbrs.GameState.stage.pictures[pathIndex].bitmap != null) {
                        // getBounds() comes from the picture slot at pathIndex; for example touchX
                        // 110 with marginX 10 against left 40 at scale 2 gives 100 > 80, so the
                        // left edge test passes.
                        Rect pathRect =  main.rbrs.GameState.stage.pictures[pathIndex].getBounds();
                        // Unlike the fixed rectangle, the pointer is first offset by marginX and
                        // marginY, and the path rectangle is scaled at compare time.
                        matched = meltera.rt.InputState.touchX - meltera.rt.EngineGlobals.marginX > pathRect.left * meltera.rt.EngineGlobals.scale
                                && meltera.rt.InputState.touchX - meltera.rt.EngineGlobals.marginX < pathRect.right * meltera.rt.EngineGlobals.scale
                                && meltera.rt.InputState.touchY - meltera.rt.EngineGlobals.marginY > pathRect.top * meltera.rt.EngineGlobals.scale
                                && meltera.rt.InputState.touchY - meltera.rt.EngineGlobals.marginY < pathRect.bottom * meltera.rt.EngineGlobals.scale
                                && (touchMode == 0 && meltera.rt.InputState.dragging || touchMode != 0 && meltera.rt.InputState.touchDown);
                    }
                }
                // On a match, pictureButtons.ignoreNextClick is set when pictureButtons exists; an
                // exception there is only printed and does not change matched.
                if (matched) {
                    try {
                        if (main.rbrs.GameState.stage.pictureButtons != null) {
                            main.rbrs.GameState.stage.pictureButtons.ignoreNextClick = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
            {
                // Both branches compare AppGlobals.flowerCount using the same operator table as
                // kinds 0 and 1; when DTitle is set the count is read inside a try and value2
                // starts at -1.
                if(!main.box.data.AppGlobals.DTitle) {
                    int value2 = main.box.data.AppGlobals.flowerCount;
                    int right = compareValue;
                    // valueType 1 or 2 treats compareValue as an id into variables or
                    // extendedVariables; any other value keeps the literal, unlike kinds 0 and 1
                    // where an unknown valueType gives -1.
                    switch (valueType) {
                        default:
                            break;
                        case 1:
                            right = main.rbrs.GameState.session.variables.valueAt(compareValue);
                            break;
                        case 2:
                            right = main.rbrs.GameState.session.extendedVariables.valueAt(compareValue);
                            break;
                    }
                    switch (compareOp) {
                        case 0:
                            matched = value2 == right;
                            break;
                        case 1:
                            matched = value2 >= right;
                            break;
                        case 2:
                            matched = value2 <= right;
                            break;
                        case 3:
                            matched = value2 > right;
                            break;
                        case 4:
                            matched = value2 < right;
                            break;
                        case 5:
                            matched = value2 != right;
                            break;
                        default:
                            matched = false;
                            break;
                    }
                }
                else
                {
                    int value2 = -1;
                    try {
                        value2 = main.box.data.AppGlobals.flowerCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int right = compareValue;
                    // Same right-hand side rules as the branch above.
                    switch (valueType) {
                        default:
                            break;
                        case 1:
                            right = main.rbrs.GameState.session.variables.valueAt(compareValue);
                            break;
                        case 2:
                            right = main.rbrs.GameState.session.extendedVariables.valueAt(compareValue);
                            break;
                    }
                    switch (compareOp) {
                        case 0:
                            matched = value2 == right;
                            break;
                        case 1:
                            matched = value2 >= right;
                            break;
                        case 2:
                            matched = value2 <= right;
                            break;
                        case 3:
                            matched = value2 > right;
                            break;
                        case 4:
                            matched = value2 < right;
                            break;
                        case 5:
                            matched = value2 != right;
                            break;
                        default:
                            matched = false;
                            break;
                    }
                }
            }
                break;
            case 4:
            case 5:
            case 6:
                // Kinds 4, 5 and 6 never match, so they always take the alternative or end path.
                matched = false;
                break;
            default:
                break;
        }

        // On a match, an IfBlockRecord for the block end is queued and execution continues into the
        // block.
        if(matched)
        {
            receiver.interpreter.blockStack.add(new IfBlockRecord(receiver.interpreter, end));
        }
        else
        {
            // When inverted and unmatched, execution jumps past the first 211 marker; with no such
            // marker, elseStarts.get(0) throws IndexOutOfBoundsException.
            if(hasElse)
            {
                receiver.interpreter.blockStack.add(new IfBlockRecord(receiver.interpreter, end));
                receiver.interpreter.jumpTo(elseStarts.get(0));
            }
            else
            {
                // end points one past the 201 marker, so execution resumes after the whole block;
                // when no marker was found end is 0 and jumpTo(0) restarts from the first command.
                receiver.interpreter.jumpTo(end);
            }
        }

        // Returning false makes runNextCommand() return false, so update() keeps stepping in the
        // same call while this command reports isFinished().
        return false;
    }
}
