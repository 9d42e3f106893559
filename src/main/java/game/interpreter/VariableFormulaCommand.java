/*
 * Updates one script variable from a formula. start finds the target slot, which can be in the
 * normal or the extended store and can be reached indirectly through another variable's value. It
 * resolves a first operand from one of several sources and reads the target's current value. With
 * no second operation it applies the first operation to target and operand. Otherwise it first
 * combines the two operands with the second operation, then applies the first operation to the
 * target and that combined number. The instance fields hold only the current call's working values
 * and are overwritten on every start, and extremum reduces OperationOperand lists for the max and
 * min sources.
 */
package game.interpreter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 变量操作
 *      [0]变量编号（带 EX| 前缀时为扩展变量）
 *      [1]第一次操作方式（0设置，1加，2减，3乘，4除，5余）
 *      [2]第一个数值取值方式（0常数，1变量，2随机数，3扩展变量，4变量关联，5变量关联数，6成员数，7属性极大值，8属性极小值，10成员关联数）
 *      [3]第一个数值
 *      [5]是否间接引用变量（1为是）
 *      [6]第二次操作方式（-1无，0加，1减，2乘，3除，4余）
 *      [7]第二个数值取值方式
 *      [8]第二个数值
 */
public class VariableFormulaCommand extends Command {
    /**
     * Supplies the record whose args hold the formula and the session stores it reads and writes.
     */
    public final CommandContext receiver;

    public VariableFormulaCommand(CommandContext context) {
        receiver=context;
    }

    public boolean indirect=false;//是否间接引用（以变量值减一作为编号）
    public boolean extended=false;//是否扩展类型
    public int index, op, op2;//变量编号  第一次操作   第二次操作

    public int value, value2, mode, mode2;//第一个    第二个 第一个数值取值方式   第二个数值取值方式
    /**
     * Holds the target's current value after the read below, and the new value after the
     * operations.
     */
    public int result;

    /**
     * 计算并写回变量
     *
     * @return false
     */

    @Override
    public boolean start() {
        //归零
        value = 0;
        value2 = 0;
        op = 0;
        op2 = 0;
        extended = false;
        // A prefix selects the extended store: "EX|12" gives extended true and index 12. Any arg
        // that is not numeric makes Integer.valueOf throw NumberFormatException out of start.
        String indexStr = receiver.record.args[0];
        if (indexStr.contains("EX|")) {
            // The extended flag is cleared above, so only a call that sees "EX|" treats its index
            // as extended.
            extended = true;
            indexStr = indexStr.split("\\|")[1];
        }
        index = Integer.valueOf(indexStr);//变量编号

        op = Integer.valueOf(receiver.record.args[1]);//第一次计算方式  （0设置，1加，2减，3乘，4除，5余）


        mode = Integer.valueOf(receiver.record.args[2]);//第一个数值取值方式
        if (mode == 0) {
            value = Integer.valueOf(receiver.record.args[3]);//第一个数值   直接数字
        } else if (mode == 1) {
            value = main.rbrs.GameState.session.variables.valueAt(Integer.valueOf(receiver.record.args[3]));//第一个数值   变量
        } else if (mode == 2) {
            // args[3] is "min|max" with both ends included: "3|7" gives 3 + nextInt(5), so 3 to 7.
            // max must be at least min, or nextInt gets a non-positive bound and throws
            // IllegalArgumentException.
            String[] data = receiver.record.args[3].split("\\|");
            int smallNum = Integer.valueOf(data[0]);
            int bigNum = Integer.valueOf(data[1]) + 1;
            value = smallNum + new Random().nextInt(bigNum - smallNum);
        } else if (mode == 3) {
            value = main.rbrs.GameState.session.extendedVariables.valueAt(Integer.valueOf(receiver.record.args[3]));//第一个数值   扩展变量
        } else if (mode == 4) {
            // Reads the variable named by args[3], then uses that value minus one as another
            // variable id. If variable 5 holds 3, value becomes variable 2.
            value = main.rbrs.GameState.session.variables.valueAt(main.rbrs.GameState.session.variables.valueAt(Integer.valueOf(receiver.record.args[3])) - 1);//第一个数值   变量（变量关联）
        } else if (mode == 5) {//变量的关联 1~8
            int valueTmp = Integer.valueOf(receiver.record.args[3]);//第一个数值   （变量关联）
            // Only indices 0 to 7 are read. An index outside that range, or a field that is not
            // positive, gives 1.
            if (valueTmp >= 0 && valueTmp <= 7) {
                value = meltera.rt.EngineUtil.rawTimeField(valueTmp);
                if (value <= 0) {
                    value = 1;
                }
            } else {
                value = 1;
            }

        } else if (mode == 6) {//成员的数量
            value = main.box.data.AppGlobals.flowerCount;
        } else if (mode == 7) {//属性的极大值
            // Each comma-separated item becomes an OperationOperand, and extremum with 0 keeps the
            // largest resolvedValue.
            String[] data = receiver.record.args[3].split(",");
            List<OperationOperand> operands = new ArrayList<>();
            for (String aData : data) operands.add(new OperationOperand(this, aData));
            value = extremum(0, operands);
        } else if (mode == 8) {//属性的极小值
            String[] data = receiver.record.args[3].split(",");
            List<OperationOperand> operands = new ArrayList<>();
            for (String aData : data) {
                operands.add(new OperationOperand(this, aData));
            }
            // extremum with 1 keeps the smallest resolvedValue of the same kind of list.
            value = extremum(1, operands);
        } else if (mode == 9) {
            String str = receiver.record.args[3];
            if (!TextUtils.isEmpty(str)) {
                String[] data = str.split("\\|");
                if (data.length >= 2) {

                    value2 = 0;
                }
            }

        } else if (mode == 10) {//成员关联属性 1~8
            int valueTmp = Integer.valueOf(receiver.record.args[3]);//第一个数值   索引
            // Like mode 5 but reads timeField, and only an exact 0 is replaced by 1; negative
            // results are kept.
            if (valueTmp >= 0 && valueTmp <= 7) {
                value = meltera.rt.EngineUtil.timeField(valueTmp);
                if (value == 0) {
                    value = 1;
                }
            } else {
                value = 1;
            }
        } else {
            // An unknown source turns the first operation into "set" with 0. With no second
            // operation, this stores 0 in the target.
            op = 0;//容错处理
            value = 0;
        }




        //计算
        //是否间接引用
        indirect = receiver.record.args[5].equals("1");
        //第二次操作符
        op2 = Integer.valueOf(receiver.record.args[6]);//第二次计算方式  （0加，1减，2乘，3除，4求余）
        //读取目标变量的当前值
        if (indirect) {
            // Indirect access uses the target's own value minus one as the real slot, in the same
            // store. If index 4 holds 10, slot 9 is read and later written.
            if (extended) {
                result = main.rbrs.GameState.session.extendedVariables.valueAt(main.rbrs.GameState.session.extendedVariables.valueAt(index) - 1);
            } else {
                result = main.rbrs.GameState.session.variables.valueAt(main.rbrs.GameState.session.variables.valueAt(index) - 1);
            }
        } else {
            if (extended) {
                result = main.rbrs.GameState.session.extendedVariables.valueAt(index);
            } else {
                result = main.rbrs.GameState.session.variables.valueAt(index);
            }
        }
        //是否只有一次计算
        if (op2 == -1) {
            // Single step: the target value is combined with value. Example: target 10, op 2 and
            // value 3 give 7. An op outside 0 to 5 keeps the value just read, so the target is
            // written back unchanged.
            switch (op) {
                case 0:
                    result = value;//设置
                    break;
                case 1:
                    result = result + value;//加
                    break;
                case 2:
                    result = result - value;//减
                    break;
                case 3:
                    result = result * value;//乘
                    break;
                case 4:
                    if (value == 0) {
                        // Dividing by zero stores Integer.MAX_VALUE instead of throwing, and so
                        // does a remainder by zero.
                        result = Integer.MAX_VALUE;
                    } else {
                        result = result / value;//除
                    }
                    break;
                case 5:
                    result = value == 0 ? Integer.MAX_VALUE : result % value;//求余
                    break;
            }

            //赋值
            if (indirect) {
                // The write uses the same slot the read used; indirect targets recompute it from
                // the unchanged index.
                if (extended) {
                    main.rbrs.GameState.session.extendedVariables.values[(main.rbrs.GameState.session.extendedVariables.valueAt(index) - 1)] = result;//获取的值
                } else {
                    main.rbrs.GameState.session.variables.values[(main.rbrs.GameState.session.variables.valueAt(index) - 1)] = result;//获取的值
                }
            } else {
                if (extended) {
                    main.rbrs.GameState.session.extendedVariables.values[index] = result;//获取的值
                } else {
                    main.rbrs.GameState.session.variables.values[index] = result;//获取的值
                }
            }
            //仅扩展变量改变时调用
            if (extended) {
                meltera.rt.EngineUtil.saveGlobalVariables();
            }
            return false;
        }

        //第二个数获取
        mode2 = Integer.valueOf(receiver.record.args[7]);//第二个数值取值方式
        String valueTmp2 = receiver.record.args[8];//第二个数值
        if (mode2 == 0) {
            value2 = Integer.valueOf(valueTmp2);//第二个数值   直接数字
        }else if (mode2 == 1) {
            value2 = main.rbrs.GameState.session.variables.valueAt(Integer.valueOf(valueTmp2));//第二个数值   变量
        } else if (mode2 == 2) {
            String[] data2 = valueTmp2.split("\\|");
            int smallNum2 = Integer.valueOf(data2[0]);
            int bigNum2 = Integer.valueOf(data2[1]) + 1;
            // Same inclusive "min|max" range as the first operand; "1|6" gives 1 to 6.
            value2 = smallNum2 + new Random().nextInt(bigNum2 - smallNum2);
        } else if (mode2 == 3) {
            value2 = main.rbrs.GameState.session.extendedVariables.valueAt(Integer.valueOf(valueTmp2));//第二个数值   扩展变量
        } else if (mode2 == 4) {
            value2 = main.rbrs.GameState.session.variables.valueAt(main.rbrs.GameState.session.variables.valueAt(Integer.valueOf(valueTmp2)) - 1);//第二个数值   变量（变量关联）
        } else if (mode2 == 5) {//变量的关联 1~8
            int valueTmp = Integer.valueOf(valueTmp2);//第二个数值   （变量关联）
            if (valueTmp >= 0 && valueTmp <= 7) {
                value2 = meltera.rt.EngineUtil.rawTimeField(valueTmp);
                if (value2 <= 0) {
                    value2 = 1;
                }
            } else {
                value2 = 1;
            }

        } else if (mode2 == 6) {//成员的数量
            value2 = main.box.data.AppGlobals.flowerCount;
        } else if (mode2 == 7) {//属性的极大值
            String[] data = valueTmp2.split(",");
            List<OperationOperand> operands = new ArrayList<>();
            for (String aData : data) {
                operands.add(new OperationOperand(this, aData));
            }
            value2 = extremum(0, operands);
        } else if (mode2 == 8) {//属性的极小值

            String[] data = valueTmp2.split(",");
            List<OperationOperand> operands = new ArrayList<>();
            for (String aData : data) {
                operands.add(new OperationOperand(this, aData));
            }
            value2 = extremum(1, operands);
        } else if (mode2 == 9) {
            if (!TextUtils.isEmpty(valueTmp2)) {
                String[] data = valueTmp2.split("\\|");
                if (data.length >= 2) {

                    value2 = 0;
                }
            }

        } else if (mode2 == 10) {//成员关联属性 1~8
            int valueTmp = Integer.valueOf(valueTmp2);//第二个数值   索引
            if (valueTmp >= 0 && valueTmp <= 7) {
                value2 = meltera.rt.EngineUtil.timeField(valueTmp);
                if (value2 == 0) {
                    value2 = 1;
                }
            } else {
                value2 = 1;
            }
        } else {
            // An unknown second source makes the second step add 0, so num equals value.
            op2 = 0;//容错处理
            value2 = 0;
        }


        //第二次计算
        int num = 0;
        // The second step's codes are shifted: 0 adds and 4 takes the remainder, while for op 0
        // sets and 5 takes the remainder. A code outside 0 to 4 leaves num at 0.
        switch (op2) {
            case 0:
                num = value + value2;//加
                break;
            case 1:
                num = value - value2;//减
                break;
            case 2:
                num = value * value2;//乘
                break;
            case 3:
                if (value2 == 0) {
                    // Division by zero again yields Integer.MAX_VALUE, as does remainder by zero.
                    num = Integer.MAX_VALUE;
                } else {
                    num = value / value2;//除
                }
                break;
            case 4:
                num = value2 == 0 ? Integer.MAX_VALUE : value % value2;//求余
                break;
        }


        //第一次运算
        switch (op) {
            case 0:
                result = num;//设置
                break;
            case 1:
                result = num + result;//加
                break;
            case 2:
                result = result - num;//减
                break;
            case 3:
                result = num * result;//乘
                break;
            case 4:
                // A zero num gives Integer.MAX_VALUE for division, and likewise for the remainder
                // below.
                if (num == 0) {
                    result = Integer.MAX_VALUE;
                } else {
                    result = result / num;//除
                }
                break;
            case 5:
                result = num == 0 ? Integer.MAX_VALUE : result % num;//求余
                break;
        }


        //赋值
        if (indirect) {
            // Same slot rules for the write as for the read above.
            if (extended) {
                main.rbrs.GameState.session.extendedVariables.values[(main.rbrs.GameState.session.extendedVariables.valueAt(index) - 1)] = result;//获取的值
            } else {
                main.rbrs.GameState.session.variables.values[(main.rbrs.GameState.session.variables.valueAt(index) - 1)] = result;//获取的值
            }
        } else {
            if (extended) {
                main.rbrs.GameState.session.extendedVariables.values[index] = result;//获取的值
            } else {
                main.rbrs.GameState.session.variables.values[index] = result;//获取的值
            }
        }

        //仅扩展变量改变时调用
        if (extended) {
            meltera.rt.EngineUtil.saveGlobalVariables();
        }
        return false;


    }

    /**
     * 对于一个 OperationOperand 列表，取某属性的极大值或极小值
     *
     * @param num      0 取极大值，其他取极小值
     * @param operands OperationOperand 列表
     * @return 极值，列表为空时为0
     */
    public final int extremum(int num, List<OperationOperand> operands) {
        // Starts from the first operand's value, so a one-item list returns that value and an
        // empty list returns 0. num 0 keeps the largest value and any other num keeps the
        // smallest, so [4, 9, 2] gives 9 for max and 2 for min.
        int result = 0;
        if (operands.size() != 0) {
            result = operands.get(0).resolvedValue;
            int nTmp;
            for (OperationOperand u : operands) {

                nTmp = u.resolvedValue;
                if (num == 0) {
                    if (nTmp > result) {
                        result = nTmp;
                    }
                } else {
                    if (nTmp < result) {
                        result = nTmp;
                    }
                }

            }
        }
        return result;
    }
}
