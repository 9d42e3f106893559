/*
 * Applies one arithmetic step to an extendedVariables slot. start parses the record into the
 * fields: the target index in args[0], the op in args[1], the operand type in args[2], the operand
 * in args[3] and the indirect flag in args[5]. It then reads the slot's current value, works out
 * the operand from its type, combines the two and writes the result back. Global variables are
 * loaded before the read and saved after the write, and the command always returns false, so the
 * interpreter never pauses on it.
 */
package game.interpreter;

import java.util.Random;

public class ExtendedVariableOperationCommand extends Command {
    public boolean indirect;
    public int varIndex;
    public int operandType;
    public int op;
    public final CommandContext receiver;
    public int rangeMax;
    public int rangeMin;
    public String text;
    public int value;

    public ExtendedVariableOperationCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        this.varIndex = Integer.parseInt(this.receiver.record.args[0]);
        this.op = Integer.parseInt(this.receiver.record.args[1]);
        this.operandType = Integer.parseInt(this.receiver.record.args[2]);
        // Type 2 holds a "min|max" range in args[3]; a bad min falls back to 0, and a bad max
        // leaves rangeMax at its field default of 0.
        if (this.operandType == 2) {
            try {
                this.rangeMin = Integer.parseInt(this.receiver.record.args[3].split("\\|")[0]);
            } catch (Exception e) {
                e.printStackTrace();
                this.rangeMin = 0;
            }
            try {
                this.rangeMax = Integer.parseInt(this.receiver.record.args[3].split("\\|")[1]);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            try {
                // Type 9 keeps args[3] as raw text and leaves operand at 0; every other type
                // parses args[3] as an int, using 0 on failure.
                if (this.operandType == 9) {
                    this.text = this.receiver.record.args[3];
                } else {
                    this.value = Integer.parseInt(this.receiver.record.args[3]);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                this.value = 0;
            }
        }
        // Only args[5] equal to "1" turns on indirect addressing; records with fewer than six args
        // leave it off.
        if (this.receiver.record.args.length >= 6) {
            this.indirect = this.receiver.record.args[5].equals("1");
        } else {
            this.indirect = false;
        }
        meltera.rt.EngineUtil.loadGlobalVariables();
        int current;
        // when flagged, the target index is read indirectly
        try {
            if (this.indirect) {
                // Indirect mode treats variables[id] as a 1-based index into extendedVariables, so a stored 3
                // reads extendedVariables slot 2.
                current = main.rbrs.GameState.session.extendedVariables.valueAt(main.rbrs.GameState.session.variables.valueAt(this.varIndex) - 1);
            } else {
                current = main.rbrs.GameState.session.extendedVariables.valueAt(this.varIndex);
            }
        } catch (Exception e4) {
            e4.printStackTrace();
            // Any failed read, such as an out-of-range index, makes the step start from 0.
            current = 0;
        }
        int operand = 0;
        if (this.operandType == 0) {
            operand = this.value;
        } else if (this.operandType == 1) {
            operand = main.rbrs.GameState.session.variables.valueAt(this.value);
        } else if (this.operandType == 2) {
            // nextInt excludes its bound, so min 1 and max 4 give 1, 2 or 3; max must exceed min,
            // or nextInt throws.
            operand = new Random().nextInt(this.rangeMax - this.rangeMin) + this.rangeMin;
        } else if (this.operandType == 3) {
            operand = main.rbrs.GameState.session.extendedVariables.valueAt(this.value);
        } else if (this.operandType == 4) {
            try {
                operand = main.rbrs.GameState.session.variables.valueAt(main.rbrs.GameState.session.variables.valueAt(this.value) - 1);
            } catch (Exception e6) {
                e6.printStackTrace();
                operand = 0;
            }
        } else if (this.operandType == 5) {
            // Only time field indices 0 to 7 are read; any other index, and any result of zero or
            // less, becomes 1.
            if (this.value >= 0 && this.value <= 7) {
                operand = meltera.rt.EngineUtil.rawTimeField(this.value);
                if (operand <= 0) {
                    operand = 1;
                }
            } else {
                operand = 1;
            }
        } else if (this.operandType == 9) {
        } else if (this.operandType == 10) {
            // Works like type 5 but reads timeField, and only an exact zero is raised to 1.
            if (this.value >= 0 && this.value <= 7) {
                operand = meltera.rt.EngineUtil.timeField(this.value);
                if (operand == 0) {
                    operand = 1;
                }
            } else {
                operand = 1;
            }
        }
        // op: 0 set, 1 add, 2 subtract, 3 multiply, 4 divide, 5 modulo
        if (this.op != 0) {
            if (this.op == 1) {
                current += operand;
            } else if (this.op == 2) {
                current -= operand;
            } else if (this.op == 3) {
                current *= operand;
            } else if (this.op == 4) {
                // With a zero operand, divide and modulo store 0 instead of throwing; otherwise 7
                // / 2 gives 3 and 7 % 2 gives 1.
                current = operand != 0 ? current / operand : operand;
            } else if (this.op == 5) {
                current = operand != 0 ? current % operand : operand;
            }
        } else {
            current = operand;
        }
        if (this.indirect) {
            // The write uses the same 1-based indirect index as the read; a bad index is logged,
            // nothing is stored, and the globals are still saved.
            try {
                main.rbrs.GameState.session.extendedVariables.values[main.rbrs.GameState.session.variables.valueAt(this.varIndex) - 1] = current;
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        } else {
            main.rbrs.GameState.session.extendedVariables.values[this.varIndex] = current;
        }
        meltera.rt.EngineUtil.saveGlobalVariables();
        return false;
    }
}
