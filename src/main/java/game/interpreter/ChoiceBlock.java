/*
 * Holds a choice block's branch start indexes and its end index on the interpreter's block stack,
 * and writes them out with a leading tag of 2.
 */
package game.interpreter;

import java.util.List;

public class ChoiceBlock extends StackBlock {

    public ChoiceBlock(Interpreter interpreter,int[] starts,int end){
        super(interpreter);
        branchStarts=starts;
        endIndex=end;
    }

    @Override
    public void save(List out) {
        // For starts {5, 9} and end 12, the ints written are 2, 2, 5, 9, 12.
        main.rbrs.ByteReader.appendInt(2, out);
        main.rbrs.ByteReader.appendInt(branchStarts.length,out);
        for (int i=0;i<branchStarts.length;++i){
            main.rbrs.ByteReader.appendInt(branchStarts[i],out);
        }
        main.rbrs.ByteReader.appendInt(endIndex,out);
    }

    public int[] branchStarts;

    public int endIndex;
}
