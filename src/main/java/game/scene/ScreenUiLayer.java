package game.scene;

import game.interpreter.Interpreter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a level, a slot, a tip and an item list; the constructor ignores its argument and sets no
 * fields.
 */
public class ScreenUiLayer{

    public int x;
    public int y;
    public Interpreter interpreter;
    public List sprites = new ArrayList();

    public ScreenUiLayer(ScreenUi screenUi) {
    }
}
