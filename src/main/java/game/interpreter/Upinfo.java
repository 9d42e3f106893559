package game.interpreter;

/**
 * Resolves an operand written as "kind|number".
 */
public class Upinfo {

    public Upinfo(game.interpreter.XPlane plane,String value){
        String[] parts=value.split("\\|");
        DEvent=parts[0];
        DrawBitmap=Integer.valueOf(parts[1]);
        // "n" is a literal, "v" and "x" read from two stores, and "s" reads the store at the index
        // held in slot number minus one.
        if(DEvent.equals("n")){
            LDownTaskList=DrawBitmap;
            return;
        }
        if(DEvent.equals("v")) {
            LDownTaskList = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(DrawBitmap);
            return;
        }
        if(DEvent.equals("x")) {
            LDownTaskList = main.rbrs.OrgPlayerActivity.SPUtils.extendedVariables.valueAt(DrawBitmap);
            return;
        }
        if(DEvent.equals("s")) {
            LDownTaskList = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(DrawBitmap)-1);
            return;
        }
        // An unknown kind gives 0.
        LDownTaskList=0;
    }

    public String DEvent;

    public int DrawBitmap;

    public int LDownTaskList;
}
