package game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import meltera.rt.GaugeBar;
import meltera.rt.SpriteButton;
import meltera.rt.Sprite;
import meltera.rt.EngineUtil;
import meltera.rt.ArgbColor;

import weldavan.game.scene.Scene;

import game.data.SystemConfig;
import game.data.CustomScreenItem;
import game.interpreter.Interpreter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import main.rbrs.BitmapUtils;
import main.rbrs.GameState;

/**
 * Scene that builds one entry of system.customScreens from its items: kind 0 buttons, kind 1 text,
 * kind 2 numbers, kind 3 images and kind 4 gauge controls. On every tick after the first it keeps
 * them in step with the game variables.
 */
public class CustomScreenScene extends Scene{

    //场景号
    public int sceneIndex;
    /**
     * Holds GaugeBar objects for kind 4 items, each with its CustomScreenItem in tag.
     */
    public List sliders;
    /**
     * Holds Sprite objects for kinds 1 to 3. Each tag is a Hashtable with "tag" for the item and
     * "text" for the last drawn value. Numbers drawn with the picture font also have "font".
     */
    public List itemSprites;

    /**
     * Advanced one step per tick after the first tick, and never restarted once it has finished.
     */
    public Interpreter frameInterpreter;
    /**
     * Run to its end on the first tick, before any item is built.
     */
    public Interpreter openInterpreter;

    //tick 标记
    public boolean starting;

    /**
     * Each button keeps its CustomScreenItem in tag and the picture index it shows now in index.
     */
    public List<SpriteButton> buttons;
    public game.data.CustomScreenData screenData;

    public boolean buildPending;

    /**
     * Counts ticks since init(). handleButtons ignores presses while it is below 15.
     */
    public int frame;

    public int itemLayer;
    public ArgbColor effectColor;
    public int textEffect;

    @Override
    public void init() {
        // An index outside the scene table tears the scene down at once and returns, so no
        // interpreters or lists are created and the lists stay null.
        if (sceneIndex < 0|| sceneIndex >= GameState.gameData.system.customScreens.length) {
            // dispose() runs here with all lists still null, which its null checks allow.
            dispose();
            return;
        }
        payFound = false;
        // The main interpreter's flag is set back to false in dispose().
        GameState.interpreter.keepSceneOnEnd = true;
        GameState.gameData.system.clickSound.playSoundEffect();
        // Cleared again in dispose().
        GameState.customScreenActive = true;
        SystemConfig system = GameState.gameData.system;
        textEffect = system.textEffectType;
        effectColor = system.textEffectColor;
        screenData = system.customScreens[sceneIndex];
        buildPending =true;
        // itemLayer starts at 10000 and buildItems adds 10 per item, giving each item a distinct,
        // rising value in the order the items appear in the scene data.
        itemLayer = 10000;

        openInterpreter = new Interpreter();
        openInterpreter.start(screenData.openCommands);
        // Each interpreter here gets keepSceneOnEnd set to true, like GameState.interpreter above.
        openInterpreter.keepSceneOnEnd = true;

        frameInterpreter =  new Interpreter();
        frameInterpreter.start(screenData.frameCommands);
        frameInterpreter.keepSceneOnEnd = true;

        itemSprites = new ArrayList();


        buttons = new ArrayList<>();
        sliders = new ArrayList();

        starting = true;
        frame = 0;

    }

    public CustomScreenScene(int index) {
        // The index is passed on boxed, and setArgument(Object) casts the argument back to
        // Integer.
        super(Integer.valueOf(index));
    }

    @Override
    public void setArgument(Object o) {
        // An argument that is not an Integer throws ClassCastException. A null argument throws
        // NullPointerException when it is unboxed.
        sceneIndex = (Integer) o;
        // The index is also stored globally so the rebuild in update() can create a new
        // CustomScreenScene for the same scene.
        GameState.customScreenIndex = sceneIndex;
    }

    public Interpreter buttonInterpreter;

    @Override
    public void update() {
        try {
            // When customScreenRebuildPending is set and the current scene is a CustomScreenScene,
            // the scene is torn down and rebuilt with the index saved in
            // GameState.customScreenIndex by setArgument(Object), and this tick ends.
            if (GameState.customScreenRebuildPending && (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene)) {
                meltera.rt.EngineGlobals.scene.dispose();
                meltera.rt.EngineGlobals.scene = null;
                meltera.rt.EngineGlobals.scene = new CustomScreenScene(GameState.customScreenIndex);
                GameState.customScreenRebuildPending = false;
                return;
            }
            if (meltera.rt.EngineGlobals.debug) {
                main.test.opalyer.OrgPlayerActivity.displayBriefMemory(meltera.rt.EngineGlobals.context);
            }
            // starting is true only for the first tick after init(). That tick builds the items,
            // and every later tick only refreshes them.
            if (starting) {
                starting = false;
                // On the first tick openInterpreter is driven in a loop until it finishes, so its commands
                // are complete before buildItems reads the state that places and fills the items.
                while (!openInterpreter.finished) {
                    openInterpreter.update(false);
                }
                buildItems();
            } else {
                // Once finished, the frame commands are not run again for this scene.
                if (!frameInterpreter.finished) {
                    frameInterpreter.update(false);
                }
                updateItems();
                // If back was pressed and this scene allows it, the scene is torn down and
                // replaced by a GameScene, and this tick ends. If the scene does not allow it,
                // main.test.opalyer.OrgPlayerActivity.showExitDialog() is called instead.
                if (meltera.rt.InputState.backPressed && screenData.backKeyCloses) {
                    // Both input flags are cleared before the switch, so the next scene does not
                    // read the same press.
                    meltera.rt.InputState.backPressed = false;
                    meltera.rt.InputState.touchDown = false;
                    dispose();
                    // After dispose() the lists are null, and the return below keeps the rest of
                    // this tick from touching them.
                    meltera.rt.EngineGlobals.scene = new GameScene();
                    meltera.rt.InputState.backPressed = false;
                    return;
                } else if (meltera.rt.InputState.backPressed && !screenData.backKeyCloses) {
                    // backPressed is not cleared in this branch.
                    main.test.opalyer.OrgPlayerActivity.showExitDialog();
                }
               // While a button's interpreter is still running, it is advanced every frame and this
               // return skips handleButtons and updateSliders. The interpreter is cleared only once
               // it reports finished.
               if (buttonInterpreter != null) {
                   if (buttonInterpreter.finished) {
                        buttonInterpreter = null;
                   } else {
                       buttonInterpreter.update(true);
                        return;
                   }
               }
                handleButtons();
                updateSliders();
            }
            frame++;
            // Once frame reaches 100 it is reset to meltera.rt.EngineGlobals.frameRate, so the
            // counter stays bounded and, with a frame rate of at least 15, the 15-frame guard in
            // handleButtons stays open.
            if (frame >= 100) {
                frame = meltera.rt.EngineGlobals.frameRate;
            }
        } catch (Exception p) {
            p.printStackTrace();
        }
    }

    public boolean payFound;
    /**
     * Starts the commands of at most one clicked button per call and records whether they contain
     * a payment command.
     */
    public void handleButtons() {
        // Buttons are walked from the last added to the first, so where buttons overlap, the one
        // built later is checked first.
        for (int i = buttons.size() - 1; i >= 0; i-- ) {
            if (buttons.get(i) == null) {
                continue;
            }
            // The selection state is updated before isClicked() is read for the same button.
            buttons.get(i).updateSelected();
            // A press counts only from frame 15 on, so a touch still active when the scene opens
            // does not trigger a button's commands at once.
            if (buttons.get(i).isClicked() && frame >= 15) {
                CustomScreenItem item = (CustomScreenItem) buttons.get(i).tag;
                buttonInterpreter = new Interpreter();
                buttonInterpreter.keepSceneOnEnd = true;
                // 是否含有支付指令
                payFound = false;
                // The commands are scanned for "call_pay" before the interpreter runs them; payFound
                // then decides in dispose() whether a pending interpreter is marked finished when
                // the scene is torn down.
                for(game.data.EventCommand command : item.commands){
                    // A command qualifies only if it is non-null and its argCount is at least
                    // 1, so args[0] is read only when that count allows it.
                    if (command != null && command.argCount >= 1 && command.args[0].equals("call_pay")) {
                        payFound = true;
                        break;
                    }
                }
                buttonInterpreter.start(item.commands);
                // Only one button is handled per frame; returning here stops later buttons from
                // replacing the interpreter just created.
                return;
            }
        }
    }

    /**
     * Brings every built item in line with the current variables: button pictures, text, numbers,
     * images, positions and control values. Redraws happen only when the cached value differs.
     */
    public void updateItems(){
        for (Object each: this.buttons) {
            SpriteButton button = (SpriteButton) each;
            CustomScreenItem item = (CustomScreenItem) button.tag;
            // When DHeader is set, the button picture index comes from a variable, 1-based, so a
            // variable value of 3 selects entry 2. Otherwise valueIndex is taken as the index
            // itself.
            int styleIndex = item.DHeader ? (GameState.session.variables.valueAt(item.valueIndex) - 1) : item.valueIndex;
            try {
                // An index of -1, for example from a variable value of 0, selects the last entry
                // of the button picture table.
                if (styleIndex == -1) {
                    styleIndex = GameState.gameData.system.buttonStyles.length - 1;
                }
                // Pictures are reloaded only when the resolved index differs from the one the
                // button shows now, so a button with no change costs nothing per frame.
                if (styleIndex != button.index){
                    // The click sound plays each time the picture index changes, including changes
                    // made through variables.
                    GameState.gameData.system.clickSound.playSoundEffect();
                    // The old layer is read before the bitmaps are swapped and is passed back in
                    // through setLayer(layer), so the button keeps its place after the reload.
                    int layer = button.background.layer;
                    // An index past the end of the table gets 1x1 placeholder bitmaps instead of a
                    // picture from Graphics/Button/.
                    if (styleIndex >= GameState.gameData.system.buttonStyles.length) {
                        button.setImages(EngineUtil.newBitmap(1,1), EngineUtil.newBitmap(1,1));
                    } else {
                        game.data.ButtonStyle buttonData = GameState.gameData.system.buttonStyles[styleIndex];
                        Bitmap bitmapUsual = BitmapUtils.loadBitmap("Graphics/Button/" + buttonData.normalImage);
                        button.setImages(BitmapUtils.loadBitmap("Graphics/Button/" + buttonData.normalImage), BitmapUtils.loadBitmap("Graphics/Button/" + buttonData.pressedImage));
                        // The old background sprite is released before it is replaced by a sprite
                        // over the separately loaded normal image.
                        button.background.release();
                        button.background =  new Sprite(bitmapUsual);
                    }
                    button.setLayer(layer);
                    button.index = styleIndex;
                    button.setVisible(true);
                }
                int[] axis = positionOf(item);
                button.setX(axis[0]);
                button.setY(axis[1]);
            } catch (Exception p) {
                p.printStackTrace();
            }
        }

        for (Object each: this.itemSprites) {
            Sprite sprite = (Sprite) each;
            CustomScreenItem item = (CustomScreenItem) (((Hashtable)sprite.tag).get("tag"));

            switch (item.kind) {
            case 1:
                // Text items are redrawn only when the variable's string differs from the "text"
                // value cached in the sprite's Hashtable.
                if (GameState.session.strings.stringAt(item.valueIndex).equals(((Hashtable)sprite.tag).get("text"))) {
                    break;
                }
                // The line count splits on the codes backslash-n and pipe-n, in either case.
                // Trailing empty pieces are dropped by split, so "ab\n" counts as one line, and an
                // empty string also counts as one.
                int lineNum = GameState.session.strings.stringAt(item.valueIndex).split("\\\\[Nn]|\\|[Nn]").length;
                int fontSize =GameState.gameData.system.fontSize;
                // The bitmap is one font size wide per character and one font size high per line.
                // For example, 10 characters on 2 lines at font size 20 give 205 by 45.
                int size = lineNum * fontSize + 5;
                sprite.setBitmap(EngineUtil.newBitmap(GameState.session.strings.stringAt(item.valueIndex).length() * fontSize + 5, size));

                ArgbColor textColor = item.textColor;
                String richText = game.canvas.MessageWindow.toCodeChars(GameState.session.strings.stringAt(item.valueIndex));
                int x = 0, y = 0;

                // The loop consumes richText one character at a time. Once it is empty, the new
                // string is cached in the map so the next tick skips the redraw.
                while (true) {
                    if (richText.length() <= 0) {
                        ((Hashtable)sprite.tag).put("text", GameState.session.strings.stringAt(item.valueIndex));
                        break;
                    }
                    String letter = richText.substring(0, 1);
                    richText = richText.substring(1, richText.length());
                    char ch = letter.toCharArray()[0];
                    // 'È' starts a new line: y moves down by one font size and x returns to 0.
                    if (ch == 'È') {
                        y = y + GameState.gameData.system.fontSize;
                        x = 0;
                        continue;
                    }
                    // 'Ê' is followed by a bracketed triple that replaces the current text colour
                    // for the rest of the string. The bracket part is removed from richText.
                    if (ch == 'Ê') { 
                        String mark = "\\[([0-9| ]+,[0-9| ]+,[0-9| ]+)]";
                        String[] markList = game.canvas.MessageWindow.splitBracket(richText, "[", "]", mark);
                        richText = markList[1];
                        textColor = new ArgbColor(markList[0]);
                        continue;
                    }

                    fontSize = GameState.gameData.system.fontSize;

                    int charX = GameState.font.textWidth(letter);

                    // The glyph is drawn at y - fontSize, so y marks the bottom of the line and
                    // the first line sits above the origin.
                    sprite.drawGlyph(letter, x, y - fontSize, textColor,fontSize, GameState.font.getGlyphBitmap(letter), textEffect, effectColor);
                    // The bitmap is refreshed after every glyph, not once per string.
                    sprite.refreshBitmap(sprite.bitmap);

                    // x advances by the measured width of the letter, not by fontSize.
                    x = x + charX;
                }
                break;

            case 2:
                // Number items are compared with the cached "text" value using ==. With an int on
                // the other side, the Integer is unboxed and the numbers, not the objects, are
                // compared.
                if (GameState.session.variables.valueAt(item.valueIndex) ==
                        (Integer)((Hashtable)sprite.tag).get("text")) {
                    break;
                }
                // Numbers use the picture font only when DHeader is set and the font name in
                // imageName is non-empty. Otherwise they are drawn as text.
                boolean isDigit = item.DHeader && item.imageName.length() > 0;
                if (!isDigit) {
                    String msg = String.valueOf(GameState.session.variables.valueAt(item.valueIndex));
                    // The width allows one full font size per character, so "-120" at size 20 gets
                    // 80 pixels.
                    int length = 0;
                    for (int i = 0; i < msg.length(); i++) {
                        length = length + GameState.gameData.system.fontSize;
                    }
                    int fontsize = GameState.gameData.system.fontSize;
                    // The bitmap is one line high, and the text is drawn at y = -fontsize, like
                    // the glyphs of text items.
                    sprite.setBitmap(EngineUtil.newBitmap(length, fontsize));
                    sprite.paint.setTextSize(GameState.gameData.system.fontSize);
                    String textString = String.valueOf(GameState.session.variables.valueAt(item.valueIndex));
                    // Redraws use the engine's default text colour, while buildItems draws with
                    // item.textColor.
                    GameState.font.drawText(sprite, textString, 0, 0 - fontsize, meltera.rt.EngineGlobals.defaultTextColor, textEffect, effectColor);
                    sprite.refreshBitmap(sprite.bitmap);
                } else {
                    // The font is null when it failed to load in buildItems. The sprite then keeps
                    // its bitmap, and only the cached value changes below.
                    main.rbrs.BitmapFont font = (main.rbrs.BitmapFont) ((Hashtable)sprite.tag).get("font");
                    if (font != null) {
                        int width = font.numberWidth(GameState.session.variables.valueAt(item.valueIndex));
                        int height = font.getDigitHeight();
                        sprite.setBitmap(EngineUtil.newBitmap(width, height));

                        int value = GameState.session.variables.valueAt(item.valueIndex);
                        int valueNext = 0;
                        try {
                            // Only the absolute value is drawn, one digit picture per character.
                            // No picture is drawn for a minus sign.
                            int p = Math.abs(value);
                            String digits = String.valueOf(p);
                            char[] digitChars = digits.toCharArray();

                            for (int i = 0; i < digitChars.length; i++) {
                                int digit = Integer.parseInt(String.valueOf(digitChars[i]));
                                Bitmap pic = font.getDigitBitmap(digit);
                                if (pic != null) {
                                    Canvas canvas = new Canvas(sprite.bitmap);
                                    Matrix m = new Matrix();
                                    // Each digit is placed by a translation-only matrix at x =
                                    // valueNext, the sum of the widths of the digits before it.
                                    m.setValues(new float[]{1.0F, 0.0F, valueNext, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F});
                                    canvas.drawBitmap(pic, m, font.paint);
                                    valueNext = valueNext+pic.getWidth();
                                    // Each digit bitmap is recycled right after it is drawn.
                                    if (!pic.isRecycled()) {
                                        pic.recycle();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                ((Hashtable)sprite.tag).put("text", GameState.session.variables.valueAt(item.valueIndex));
                break;

            case 3:
                // With imageFromStringTable set, the file name is the string variable at
                // imageStringIndex. Otherwise it is the fixed imageName.
                String fileName = item.imageFromStringTable ? 
                    GameState.session.strings.stringAt(item.imageStringIndex) : item.imageName;

                // The path is built under Graphics/Other/ and doubled slashes are collapsed to
                // one, so "a//b.png" gives "Graphics/Other/a/b.png".
                String filePath = ("Graphics/Other/" + fileName).replace("//", "/").replace("\\\\", "/");
                // An image is reloaded only when the resolved path differs from the cached one.
                if (!filePath.equals(((Hashtable)sprite.tag).get("text"))) {
                    sprite.setBitmap(BitmapUtils.loadBitmap(filePath));
                    ((Hashtable)sprite.tag).put("text", filePath);
                }
                break;
            default:
                break;
            }

            // The position is applied on every tick, so items follow the variables that place
            // them.
            int[] axis = positionOf(item);
            sprite.posX = axis[0];
            sprite.posY = axis[1];
        }

        for (Object each: this.sliders) {
            // Controls get their position here together with value and maxValue, and updateSliders
            // sets value and maxValue again later in the same tick.
            GaugeBar slider = (GaugeBar) each;
            CustomScreenItem item = (CustomScreenItem) slider.tag;
            int[] axis = positionOf(item);
            // x is the gauge value and y is its maximum, both read from the two variables of the
            // item.
            int x = GameState.session.variables.valueAt(item.valueIndex);
            int y =GameState.session.variables.valueAt(item.secondValueIndex);
            slider.value = x;
            slider.maxValue = y;
            slider.refresh();
            slider.setX(axis[0]);
            slider.setY(axis[1]);
        }

    }

    /**
     * Refreshes the items and the controls of the screen at once (command 150).
     */
    public void refresh() {
        updateItems();
        updateSliders();
    }

    /**
     * Returns a new two-element array with x first.
     */
    public int[] positionOf(CustomScreenItem item) {
        // When positionFromVariables is set, x and y are variable indexes and the position is read
        // from those variables.
        // Otherwise those two fields are the coordinates themselves.
        int u = item.positionFromVariables ? GameState.session.variables.valueAt(item.x) : item.x;
        int v = item.positionFromVariables ? GameState.session.variables.valueAt(item.y) : item.y;
        return new int[]{u, v};
    }

    /**
     * This refreshes only the two variable values of each control. Positions are updated in
     * updateItems.
     */
    public void updateSliders() {
        for (Object each: this.sliders) {
            if (each == null) {
                continue;
            }
            GaugeBar slider = (GaugeBar) each;
            CustomScreenItem item = (CustomScreenItem) slider.tag;
            int x = GameState.session.variables.valueAt(item.valueIndex);
            int y = GameState.session.variables.valueAt(item.secondValueIndex);
            slider.value = x;
            slider.maxValue = y;
            slider.refresh();
        }

    }

    /**
     * Adds to the lists created by init(), so buildItems needs init() to have passed the index
     * check.
     */
    public void buildItems() {
        // buildPending is set by init() and cleared at the end, so the items are built once per
        // setup.
        if (!buildPending) {
            return;
        }

        // Items are added in the order of screenData.items, which is also the order of their
        // layers.
        for (Object eachObj: screenData.items) {
            CustomScreenItem item = (CustomScreenItem) eachObj;

            switch (item.kind) {
            case 1:
                // The line count and bitmap size follow the same rule as the redraw in
                // updateItems.
                int strLength = GameState.session.strings.stringAt(item.valueIndex).split("\\\\[Nn]|\\|[Nn]").length;
                int fontSize = GameState.gameData.system.fontSize;
                int size = strLength * fontSize + 5;
                Sprite sprite = new Sprite(EngineUtil.newBitmap(GameState.session.strings.stringAt(item.valueIndex).length() * fontSize + 5, size));

                ArgbColor textColor = item.textColor;
                String richText = game.canvas.MessageWindow.toCodeChars(GameState.session.strings.stringAt(item.valueIndex));
                // An empty string becomes one space, so the loop draws at least one character
                // before the sprite is registered.
                if (richText.equals("")) {
                    richText = " ";
                }

                int x = 0, y = 0;

                while (true) {
                    if (richText.length() <= 0) {
                        sprite.visible = true;
                        
                        int[] axis = positionOf(item);
                        sprite.posX = axis[0];
                        sprite.posY = axis[1];
                        sprite.tag = new Hashtable();
                        ((Hashtable)sprite.tag).put("tag", item);
                        ((Hashtable)sprite.tag).put("text", GameState.session.strings.stringAt(item.valueIndex));
                        sprite.setLayer(itemLayer);

                        itemSprites.add(sprite);
                        break;
                    }

                    String letter = richText.substring(0, 1);
                    richText = richText.substring(1, richText.length());
                    char c = letter.toCharArray()[0];
                    if (c == 'È') {
                        y = y + GameState.gameData.system.fontSize;
                        x = 0;
                        continue;
                    }
                    if (c == 'Ê') {
                        String re = "\\[([0-9| ]+,[0-9| ]+,[0-9| ]+)]";
                        String[] result = game.canvas.MessageWindow.splitBracket(richText, "[", "]", re);
                        richText = result[1];
                        textColor = new ArgbColor(result[0]);
                        continue;
                    }

                    sprite.paint.setTextSize(GameState.gameData.system.fontSize);
                    fontSize = GameState.gameData.system.fontSize;
                    int charX = GameState.font.textWidth(letter);
                    sprite.drawGlyph(letter, x, y - fontSize, textColor, fontSize, GameState.font.getGlyphBitmap(letter), textEffect, effectColor);
                    sprite.refreshBitmap(sprite.bitmap);

                    // Plain and full-width spaces move x like every other character, as in
                    // updateItems.
                    x = x + charX;
                }
                break;

            case 2:
                boolean isDigit = item.DHeader && item.imageName.length() > 0;
                // The bitmap starts at 100x100 and is replaced below once the real size is known.
                sprite = new Sprite(EngineUtil.newBitmap(100, 100));
                if (!isDigit) {
                    String longNum = String.valueOf(GameState.session.variables.valueAt(item.valueIndex));
                    int length = 0;
                    for (int i = 0; i < longNum.length(); i++) {
                        length = length + GameState.gameData.system.fontSize;
                    }
                    int fontsize = GameState.gameData.system.fontSize;
                    // The text version gets twice the per-character width, so a value that grows
                    // by a few digits still fits before the next redraw.
                    sprite.setBitmap(EngineUtil.newBitmap(length * 2, fontsize));
                    sprite.paint.setTextSize(GameState.gameData.system.fontSize);
                    String longNum2 = String.valueOf(GameState.session.variables.valueAt(item.valueIndex));
                    GameState.font.drawText(sprite, longNum2, 0, -fontsize, item.textColor, textEffect, effectColor);
                } else {
                    try {
                        // The font is kept in the sprite's map under "font", so updateItems redraws
                        // digits with it and dispose() can release its bitmap.
                        main.rbrs.BitmapFont font = new main.rbrs.BitmapFont(item.imageName);
                        int width = font.numberWidth(GameState.session.variables.valueAt(item.valueIndex));
                        int height = font.getDigitHeight();
                        sprite.setBitmap(EngineUtil.newBitmap(width, height));
                        
                        String longNum2 = String.valueOf(Math.abs(GameState.session.variables.valueAt(item.valueIndex)));
                        // One digit picture per character, side by side, as updateItems draws them.
                        for (int i = 0; i < longNum2.length(); i++) {
                            // charAt(i) - '0' gives the digit value, so '7' gives 7.
                            Bitmap pic = font.getDigitBitmap(longNum2.charAt(i) - '0');
                            if (pic != null) {
                                // The digit is placed at i times its own width. This matches the
                                // summed widths used in updateItems only when all digits share one
                                // width.
                                new Canvas(sprite.bitmap).drawBitmap(pic, i * pic.getWidth(), 0, font.paint);
                                pic.recycle();
                            }
                        }

                        sprite.tag = new Hashtable();
                        ((Hashtable)sprite.tag).put("font", font);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                sprite.visible = true;

                int[] axis = positionOf(item);
                sprite.posX = axis[0];
                sprite.posY = axis[1];

                // The map already exists when the font was stored, so it is created here only for
                // the text case or when the font failed to load.
                if (sprite.tag == null) {
                    sprite.tag = new Hashtable();
                }
                ((Hashtable)sprite.tag).put("tag", item);
                ((Hashtable)sprite.tag).put("text", GameState.session.variables.valueAt(item.valueIndex));
                sprite.setLayer(itemLayer);
                itemSprites.add(sprite);
                break;

            case 3:
                String fileName = item.imageFromStringTable ?               
                    GameState.session.strings.stringAt(item.imageStringIndex) : item.imageName;
                // Two backslashes in a row also become one forward slash.
                String filePath = ("Graphics/Other/" + fileName).replace("//", "/").replace("\\\\", "/");
                Bitmap pic = BitmapUtils.loadBitmap(filePath);
                // A missing image is replaced by a 1x1 bitmap, so the sprite still exists and can
                // pick up a new file later.
                if (pic == null) {
                    pic = EngineUtil.newBitmap(1, 1);
                }
                sprite = new Sprite(pic);
                sprite.visible = true;
                axis = positionOf(item);
                sprite.posX = axis[0];
                sprite.posY = axis[1];
                sprite.tag = new Hashtable();
                ((Hashtable)sprite.tag).put("tag", item);
                ((Hashtable)sprite.tag).put("text", filePath);
                sprite.setLayer(itemLayer);
                itemSprites.add(sprite);
                break;

            case 4:
                // Controls take their normal and second image from Graphics/Other/ and their
                // starting values from the two variables.
                GaugeBar slider = new GaugeBar(
                    "Graphics/Other/" + item.imageName,
                    "Graphics/Other/" + item.secondImageName,
                    GameState.session.variables.valueAt(item.valueIndex),
                    GameState.session.variables.valueAt(item.secondValueIndex)
                );
                axis = positionOf(item);
                slider.setX(axis[0]);
                slider.setY(axis[1]);
                slider.setVisible(true);
                slider.setLayer(itemLayer);
                // updateItems and updateSliders read the item's variables through this tag.
                slider.tag = item;
                sliders.add(slider);
                break;

            case 0:
                // The index follows the same rule as in updateItems: the variable value minus 1
                // when DHeader is set, and -1 wraps to the last style.
                int idx = item.DHeader ?
                    (GameState.session.variables.valueAt(item.valueIndex) - 1) : item.valueIndex;
                try {
                    if (idx == -1) {
                        idx = GameState.gameData.system.buttonStyles.length - 1;
                    }
                    SpriteButton button;
                    if (idx >= GameState.gameData.system.buttonStyles.length) {
                        // This button has a 1x1 normal picture and no pressed picture.
                        button = new SpriteButton(
                            EngineUtil.newBitmap(1, 1),
                            null,
                            "",
                            null, false, true, textEffect, effectColor
                        );
                    } else {
                        game.data.ButtonStyle buttonData = GameState.gameData.system.buttonStyles[idx];
                        button = new SpriteButton(
                            BitmapUtils.loadBitmap("Graphics/Button/" + buttonData.normalImage),
                            BitmapUtils.loadBitmap("Graphics/Button/" + buttonData.pressedImage),
                            "", null, false, true, textEffect, effectColor
                        );
                    }
                    axis = positionOf(item);
                    button.setX(axis[0]);
                    button.setY(axis[1]);
                    // Stored so updateItems reloads pictures only when the resolved index changes.
                    button.index =  idx;
                    // The item that owns the button is stored in tag, so updateItems
                    // and handleButtons can read its settings later.
                    button.tag = item;
                    button.setVisible(true);
                    button.setLayer(itemLayer);
                    buttons.add(button);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // itemLayer rises for every item, including types the switch does not handle, so each item
            // keeps the slot that matches its position in the scene data.
            itemLayer += 10;
        }

        buildPending = false;
    }

    @Override
    public void dispose() {
        // Teardown order: message windows are hidden, buttons, sprites and sliders are released,
        // the flags are reset, and then the message windows are restored.
        Log.e("XGJU", "销毁高级UI");

        game.canvas.MessageWindow[] windows = GameState.stage.messageWindows;
        for (game.canvas.MessageWindow window : windows) {
            window.hide();
        }
     
        if (buttons != null) {
            for (Object o : buttons) {
                if (o != null) {
                    SpriteButton button = (SpriteButton) o;
                    button.release();
                }
            }
        }
        if (itemSprites != null) {
            for (Object p : itemSprites) {
                if (p != null) {
                    Sprite sprite = (Sprite) p;
                    // Sprites from buildItems always carry a Hashtable tag, which the "font" check
                    // below relies on.
                    sprite.release();

                    // Only number items drawn with the picture font have a "font" entry. Its first
                    // bitmap is recycled and nulled here.
                    if (((Hashtable)sprite.tag).get("font") != null) {
                        main.rbrs.BitmapFont font = (main.rbrs.BitmapFont)((Hashtable)sprite.tag).get("font");
                        if (font.pages[0] != null && !font.pages[0].isRecycled()) {
                            font.pages[0].recycle();
                        }
                        font.pages[0] = null;
                    }
                }
            }
        }
        if (sliders != null) {
            for (Object entry : sliders) {
                if (entry != null) {
                    GaugeBar slider = (GaugeBar) entry;
                    slider.release();
                }
            }
        }
        // The lists are set to null after clearing, so code that runs after teardown has to check
        // for null, as the loops above do.
        if (buttons != null) {
            buttons.clear();
        }
        // With the lists null, a second dispose() skips all the release loops.
        buttons = null;
        if (itemSprites != null) {
            itemSprites.clear();
        }
        itemSprites = null;
        if (sliders != null) {
            sliders.clear();
        }

        sliders = null;
        GameState.customScreenActive = false;
        GameState.interpreter.keepSceneOnEnd = false;
        buildPending = false;

        // An interpreter that ran no payment command is marked finished, so it does not keep
        // running once the scene is gone. A payment interpreter is left running.
        if (!payFound && buttonInterpreter != null) {
            buttonInterpreter.finished = true;
        }

        game.canvas.MessageWindow[] windowsToRestore = GameState.stage.messageWindows;
        for (int j = 0; j < windowsToRestore.length; j++) {
            windowsToRestore[j].restore();
        }

        // System.gc() only asks the runtime to collect and does not make released bitmaps free at
        // once.
        System.gc();
    }
}
