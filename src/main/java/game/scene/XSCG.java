package game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import meltera.rt.CLihuiControl;
import meltera.rt.DrawBitmap;
import meltera.rt.HotPath;
import meltera.rt.LDownTaskList;
import meltera.rt.Make_view;

import weldavan.game.scene.DEvent;

import game.data.SystemConfig;
import game.data.CustomScreenItem;
import game.interpreter.Interpreter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import main.rbrs.BitmapUtils;
import main.rbrs.GameState;

public class XSCG extends DEvent{

    //场景号
    public int sceneIndex;
    public List controls;
    public List paths;

    public Interpreter imageTip;
    public Interpreter dataTip;

    //tick 标记
    public boolean starting;

    public List buttons;
    public game.data.CustomScreenData activity;

    public boolean pending;

    public int frame;

    public int lineY;
    public Make_view anim;
    public int xes;

    @Override
    public void DEvent() {
        // An index outside the scene table tears the scene down at once and returns, so no tips or
        // lists are created and the lists stay null.
        if (sceneIndex < 0|| sceneIndex >= GameState.gameData.system.customScreens.length) {
            LDownTaskList();
            return;
        }
        payFound = false;
        GameState.interpreter.keepSceneOnEnd = true;
        GameState.gameData.system.clickSound.playSoundEffect();
        GameState.customScreenActive = true;
        SystemConfig pool = GameState.gameData.system;
        xes = pool.textEffectType;
        anim = pool.textEffectColor;
        activity = pool.customScreens[sceneIndex];
        pending =true;
        // lineY starts at 10000 and buildItems adds 10 per item, giving each item a distinct,
        // rising value in the order the items appear in the scene data.
        lineY = 10000;

        dataTip = new Interpreter();
        dataTip.start(activity.openCommands);
        dataTip.keepSceneOnEnd = true;

        imageTip =  new Interpreter();
        imageTip.start(activity.frameCommands);
        imageTip.keepSceneOnEnd = true;

        paths = new ArrayList();


        buttons = new ArrayList();
        controls = new ArrayList();

        starting = true;
        frame = 0;

    }

    public XSCG(int index) {
        super(Integer.valueOf(index));
    }

    @Override
    public void DEvent(Object o) {
        sceneIndex = (Integer) o;
        // The index is also stored globally so the rebuild in DrawBitmap can create a new XSCG for
        // the same scene.
        GameState.customScreenIndex = sceneIndex;
    }

    public Interpreter tip;

    @Override
    public void DrawBitmap() {
        try {
            // When CMovePic is set and the current view is an XSCG, the scene is torn down and
            // rebuilt with the index saved in OrgPlayerActivity.DEvent by DEvent(Object), and this
            // tick ends.
            if (GameState.customScreenRebuildPending && (meltera.rt.DTitle.GameLoadView instanceof XSCG)) {
                meltera.rt.DTitle.GameLoadView.LDownTaskList();
                meltera.rt.DTitle.GameLoadView = null;
                meltera.rt.DTitle.GameLoadView = new XSCG(GameState.customScreenIndex);
                GameState.customScreenRebuildPending = false;
                return;
            }
            if (meltera.rt.DTitle.DEvent) {
                main.test.opalyer.OrgPlayerActivity.displayBriefMemory(meltera.rt.DTitle.ADetailGindex);
            }
            // starting is true only for the first tick after DEvent(). That tick builds the items,
            // and every later tick only refreshes them.
            if (starting) {
                starting = false;
                // On the first tick dataTip is driven in a loop until it finishes, so its commands
                // are complete before buildItems reads the state that places and fills the items.
                while (!dataTip.finished) {
                    dataTip.update(false);
                }
                buildItems();
            } else {
                if (!imageTip.finished) {
                    imageTip.update(false);
                }
                updateItems();
                // If the global flag is set and this scene allows it, the scene is torn down and
                // replaced by an GameScene view, and this tick ends. If the scene does not allow it,
                // the flag is handed to main.test.opalyer.OrgPlayerActivity.LDownTaskList instead.
                if (meltera.rt.OrgPlayerActivity.DEvent && activity.backKeyCloses) {
                    meltera.rt.OrgPlayerActivity.DEvent = false;
                    meltera.rt.OrgPlayerActivity.DrawBitmap = false;
                    LDownTaskList();
                    meltera.rt.DTitle.GameLoadView = new GameScene();
                    meltera.rt.OrgPlayerActivity.DEvent = false;
                    return;
                } else if (meltera.rt.OrgPlayerActivity.DEvent && !activity.backKeyCloses) {
                    main.test.opalyer.OrgPlayerActivity.showExitDialog();
                }
               // While a button's tip is still running, it is advanced every frame and this return
               // skips checkPayTitle and updateControls. The tip is cleared only once it reports
               // DrawBitmap as done.
               if (tip != null) {
                   if (tip.finished) {
                        tip = null;
                   } else {
                       tip.update(true);
                        return;
                   }
               }
                checkPayTitle();
                updateControls();
            }
            frame++;
            // Once frame reaches 100 it is reset from meltera.rt.DTitle.DSystem, so the counter
            // stays bounded and the 15-frame guard in checkPayTitle keeps measuring from the start
            // of the scene.
            if (frame >= 100) {
                frame = meltera.rt.DTitle.DSystem;
            }
        } catch (Exception p) {
            p.printStackTrace();
        }
    }

    public boolean payFound;
    public void checkPayTitle() {
        // Buttons are walked from the last added to the first, so where buttons overlap, the one
        // built later is checked first.
        for (int i = buttons.size() - 1; i >= 0; i-- ) {
            if (buttons.get(i) == null) {
                continue;
            }
            ((DrawBitmap) buttons.get(i)).DrawBitmap();
            // A press counts only from frame 15 on, so a touch still active when the scene opens
            // does not trigger a button's commands at once.
            if (((DrawBitmap) buttons.get(i)).LDownTaskList() && frame >= 15) {
                CustomScreenItem title = (CustomScreenItem) ((DrawBitmap) buttons.get(i)).DFloatButtonData;
                tip = new Interpreter();
                tip.keepSceneOnEnd = true;
                // 是否含有支付指令
                payFound = false;
                // The commands are scanned for "call_pay" before the tip runs them; payFound then
                // decides in LDownTaskList whether a pending tip is marked finished when the scene
                // is torn down.
                for(game.data.EventCommand command : title.commands){
                    // A command qualifies only if it is non-null and its DEvent count is at least
                    // 1, so LDownTaskList[0] is read only when that count allows it.
                    if (command != null && command.argCount >= 1 && command.args[0].equals("call_pay")) {
                        payFound = true;
                        break;
                    }
                }
                tip.start(title.commands);
                // Only one button is handled per frame; returning here stops later buttons from
                // replacing the tip just created.
                return;
            }
        }
    }

    public void updateItems(){
        for (Object each: this.buttons) {
            DrawBitmap button = (DrawBitmap) each;
            CustomScreenItem title = (CustomScreenItem) button.DFloatButtonData;
            // When DHeader is set, the button picture index comes from a variable, 1-based, so a
            // variable value of 3 selects entry 2. Otherwise Make_view is taken as the index
            // itself.
            int dint = title.DHeader ? (GameState.session.variables.valueAt(title.valueIndex) - 1) : title.valueIndex;
            try {
                // An index of -1, for example from a variable value of 0, selects the last entry
                // of the button picture table.
                if (dint == -1) {
                    dint = GameState.gameData.system.buttonStyles.length - 1;
                }
                // Pictures are reloaded only when the resolved index differs from the one the
                // button shows now, so a button with no change costs nothing per frame.
                if (dint != button.DHeader){
                    GameState.gameData.system.clickSound.playSoundEffect();
                    // The old index value is read before the bitmaps are swapped and is passed
                    // back in through DrawBitmap(indent), so the button keeps its place after the
                    // reload.
                    int indent = button.DEvent.ADetailGindex;
                    // An index past the end of the table gets 1x1 placeholder bitmaps instead of a
                    // picture from Graphics/Button/.
                    if (dint >= GameState.gameData.system.buttonStyles.length) {
                        button.DEvent(LDownTaskList.DEvent(1,1), LDownTaskList.DEvent(1,1));
                    } else {
                        game.data.ButtonStyle buttonData = GameState.gameData.system.buttonStyles[dint];
                        Bitmap bitmapUsual = BitmapUtils.loadBitmap("Graphics/Button/" + buttonData.normalImage);
                        button.DEvent(BitmapUtils.loadBitmap("Graphics/Button/" + buttonData.normalImage), BitmapUtils.loadBitmap("Graphics/Button/" + buttonData.pressedImage));
                        button.DEvent.DHeader();
                        button.DEvent =  new HotPath(bitmapUsual);
                    }
                    button.DrawBitmap(indent);
                    button.DHeader = dint;
                    button.DEvent(true);
                }
                int[] axis = positionOf(title);
                button.DEvent(axis[0]);
                button.LDownTaskList(axis[1]);
            } catch (Exception p) {
                p.printStackTrace();
            }
        }

        for (Object each: this.paths) {
            HotPath hotPath = (HotPath) each;
            CustomScreenItem title = (CustomScreenItem) (((Hashtable)hotPath.APopToastTip).get("tag"));

            switch (title.kind) {
            case 1:
                // Text items are redrawn only when the variable's string differs from the "text"
                // value cached in the path's Hashtable.
                if (GameState.session.strings.stringAt(title.valueIndex).equals(((Hashtable)hotPath.APopToastTip).get("text"))) {
                    break;
                }
                int lineNum = GameState.session.strings.stringAt(title.valueIndex).split("\\\\[Nn]|\\|[Nn]").length;
                int fontSize =GameState.gameData.system.fontSize;
                // The bitmap is one font size wide per character and one font size high per line.
                // For example, 10 characters on 2 lines at font size 20 give 205 by 45.
                int size = lineNum * fontSize + 5;
                hotPath.DSystem(LDownTaskList.DEvent(GameState.session.strings.stringAt(title.valueIndex).length() * fontSize + 5, size));

                Make_view textPointer = title.textColor;
                String richText = game.canvas.MessageWindow.toCodeChars(GameState.session.strings.stringAt(title.valueIndex));
                int x = 0, y = 0;

                while (true) {
                    if (richText.length() <= 0) {
                        ((Hashtable)hotPath.APopToastTip).put("text", GameState.session.strings.stringAt(title.valueIndex));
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
                        textPointer = new Make_view(markList[0]);
                        continue;
                    }

                    fontSize = GameState.gameData.system.fontSize;

                    int charX = GameState.font.textWidth(letter);

                    // The glyph is drawn at y - fontSize, so y marks the bottom of the line and
                    // the first line sits above the origin.
                    hotPath.DEvent(letter, x, y - fontSize, textPointer,fontSize, GameState.font.getGlyphBitmap(letter), xes, anim);
                    hotPath.DEvent(hotPath.Make_view);

                    x = x + charX;
                }
                break;

            case 2:
                // Number items are compared with the cached "text" value using ==. The cast makes
                // one side an int, so the Integer is unboxed and the numbers, not the objects, are
                // compared.
                if (GameState.session.variables.valueAt(title.valueIndex) ==
                        (Integer)((Hashtable)hotPath.APopToastTip).get("text")) {
                    break;
                }
                // Numbers use the picture font only when DHeader is set and the font name in
                // DrawBitmap is non-empty. Otherwise they are drawn as text.
                boolean isDigit = title.DHeader && title.imageName.length() > 0;
                if (!isDigit) {
                    String msg = new StringBuilder(String.valueOf(GameState.session.variables.valueAt(title.valueIndex))).toString();
                    // The width allows one full font size per character, so "-120" at size 20 gets
                    // 80 pixels.
                    int length = 0;
                    for (int i = 0; i < msg.length(); i++) {
                        length = length + GameState.gameData.system.fontSize;
                    }
                    int fontsize = GameState.gameData.system.fontSize;
                    hotPath.DSystem(LDownTaskList.DEvent(length, fontsize));
                    hotPath.CChoiceBase.setTextSize(GameState.gameData.system.fontSize);
                    String textString = new StringBuilder(String.valueOf(GameState.session.variables.valueAt(title.valueIndex))).toString();
                    GameState.font.drawText(hotPath, textString, 0, 0 - fontsize, meltera.rt.DTitle.LDownTaskList, xes, anim);
                    hotPath.DEvent(hotPath.Make_view);
                } else {
                    main.rbrs.BitmapFont font = (main.rbrs.BitmapFont) ((Hashtable)hotPath.APopToastTip).get("font");
                    if (font != null) {
                        int width = font.numberWidth(GameState.session.variables.valueAt(title.valueIndex));
                        int height = font.getDigitHeight();
                        hotPath.DSystem(LDownTaskList.DEvent(width, height));

                        int value = GameState.session.variables.valueAt(title.valueIndex);
                        int valueNext = 0;
                        try {
                            // Only the absolute value is drawn, one digit picture per character.
                            // No picture is drawn for a minus sign.
                            int p = Math.abs(value);
                            String P = new StringBuilder(String.valueOf(p)).toString();
                            char[] PList = P.toCharArray();

                            for (int i = 0; i < PList.length; i++) {
                                int Cintroduction = Integer.valueOf(String.valueOf(PList[i])).intValue();
                                Bitmap pic = font.getDigitBitmap(Cintroduction);
                                if (pic != null) {
                                    Canvas canvas = new Canvas(hotPath.Make_view);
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
                ((Hashtable)hotPath.APopToastTip).put("text", GameState.session.variables.valueAt(title.valueIndex));
                break;

            case 3:
                String fileName = title.imageFromStringTable ? 
                    GameState.session.strings.stringAt(title.imageStringIndex) : title.imageName;

                // The path is built under Graphics/Other/ and doubled slashes are collapsed to
                // one, so "a//b.png" gives "Graphics/Other/a/b.png".
                String filePath = new StringBuilder("Graphics/Other/").append(fileName).toString().replace("//", "/").replace("\\\\", "/");
                // An image is reloaded only when the resolved path differs from the cached one.
                if (!filePath.equals(((Hashtable)hotPath.APopToastTip).get("text"))) {
                    hotPath.DSystem(BitmapUtils.loadBitmap(filePath));
                    ((Hashtable)hotPath.APopToastTip).put("text", filePath);
                }
                break;
            default:
                break;
            }

            // The position is applied on every tick, so items follow the variables that place
            // them.
            int[] axis = positionOf(title);
            hotPath.UpService = axis[0];
            hotPath.XSCG = axis[1];
        }

        for (Object each: this.controls) {
            CLihuiControl control = (CLihuiControl) each;
            CustomScreenItem title = (CustomScreenItem) control.DSystem;
            int[] axis = positionOf(title);
            int x = GameState.session.variables.valueAt(title.valueIndex);
            int y =GameState.session.variables.valueAt(title.secondValueIndex);
            control.OrgPlayerActivity = x;
            control.DrawBitmap = y;
            control.LDownTaskList();
            control.DEvent(axis[0]);
            control.LDownTaskList(axis[1]);
        }

    }

    /**
     * Refreshes the items and the controls of the screen at once (command 150).
     */
    public void OrgPlayerActivity() {
        updateItems();
        updateControls();
    }

    public int[] positionOf(CustomScreenItem title) {
        // When MessageWindow is set, x and y are read from the variables named by DTitle and messageWindows.
        // Otherwise those two fields are the coordinates themselves.
        int u = title.positionFromVariables ? GameState.session.variables.valueAt(title.x) : title.x;
        int v = title.positionFromVariables ? GameState.session.variables.valueAt(title.y) : title.y;
        return new int[]{u, v};
    }

    /**
     * This refreshes only the two variable values of each control. Positions are updated in
     * updateItems.
     */
    public void updateControls() {
        for (Object each: this.controls) {
            if (each == null) {
                continue;
            }
            CLihuiControl control = (CLihuiControl) each;
            CustomScreenItem title = (CustomScreenItem) control.DSystem;
            int x = GameState.session.variables.valueAt(title.valueIndex);
            int y = GameState.session.variables.valueAt(title.secondValueIndex);
            control.OrgPlayerActivity = x;
            control.DrawBitmap = y;
            control.LDownTaskList();
        }

    }

    public void buildItems() {
        // pending is set by DEvent() and cleared at the end, so the items are built once per
        // setup.
        if (!pending) {
            return;
        }

        for (Object eachObj: activity.items) {
            CustomScreenItem title = (CustomScreenItem) eachObj;

            switch (title.kind) {
            case 1:
                int strLength = GameState.session.strings.stringAt(title.valueIndex).split("\\\\[Nn]|\\|[Nn]").length;
                int fontSize = GameState.gameData.system.fontSize;
                int size = strLength * fontSize + 5;
                HotPath hotPath = new HotPath(LDownTaskList.DEvent(GameState.session.strings.stringAt(title.valueIndex).length() * fontSize + 5, size));

                Make_view textPointer = title.textColor;
                String richText = game.canvas.MessageWindow.toCodeChars(GameState.session.strings.stringAt(title.valueIndex));
                // An empty string becomes one space, so the loop draws at least one character
                // before the path is registered.
                if (richText.equals("")) {
                    richText = " ";
                }

                int x = 0, y = 0;

                while (true) {
                    if (richText.length() <= 0) {
                        hotPath.CMovePic = true;
                        
                        int[] axis = positionOf(title);
                        hotPath.UpService = axis[0];
                        hotPath.XSCG = axis[1];
                        hotPath.APopToastTip = new Hashtable();
                        ((Hashtable)hotPath.APopToastTip).put("tag", title);
                        ((Hashtable)hotPath.APopToastTip).put("text", new String(GameState.session.strings.stringAt(title.valueIndex)));
                        hotPath.LDownTaskList(lineY);

                        paths.add(hotPath);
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
                        textPointer = new Make_view(result[0]);
                        continue;
                    }

                    hotPath.CChoiceBase.setTextSize(GameState.gameData.system.fontSize);
                    fontSize = GameState.gameData.system.fontSize;
                    int charX = GameState.font.textWidth(letter);
                    hotPath.DEvent(letter, x, y - fontSize, textPointer, fontSize, GameState.font.getGlyphBitmap(letter), xes, anim);
                    hotPath.DEvent(hotPath.Make_view);

                    // Plain and full-width spaces move x like every other character, as in
                    // updateItems.
                    x = x + charX;
                }
                break;

            case 2:
                boolean isDigit = title.DHeader && title.imageName.length() > 0;
                // The bitmap starts at 100x100 and is replaced below once the real size is known.
                hotPath = new HotPath(LDownTaskList.DEvent(100, 100));
                if (!isDigit) {
                    String longNum = new StringBuilder(String.valueOf(GameState.session.variables.valueAt(title.valueIndex))).toString();
                    int length = 0;
                    for (int i = 0; i < longNum.length(); i++) {
                        int unitLength = GameState.gameData.system.fontSize;
                        length = length + unitLength;
                    }
                    int fontsize = GameState.gameData.system.fontSize;
                    // The text version gets twice the per-character width, so a value that grows
                    // by a few digits still fits before the next redraw.
                    hotPath.DSystem(LDownTaskList.DEvent(length * 2, fontsize));
                    hotPath.CChoiceBase.setTextSize(GameState.gameData.system.fontSize);
                    String longNum2 = new StringBuilder(String.valueOf(GameState.session.variables.valueAt(title.valueIndex))).toString();
                    GameState.font.drawText(hotPath, longNum2, 0, -fontsize, title.textColor, xes, anim);
                } else {
                    try {
                        // The font is kept in the path's map under "font", so updateItems redraws
                        // digits with it and LDownTaskList can release its bitmap.
                        main.rbrs.BitmapFont font = new main.rbrs.BitmapFont(title.imageName);
                        int width = font.numberWidth(GameState.session.variables.valueAt(title.valueIndex));
                        int height = font.getDigitHeight();
                        hotPath.DSystem(LDownTaskList.DEvent(width, height));
                        
                        String longNum2 = new StringBuilder(String.valueOf(Math.abs(GameState.session.variables.valueAt(title.valueIndex)))).toString();
                        // One digit picture per character, side by side, as updateItems draws them.
                        for (int i = 0; i < longNum2.length(); i++) {
                            Bitmap pic = font.getDigitBitmap(longNum2.charAt(i) - '0');
                            if (pic != null) {
                                new Canvas(hotPath.Make_view).drawBitmap(pic, i * pic.getWidth(), 0, font.paint);
                                pic.recycle();
                            }
                        }

                        hotPath.APopToastTip = new Hashtable();
                        ((Hashtable)hotPath.APopToastTip).put("font", font);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                hotPath.CMovePic = true;

                int[] axis = positionOf(title);
                hotPath.UpService = axis[0];
                hotPath.XSCG = axis[1];

                // The map already exists when the font was stored, so it is created here only for
                // the text case or when the font failed to load.
                if (hotPath.APopToastTip == null) {
                    hotPath.APopToastTip = new Hashtable();
                }
                ((Hashtable)hotPath.APopToastTip).put("tag", title);
                ((Hashtable)hotPath.APopToastTip).put("text", GameState.session.variables.valueAt(title.valueIndex));
                hotPath.LDownTaskList(lineY);
                paths.add(hotPath);
                break;

            case 3:
                String fileName = title.imageFromStringTable ?               
                    GameState.session.strings.stringAt(title.imageStringIndex) : title.imageName;
                String filePath = new StringBuilder("Graphics/Other/").append(fileName).toString().replace("//", "/").replace("\\\\", "/");
                Bitmap pic = BitmapUtils.loadBitmap(filePath);
                // A missing image is replaced by a 1x1 bitmap, so the path still exists and can
                // pick up a new file later.
                if (pic == null) {
                    pic = LDownTaskList.DEvent(1, 1);
                }
                hotPath = new HotPath(pic);
                hotPath.CMovePic = true;
                axis = positionOf(title);
                hotPath.UpService = axis[0];
                hotPath.XSCG = axis[1];
                hotPath.APopToastTip = new Hashtable();
                ((Hashtable)hotPath.APopToastTip).put("tag", title);
                ((Hashtable)hotPath.APopToastTip).put("text", filePath);
                hotPath.LDownTaskList(lineY);
                paths.add(hotPath);
                break;

            case 4:
                // Controls take their normal and second image from Graphics/Other/ and their
                // starting values from the two variables.
                CLihuiControl control = new CLihuiControl(
                    new StringBuilder("Graphics/Other/").append(title.imageName).toString(),
                    new StringBuilder("Graphics/Other/").append(title.secondImageName).toString(),
                    GameState.session.variables.valueAt(title.valueIndex),
                    GameState.session.variables.valueAt(title.secondValueIndex)
                );
                axis = positionOf(title);
                control.DEvent(axis[0]);
                control.LDownTaskList(axis[1]);
                control.DEvent(true);
                control.DrawBitmap(lineY);
                control.DSystem = title;
                controls.add(control);
                break;

            case 0:
                int idx = title.DHeader ?
                    (GameState.session.variables.valueAt(title.valueIndex) - 1) : title.valueIndex;
                try {
                    if (idx == -1) {
                        idx = GameState.gameData.system.buttonStyles.length - 1;
                    }
                    DrawBitmap button;
                    if (idx >= GameState.gameData.system.buttonStyles.length) {
                        button = new DrawBitmap(
                            LDownTaskList.DEvent(1, 1),
                            null,
                            "",
                            null, false, true, xes, anim
                        );
                    } else {
                        game.data.ButtonStyle buttonData = GameState.gameData.system.buttonStyles[idx];
                        button = new DrawBitmap(
                            BitmapUtils.loadBitmap("Graphics/Button/" + buttonData.normalImage),
                            BitmapUtils.loadBitmap("Graphics/Button/" + buttonData.pressedImage),
                            "", null, false, true, xes, anim
                        );
                    }
                    axis = positionOf(title);
                    button.DEvent(axis[0]);
                    button.LDownTaskList(axis[1]);
                    button.DHeader =  idx;
                    // The item that owns the button is stored in DFloatButtonData, so updateItems
                    // and checkPayTitle can read its settings later.
                    button.DFloatButtonData = new Object();
                    button.DFloatButtonData = title;
                    button.DEvent(true);
                    button.DrawBitmap(lineY);
                    buttons.add(button);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // lineY rises for every item, including types the switch does not handle, so each item
            // keeps the slot that matches its position in the scene data.
            lineY += 10;
        }

        pending = false;
    }

    @Override
    public void LDownTaskList() {
        // Teardown order: titles are paused, buttons, paths and controls are released, the flags
        // are reset, and then the titles are restored.
        Log.e("XGJU", "销毁高级UI");

        game.canvas.MessageWindow[] titles = GameState.stage.messageWindows;
        for (game.canvas.MessageWindow title : titles) {
            title.hide();
        }
     
        if (buttons != null) {
            for (Object o : buttons) {
                if (o != null) {
                    DrawBitmap button = (DrawBitmap) o;
                    button.DEvent();
                }
            }
        }
        if (paths != null) {
            for (Object p : paths) {
                if (p != null) {
                    HotPath path = (HotPath) p;
                    path.DHeader();

                    // Only number items drawn with the picture font have a "font" entry. Its first
                    // bitmap is recycled and nulled here.
                    if (((Hashtable)path.APopToastTip).get("font") != null) {
                        main.rbrs.BitmapFont font = (main.rbrs.BitmapFont)((Hashtable)path.APopToastTip).get("font");
                        if (font.pages[0] != null && !font.pages[0].isRecycled()) {
                            font.pages[0].recycle();
                        }
                        font.pages[0] = null;
                    }
                }
            }
        }
        if (controls != null) {
            for (Object R : controls) {
                if (R != null) {
                    CLihuiControl control = (CLihuiControl) R;
                    control.DEvent();
                }
            }
        }
        // The lists are set to null after clearing, so code that runs after teardown has to check
        // for null, as the loops above do.
        if (buttons != null) {
            buttons.clear();
        }
        buttons = null;
        if (paths != null) {
            paths.clear();
        }
        paths = null;
        if (controls != null) {
            controls.clear();
        }

        controls = null;
        GameState.customScreenActive = false;
        GameState.interpreter.keepSceneOnEnd = false;
        pending = false;

        // A tip that ran no payment command is marked finished, so it does not keep running once
        // the scene is gone. A payment tip is left running.
        if (!payFound && tip != null) {
            tip.finished = true;
        }

        game.canvas.MessageWindow[] titlesToRestore = GameState.stage.messageWindows;
        int count = titlesToRestore.length;
        for (int j = 0; j < count; j++) {
            titlesToRestore[j].restore();
        }

        System.gc();
    }
}
