package game.data;

public class VariableOperation {
    public int variableIndex;
    public int operation;
    public int operand;

      /**
       * One leading int is skipped, then three ints are stored.
       */
      public VariableOperation(main.rbrs.DHeader reader) {
          reader.DrawBitmap();
        this.variableIndex = reader.DrawBitmap();
        this.operation = reader.DrawBitmap();
        this.operand = reader.DrawBitmap();
    }

}
