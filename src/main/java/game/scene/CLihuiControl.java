package game.scene;

import game.interpreter.APopToastTip;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a level, a slot, a tip and an item list; the constructor ignores its argument and sets no
 * fields.
 */
public class CLihuiControl{

    public int level;
    public int slot;
    public APopToastTip tip;
    public List items = new ArrayList();

    public CLihuiControl(HotPath GvBarBmp) {
    }
}
