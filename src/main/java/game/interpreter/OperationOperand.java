/*
 * Parses one "kind|number" operand and resolves it to resolvedValue at construction time, reading
 * the session variable tables as they are at that moment. Kind "n" is a literal, "v" and "x" index
 * variables and extendedVariables, and "s" indirects through variables.
 */
package game.interpreter;

public class OperationOperand {

    public OperationOperand(VariableFormulaCommand operation,String text){
        String[] parts=text.split("\\|");
        kind=parts[0];
        value=Integer.valueOf(parts[1]);
        if(kind.equals("n")){
            resolvedValue=value;
            return;
        }
        if(kind.equals("v")) {
            resolvedValue = main.rbrs.GameState.session.variables.valueAt(value);
            return;
        }
        if(kind.equals("x")) {
            resolvedValue = main.rbrs.GameState.session.extendedVariables.valueAt(value);
            return;
        }
        if(kind.equals("s")) {
            // Example: if variables entry 2 holds 5, "s|2" reads variables entry 4.
            resolvedValue = main.rbrs.GameState.session.variables.valueAt(main.rbrs.GameState.session.variables.valueAt(value)-1);
            return;
        }
        // Any other kind gives 0, although parts[1] must still parse as an integer.
        resolvedValue=0;
    }

    public String kind;

    public int value;

    public int resolvedValue;
}
