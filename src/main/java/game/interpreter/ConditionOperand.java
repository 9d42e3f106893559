/*
 * Parses one "kind|value" condition operand and resolves it to an int in resolvedValue once, in
 * the constructor, reading the session variables as they stand at that moment.
 */
package game.interpreter;

public class ConditionOperand {
    public int resolvedValue;
    public int value;
    public String kind; //n 普通数值; v 变量数值; s 下标数值; x 其他数值

    /**
     * kind|value
     *
     * @param str 格式 类型|值
     */
    public ConditionOperand(MultiIfCommand condition, String str) {
        String parts[] = str.split("\\|");
        kind = parts[0];
        value = Integer.valueOf(parts[1]);
        if (kind.equals("n")) {
            resolvedValue = value;
        } else if (kind.equals("v")) {
            resolvedValue = main.rbrs.GameState.session.variables.valueAt(value);
        } else if (kind.equals("s")) {
            // Kind s reads variables[value] as a 1-based index into variables, so a stored 4
            // resolves to slot 3; any unknown kind resolves to 0.
            resolvedValue = main.rbrs.GameState.session.variables.valueAt(main.rbrs.GameState.session.variables.valueAt(value) - 1);
        } else if (kind.equals("x")) {
            resolvedValue = main.rbrs.GameState.session.extendedVariables.valueAt(value);
        } else {
            resolvedValue = 0;
        }
    }
}
