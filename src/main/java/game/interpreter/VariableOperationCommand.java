/*
 * Runs one variable-operation command entirely inside start(). The record's arguments give the
 * target variable index, an operation code, an operand type, the operand text and, in args[5], an
 * optional indirect flag. The command reads the current value from session.variables, works out an
 * operand from a literal, another variable, a random range, extended variables or a time field,
 * combines the two and writes the result back. In indirect mode the variable at varIndex holds the
 * 1-based index of the slot that is actually read and written. Parse and lookup errors are printed
 * and replaced by defaults, and start() returns false.
 */
package game.interpreter;

import java.util.Random;

public class VariableOperationCommand extends Command {
    public int maxValue;
    public int minValue;
    public final CommandContext receiver;
    public boolean indirect;
    public String strValue;
    public int operandType;
    public int value;
    public int varIndex;
    public int op = 0;

    public VariableOperationCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        this.varIndex = Integer.parseInt(this.receiver.record.args[0]);
        this.op = Integer.parseInt(this.receiver.record.args[1]);
        this.operandType = Integer.parseInt(this.receiver.record.args[2]);
        if (this.operandType == 2) {
            try {
                // For a random operand, args[3] is "min|max". A missing or bad part falls back to
                // min 0 or max 10, so "5" alone gives min 5 and max 10.
                this.minValue = Integer.parseInt(this.receiver.record.args[3].split("\\|")[0]);
            } catch (Exception e) {
                e.printStackTrace();
                this.minValue = 0;
            }
            try {
                this.maxValue = Integer.parseInt(this.receiver.record.args[3].split("\\|")[1]);
            } catch (Exception e2) {
                e2.printStackTrace();
                this.maxValue = 10;
            }
        } else if (this.operandType != 9) {
            // A decimal operand is cut to its whole part, so "2.5" gives 2.
            this.value = (int) Double.parseDouble(this.receiver.record.args[3]);
        } else {
            this.strValue = this.receiver.record.args[3];
        }
        this.indirect = this.receiver.record.args.length >= 6 && this.receiver.record.args[5].equals("1");
        int orgValue = 0;
        if (this.indirect) {
            try {
                // The value stored at varIndex is a 1-based slot index, so if variable 3 holds 7
                // the old value is read from slot 6.
                orgValue = main.rbrs.GameState.session.variables.valueAt(main.rbrs.GameState.session.variables.valueAt(this.varIndex) - 1);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else {
            try {
                orgValue = main.rbrs.GameState.session.variables.valueAt(this.varIndex);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        int target = 0;
        if (this.operandType == 0) {
            target = this.value;
        } else if (this.operandType == 1) {
            target = main.rbrs.GameState.session.variables.valueAt(this.value);
        } else if (this.operandType == 2) {
            try {
                // nextInt excludes its bound, so min 5 and max 10 give 5 to 9. When max is not
                // above min, nextInt throws, and the operand becomes 0.
                target = this.minValue + new Random().nextInt(this.maxValue - this.minValue);
            } catch (Exception e) {
                e.printStackTrace();
                target = 0;
            }
        } else if (this.operandType == 3) {
            target = main.rbrs.GameState.session.extendedVariables.valueAt(this.value);
        } else if (this.operandType == 4) {
            target = main.rbrs.GameState.session.variables.valueAt(main.rbrs.GameState.session.variables.valueAt(this.value) - 1);
        } else if (this.operandType == 5) {
            // Only field indexes 0 to 7 are read. An index out of that range, or a field that is
            // zero or negative, gives 1 instead.
            if (this.value < 0 || this.value > 7 || (target = meltera.rt.EngineUtil.rawTimeField(this.value)) <= 0) {
                target = 1;
            }
        } else if (this.operandType == 9) {
            target = 0;
        } else if (this.operandType == 10) {
            // Unlike type 5, only a zero field is replaced by 1 here, and a negative field is
            // kept.
            if (this.value < 0 || this.value > 7 || (target = meltera.rt.EngineUtil.timeField(this.value)) == 0) {
                target = 1;
            }
        }
        switch (this.op) {
            case 0:
                orgValue = target;
                break;
            case 1:
                orgValue += target;
                break;
            case 2:
                orgValue -= target;
                break;
            case 3:
                orgValue *= target;
                break;
            case 4:
                // Division or remainder by a zero operand stores that zero instead of throwing.
                orgValue = target != 0 ? orgValue / target : target;
                break;
            case 5:
                orgValue = target != 0 ? orgValue % target : target;
                break;
        }
        if (!this.indirect) {
            try {
                main.rbrs.GameState.session.variables.values[this.varIndex] = orgValue;
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        } else {
            try {
                // The write goes to the same slot the indirect read used, valueAt(varIndex) - 1.
                // If the slot is out of range, the error is printed and no variable changes.
                main.rbrs.GameState.session.variables.values[main.rbrs.GameState.session.variables.valueAt(this.varIndex) - 1] = orgValue;
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        }
        return false;
    }
}
