package game.interpreter;

public class GameLoadView {
    public int LDownTaskList;
    public int value;
    public String kind; //n 普通数值; v 变量数值; s 下标数值; x 其他数值

    /**
     * kind|value
     *
     * @param str 格式 类型|值
     */
    public GameLoadView(XES xes, String str) {
        // The input must contain a '|' and a numeric value, or parsing throws.
        String command[] = str.split("\\|");
        kind = command[0];
        value = Integer.valueOf(command[1]);
        if (kind.equals("n")) {
            LDownTaskList = value;
        } else if (kind.equals("v")) {
            LDownTaskList = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(value);
        } else if (kind.equals("s")) {
            // "s" is indirect: reads variable value, then reads the variable at that 1-based
            // number.
            LDownTaskList = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(value) - 1);
        } else if (kind.equals("x")) {
            LDownTaskList = main.rbrs.OrgPlayerActivity.SPUtils.extendedVariables.valueAt(value);
        } else {
            // Unknown kinds yield 0.
            LDownTaskList = 0;
            return;
        }
    }
}
