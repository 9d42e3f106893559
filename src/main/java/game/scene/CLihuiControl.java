package game.scene;

import game.interpreter.Interpreter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a level, a slot, a tip and an item list; the constructor ignores its argument and sets no
 * fields.
 */
public class CLihuiControl{

    public int DrawBitmap;
    public int DSystem;
    public Interpreter DEvent;
    public List LDownTaskList = new ArrayList();

    public CLihuiControl(HotPath GvBarBmp) {
    }
}
