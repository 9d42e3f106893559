/*
 * Reads one variable operation: a skipped leading int, then the variable index, the operation code
 * and the operand.
 */
package game.data;

public class VariableOperation {
    public int variableIndex;
    public int operation;
    public int operand;

      public VariableOperation(main.rbrs.ByteReader reader) {
          reader.nextInt();
        this.variableIndex = reader.nextInt();
        this.operation = reader.nextInt();
        this.operand = reader.nextInt();
    }

}
