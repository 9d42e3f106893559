package game.scene;

import game.interpreter.Interpreter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a screen UI layer's offset, its interpreter and its sprites; the constructor ignores its
 * argument and sets no fields.
 */
public class ScreenUiLayer{

    public int x;
    public int y;
    public Interpreter interpreter;
    /**
     * sprites starts as an empty list, so it is never null after construction.
     */
    public List<meltera.rt.Sprite> sprites = new ArrayList<>();

    public ScreenUiLayer(ScreenUi screenUi) {
    }
}
