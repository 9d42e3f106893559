/*
 * Evaluates a multi-condition branch command and moves execution to the right place in the script.
 * start() first scans the command list from the current index for same-indent 211 markers (else
 * starts) and the 201 marker that closes the block. It then parses each '&'-separated condition
 * from the record arguments into the shared instance fields and tests it against session
 * variables, flowerCount, touch input or a literal. The per-condition booleans are combined with
 * OR or AND. The outcome pushes an IfBlockRecord returning to the block end, may also jump to the
 * first else start, or skips past the block.
 */
package game.interpreter;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class MultiIfCommand extends Command {
    /**
     * Outcome of the condition being evaluated in the current loop pass; it is copied into
     * conditionFlags at the end of that pass.
     */
    public boolean conditionResult;
    /**
     * Set for each condition from its first field: 1 for "EX", 2 for "MO", 3 for "FL", 4 for "PT",
     * 6 for a numeric first field with a "TA" tag in parts[6], otherwise 0.
     */
    public int conditionType;
    public int compareOp = -1;
    public int combineMode;
    public int conditionCount = 0;
    public String[] conditions;
    /**
     * One entry per condition, in argument order; null or empty conditions are stored as true.
     */
    public boolean[] conditionFlags;
    public final CommandContext receiver;
    public boolean hasElse = false;
    /**
     * Combined outcome; if combineMode is neither 0 nor 1 it is not assigned and keeps its earlier
     * value, false on a new instance.
     */
    public boolean result = false;
    public boolean useRectangle = false;
    public String value = "";
    public int valueType = -1;
    public int varId = -1;
    /**
     * Index into stage.pictures for touch conditions that test a picture's bounds instead of
     * hitRect.
     */
    public int pathIndex = -1;
    public int touchMode = -1;
    public Rect hitRect = null;

    public MultiIfCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        int endIndex;
        ArrayList<Integer> elseStarts = new ArrayList<>();
        // The scan starts at commandIndex, the command being run, and compares every marker's
        // indent with that command's indent, so nested blocks at other indents are skipped.
        int i = this.receiver.interpreter.commandIndex;
        // scan forward for the branch markers that belong to this condition block
        while (true) {
            if (i < this.receiver.interpreter.commands.length) {
                if (this.receiver.interpreter.commands[i].code != 211 || this.receiver.interpreter.commands[i].indent != this.receiver.interpreter.commands[this.receiver.interpreter.commandIndex].indent) {
                    // A marker with code 201 at the same nesting value ends the scan; execution
                    // resumes just past it, which becomes endIndex.
                    if (this.receiver.interpreter.commands[i].code == 201 && this.receiver.interpreter.commands[i].indent == this.receiver.interpreter.commands[this.receiver.interpreter.commandIndex].indent) {
                        endIndex = i + 1;
                        break;
                    } else {
                        i++;
                    }
                } else {
                    // Each same-indent 211 marker records the index just after it; only the first
                    // recorded entry is read, by the else jump below.
                    elseStarts.add(i + 1);
                    i++;
                }
            } else {
                // If the list ends without a same-indent 201 marker, endIndex falls back to 0.
                endIndex = 0;
                break;
            }
        }
        // args[0] is the combine mode, args[1] is "1" when an else branch exists, and args[3] is
        // the condition count.
        this.combineMode = Integer.parseInt(this.receiver.record.args[0]);
        this.hasElse = this.receiver.record.args[1].equals("1");
        this.conditionCount = Integer.parseInt(this.receiver.record.args[3]);
        this.conditions = new String[this.conditionCount];
        // Conditions are read from args[4] onward, so args needs at least conditionCount + 4
        // entries; a count of 2 reads args[4] and args[5].
        for (int i2 = 0; i2 < this.conditionCount; i2++) {
            this.conditions[i2] = this.receiver.record.args[i2 + 4];
        }
        // This test is always true for an array, so zero conditions still reach the combine step
        // with an empty conditionFlags.
        if (this.conditions.length >= 0) {
            this.conditionFlags = new boolean[this.conditions.length];
            for (int i3 = 0; i3 < this.conditions.length; i3++) {
                if (this.conditions[i3] != null && this.conditions[i3].length() > 0) {
                    // parts[4] is read right away, so every non-empty condition must split into at
                    // least five '&'-separated fields.
                    String[] parts = this.conditions[i3].split("\\&");
                    // Only conditionType is reset per condition; varId, compareOp, valueType,
                    // value, hitRect and the others keep values from earlier conditions when the
                    // chosen branch does not set them.
                    this.conditionType = 0;
                    String strStatus = parts[4];
                    // The first field is matched with indexOf, so the marker may appear anywhere
                    // in parts[0]; the checks run in the order EX, MO, FL, PT.
                    if (parts[0].indexOf("EX") > -1) {
                        this.conditionType = 1;
                        // For EX the variable index is the text after the first '|' in parts[0].
                        this.varId = Integer.parseInt(parts[0].split("\\|")[1]);
                        this.compareOp = Integer.parseInt(parts[1]);
                        this.valueType = Integer.parseInt(parts[2]);
                        this.value = parts[3];
                    } else if (parts[0].indexOf("MO") > -1) {
                        this.conditionType = 2;
                        // For MO, parts[1] equal to "0" takes a rectangle from parts[2]; any other
                        // value makes parts[2] a picture index. parts[3] is the touch mode in both
                        // cases.
                        this.useRectangle = parts[1].equals("0");
                        if (this.useRectangle) {
                            String[] rectParts = parts[2].split(",");
                            // Rectangle fields are x, y, width, height scaled by scale; for
                            // example 10,20,30,40 at scale 2 gives Rect(20, 40, 80, 120).
                            int left = (int) (Integer.parseInt(rectParts[0]) * meltera.rt.EngineGlobals.scale);
                            int top = (int) (Integer.parseInt(rectParts[1]) * meltera.rt.EngineGlobals.scale);
                            // Each scaled product is cast to int on its own, and right and bottom
                            // add the scaled width and height to the already truncated left and
                            // top.
                            this.hitRect = new Rect(left, top, (int) (Integer.parseInt(rectParts[2]) * meltera.rt.EngineGlobals.scale) + left, (int) (Integer.parseInt(rectParts[3]) * meltera.rt.EngineGlobals.scale) + top);
                        } else {
                            this.pathIndex = Integer.parseInt(parts[2]);
                        }
                        this.touchMode = Integer.parseInt(parts[3]);
                    } else if (parts[0].indexOf("FL") > -1) {
                        this.conditionType = 3;
                        this.compareOp = Integer.parseInt(parts[1]);
                        this.valueType = Integer.parseInt(parts[2]);
                        this.value = parts[3];
                    } else if (parts[0].indexOf("PT") > -1) {
                        this.conditionType = 4;
                        this.value = parts[3];
                    } else {
                        // Worked example: "5&1&0&10&…" gives varId 5, compareOp 1 and literal
                        // target 10, so the condition is true when variables entry 5 is at least
                        // 10.
                        this.varId = Integer.parseInt(parts[0]);
                        this.compareOp = Integer.parseInt(parts[1]);
                        this.valueType = Integer.parseInt(parts[2]);
                        this.value = parts[3];
                        try {
                            // A "TA" tag in parts[6] switches the type to 6 and replaces compareOp
                            // with the number after '|'; if that number fails to parse, the trace
                            // is printed and the type stays 6.
                            if (parts.length >= 7 && parts[6].indexOf("TA") > -1) {
                                this.conditionType = 6;
                                String[] tagParts = parts[6].split("\\|");
                                if (tagParts.length >= 2) {
                                    this.compareOp = Integer.parseInt(tagParts[1]);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reset so that an unknown compareOp, or a picture without a bitmap, leaves
                    // the condition false.
                    this.conditionResult = false;
                    // For types 0 and 1, target stays -1 when valueType is outside 0–4.
                    int target = -1;
                    // compareOp: 0 ==, 1 >=, 2 <=, 3 >, 4 <, 5 !=
                    if (this.conditionType <= 1) {
                        // Type 0 reads the current value from variables, type 1 from extendedVariables, both
                        // indexed by varId.
                        int current = (this.conditionType == 0 ? main.rbrs.GameState.session.variables : main.rbrs.GameState.session.extendedVariables).valueAt(this.varId);
                        if (this.valueType == 0) {
                            target = Integer.parseInt(this.value);
                        } else if (this.valueType == 1) {
                            // valueType 1 and 2 read value as an index into variables or
                            // extendedVariables and compare against the number stored there.
                            target = main.rbrs.GameState.session.variables.valueAt(Integer.parseInt(this.value));
                        } else if (this.valueType == 2) {
                            target = main.rbrs.GameState.session.extendedVariables.valueAt(Integer.parseInt(this.value));
                        } else if (this.valueType == 3) {
                            // valueType 3 and 4 read value as a comma list of operands, each
                            // resolved by ConditionOperand; pickValue then reduces them to the
                            // largest (3) or smallest (4).
                            String[] items = this.value.split(",");
                            ArrayList<ConditionOperand> candidates = new ArrayList<>();
                            for (String item : items) {
                                candidates.add(new ConditionOperand(this, item));
                            }
                            target = pickValue(0, candidates);
                        } else if (this.valueType == 4) {
                            String[] items = this.value.split(",");
                            ArrayList<ConditionOperand> candidates = new ArrayList<>();
                            for (String item : items) {
                                candidates.add(new ConditionOperand(this, item));
                            }
                            target = pickValue(1, candidates);
                        }
                        if (this.compareOp == 0) {
                            this.conditionResult = current == target;
                        } else if (this.compareOp == 1) {
                            this.conditionResult = current >= target;
                        } else if (this.compareOp == 2) {
                            this.conditionResult = current <= target;
                        } else if (this.compareOp == 3) {
                            this.conditionResult = current > target;
                        } else if (this.compareOp == 4) {
                            this.conditionResult = current < target;
                        } else if (this.compareOp == 5) {
                            this.conditionResult = current != target;
                        }
                    } else if (this.conditionType == 2) {
                        // Because && short-circuits, consumeTouchRelease() runs only once the
                        // touch point is inside the area, so a release outside it is not consumed
                        // by this check.
                        if (this.useRectangle) {
                            // Bounds are exclusive on all four edges, so a point on the rectangle
                            // border does not match; touchMode 0 uses dragging, otherwise consumeTouchRelease().
                            this.conditionResult = meltera.rt.InputState.touchX > this.hitRect.left && meltera.rt.InputState.touchX < this.hitRect.right && meltera.rt.InputState.touchY > this.hitRect.top && meltera.rt.InputState.touchY < this.hitRect.bottom && (this.touchMode == 0 ? meltera.rt.InputState.dragging : meltera.rt.InputState.consumeTouchRelease());
                        } else if (main.rbrs.GameState.stage.pictures[this.pathIndex].bitmap != null) {
                            Rect pathRect = main.rbrs.GameState.stage.pictures[this.pathIndex].getBounds();
                            this.conditionResult = meltera.rt.InputState.touchX > pathRect.left && meltera.rt.InputState.touchX < pathRect.right && meltera.rt.InputState.touchY > pathRect.top && meltera.rt.InputState.touchY < pathRect.bottom && (this.touchMode == 0 ? meltera.rt.InputState.dragging : meltera.rt.InputState.consumeTouchRelease());
                        }
                    } else if (this.conditionType == 3) {
                        // Both DTitle branches compare AppGlobals.flowerCount against target with
                        // the same operators. Here any valueType other than 1 or 2 parses value as
                        // a literal, so there is no list form.
                        if (!main.box.data.AppGlobals.DTitle) {
                            if (this.valueType == 1) {
                                target = main.rbrs.GameState.session.variables.valueAt(Integer.parseInt(this.value));
                            } else if (this.valueType == 2) {
                                target = main.rbrs.GameState.session.extendedVariables.valueAt(Integer.parseInt(this.value));
                            } else {
                                target = Integer.parseInt(this.value);
                            }
                            int current = main.box.data.AppGlobals.flowerCount;
                            if (this.compareOp == 0) {
                                this.conditionResult = current == target;
                            } else if (this.compareOp == 1) {
                                this.conditionResult = current >= target;
                            } else if (this.compareOp == 2) {
                                this.conditionResult = current <= target;
                            } else if (this.compareOp == 3) {
                                this.conditionResult = current > target;
                            } else if (this.compareOp == 4) {
                                this.conditionResult = current < target;
                            } else if (this.compareOp == 5) {
                                this.conditionResult = current != target;
                            }
                        } else {
                            // current keeps -1 only if reading flowerCount throws.
                            int current = -1;
                            try {
                                current = main.box.data.AppGlobals.flowerCount;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            if (this.valueType == 1) {
                                target = main.rbrs.GameState.session.variables.valueAt(Integer.parseInt(this.value));
                            } else if (this.valueType == 2) {
                                target = main.rbrs.GameState.session.extendedVariables.valueAt(Integer.parseInt(this.value));
                            } else {
                                target = Integer.parseInt(this.value);
                            }
                            if (this.compareOp == 0) {
                                this.conditionResult = current == target;
                            } else if (this.compareOp == 1) {
                                this.conditionResult = current >= target;
                            } else if (this.compareOp == 2) {
                                this.conditionResult = current <= target;
                            } else if (this.compareOp == 3) {
                                this.conditionResult = current > target;
                            } else if (this.compareOp == 4) {
                                this.conditionResult = current < target;
                            } else if (this.compareOp == 5) {
                                this.conditionResult = current != target;
                            }
                        }
                    } else if (this.conditionType == 4) {
                        // A PT condition is true only when its parts[3] text is exactly "3"; no
                        // other PT field is consulted.
                        this.conditionResult = this.value.equals("3");
                    } else if (this.conditionType == 5 || this.conditionType == 6) {
                        this.conditionResult = false;
                    }
                    this.conditionFlags[i3] = this.conditionResult;
                } else {
                    // An absent condition counts as satisfied, so it never blocks an AND and
                    // always satisfies an OR.
                    this.conditionFlags[i3] = true;
                }
            }
            // combineMode 0: any condition true, 1: all conditions true
            if (this.combineMode == 0) {
                this.result = false;
                for (boolean flag : this.conditionFlags) {
                    if (flag) {
                        this.result = true;
                    }
                }
            } else if (this.combineMode == 1) {
                this.result = true;
                for (boolean flag : this.conditionFlags) {
                    if (!flag) {
                        this.result = false;
                    }
                }
            }
            // On success, a return point at endIndex is pushed and execution continues
            // into the block.
            if (this.result) {
                this.receiver.interpreter.blockStack.add(new IfBlockRecord(this.receiver.interpreter, endIndex));
            } else if (this.hasElse) {
                this.receiver.interpreter.blockStack.add(new IfBlockRecord(this.receiver.interpreter, endIndex));
                this.receiver.interpreter.jumpTo(elseStarts.get(0));
            } else {
                // With no match and no else branch, nothing is pushed and the whole block is
                // skipped.
                this.receiver.interpreter.jumpTo(endIndex);
            }
            return false;
        }
        return false;
    }

    // opType 0 picks the largest value, otherwise the smallest
    public final int pickValue(int opType, List<ConditionOperand> list) {
        // An empty list yields 0. Otherwise the result is seeded with the first value, so for
        // values 3, 9, 4 opType 0 returns 9 and any other opType returns 3.
        if (list.size() == 0) {
            return 0;
        }
        int i = list.get(0).resolvedValue;
        for (ConditionOperand pair : list) {
            int v = pair.resolvedValue;
            if (opType == 0) {
                i = v > i ? v : i;
            } else {
                i = v < i ? v : i;
            }
        }
        return i;
    }
}
