/*
 * Builds menus of choice buttons on top of ButtonList, whose update() handles the clicks. The
 * constructor loads the normal and pressed button bitmaps from the configured choice style and
 * derives the row spacing from the button height. Each layout method runs its texts through
 * formatText, turns each into a SpriteButton stacked row by row, fades it in and then sets active.
 * persistent is set by the layout from whether an explicit Y base was given, and stop() and
 * clearItems tear down buttons, bitmaps, header and timer gauge only when it is false.
 */
package game.canvas;

import android.graphics.Bitmap;

import meltera.rt.Viewport;

import game.data.SystemConfig;

import java.util.ArrayList;
import java.util.List;

public class ChoiceMenu extends ButtonList {

    /**
     * Holds the last button built by layoutList or layoutWithHeader, and is overwritten for each
     * row.
     */
    public meltera.rt.SpriteButton currentButton;
    public meltera.rt.ArgbColor textEffectColor;
    /**
     * Shared by every button that has no per-entry images, and its height sets the row pitch in
     * all layouts, including the per-button path.
     */
    public Bitmap buttonBitmap;
    public Bitmap pressedBitmap;
    /**
     * Gap between rows, a quarter of buttonBitmap's height by integer division: a 100-pixel button
     * gives 25, and so does a 102-pixel one.
     */
    public int spacing;
    /**
     * Height of the whole stack, n*height + (n-1)*spacing; three 100-pixel buttons with spacing 25
     * give 300+50 = 350.
     */
    public int totalHeight;

    /**
     * Copied from ownButtons in layoutWithHeader; when true, each entry loads its own button pair
     * from its spec.
     */
    public boolean perButtonImages;
    public int textEffectType;

    /**
     * headerX and headerY are copied from imageX and imageY when a header is created.
     */
    public int headerX;
    public int headerY;
    public boolean showHeader;
    public meltera.rt.Sprite header;
    public meltera.rt.GaugeBar timerGauge;
    /**
     * Holds the last button built by layoutStrings.
     */
    public meltera.rt.SpriteButton stringButton;

    public ChoiceMenu() {
        SystemConfig config = main.rbrs.GameState.gameData.system;
        this.textEffectType = config.textEffectType;
        this.textEffectColor = config.textEffectColor;
        // The message box's choiceButtonStyle indexes buttonStyles, so it must be a valid index
        // into that array.
        game.data.ButtonStyle style = config.buttonStyles[config.messageBox.choiceButtonStyle];
        String buttonName = style.normalImage.name;
        // A null or empty image name skips the Graphics/Button/ load and uses
        // EngineUtil.newBitmap(200, 100) instead; the pressed image follows the same rule.
        this.buttonBitmap = buttonName != null && buttonName.length() > 0
                ? com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"), style.normalImage.name)
                : meltera.rt.EngineUtil.newBitmap(200, 100);
        String pressedName = style.pressedImage.name;
        this.pressedBitmap = pressedName != null && pressedName.length() > 0
                ? com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"), style.pressedImage.name)
                : meltera.rt.EngineUtil.newBitmap(200, 100);
        // When buttonBitmap is null, spacing stays 0 and the global fontPageMissing flag is raised
        // instead.
        if (this.buttonBitmap != null) {
            this.spacing = this.buttonBitmap.getHeight() / 4;
        } else {
            main.box.data.AppGlobals.fontPageMissing = true;
        }
        // No gauge exists until createTimerGauge is called.
        this.timerGauge = null;
    }

    // Expands control characters: 0xC8 is a line break, 0xCA and 0xD0-0xD2 take a bracketed argument.
    public final String formatText(String str) {
        // Every '/' is replaced by one backslash, and the result goes through
        // MessageWindow.toCodeChars before the scan below.
        String remaining = MessageWindow.toCodeChars(str.replaceAll("/", "\\\\"));
        String result = "";
        // Consumes the text one character at a time from the front. Bracketed codes also consume
        // their argument, because remaining is replaced by the rest that splitBracket returns.
        while (remaining.length() > 0) {
            String c = remaining.substring(0, 1);
            remaining = remaining.substring(1, remaining.length());
            switch (c.toCharArray()[0]) {
                case 0xd0: {
                    // The bracketed number after the code is 1-based and is looked up at index
                    // n-1, so "[1]" reads entry 0. The pattern allows digits, spaces and '|' only;
                    // spaces are dropped, and Integer.parseInt throws on a '|'.
                    String[] arrStr = MessageWindow.splitBracket(remaining, "[", "]", "\\[([0-9| ]+)]");
                    remaining = arrStr[1];
                    int number = Integer.parseInt(arrStr[0].replaceAll(" ", ""));
                    result += main.rbrs.GameState.session.variables.valueAt(number - 1);
                    break;
                }
                // Same parsing as the 0xD0 case, but the 1-based number indexes extendedVariables.
                case 0xd1: {
                    String[] arrStr = MessageWindow.splitBracket(remaining, "[", "]", "\\[([0-9| ]+)]");
                    remaining = arrStr[1];
                    int number = Integer.parseInt(arrStr[0].replaceAll(" ", ""));
                    result += main.rbrs.GameState.session.extendedVariables.valueAt(number - 1);
                    break;
                }
                // Same parsing again, but the number indexes the session strings.
                case 0xd2: {
                    String[] arrStr = MessageWindow.splitBracket(remaining, "[", "]", "\\[([0-9| ]+)]");
                    remaining = arrStr[1];
                    int number = Integer.parseInt(arrStr[0].replaceAll(" ", ""));
                    // The looked-up text is passed through MessageWindow.expandText with 0 and 210 before it
                    // is appended.
                    result += MessageWindow.expandText(main.rbrs.GameState.session.strings.stringAt(number - 1), 0, 210);
                    break;
                }
                case 202: {
                    // This bracket must hold three numbers separated by ASCII or full-width
                    // commas. The first part from splitBracket is appended unchanged rather than
                    // looked up.
                    String[] arrStr = MessageWindow.splitBracket(remaining, "[", "]", "\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]");
                    remaining = arrStr[1];
                    result += arrStr[0];
                    break;
                }
                case 200: {
                    // The line-break code becomes the two characters '|' and 'n' in the result.
                    result += "|n";
                    break;
                }
                default: {
                    // Any other character is copied through as is.
                    result += c;
                }
            }
        }

        return result;
    }

    @Override
    public void clearItems() {
        // super.clearItems releases and removes every button first, whatever persistent holds.
        super.clearItems();
        // Resources are released only when persistent is false. The layout methods set it
        // true whenever an explicit Y base (>= 0) was given, so those menus keep their bitmaps
        // here.
        if (!persistent) {
            if (this.buttonBitmap != null && !this.buttonBitmap.isRecycled()) {
                this.buttonBitmap.recycle();
                this.buttonBitmap = null;
            }
            if (this.pressedBitmap != null && !this.pressedBitmap.isRecycled()) {
                this.pressedBitmap.recycle();
                this.pressedBitmap = null;
            }
            if (this.timerGauge != null) {
                this.timerGauge.release();
            }
            // An exception from releasing the header is printed and does not escape clearItems.
            try {
                if (this.header != null) {
                    this.header.release();
                    this.header = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method, showTimer, hideTimer and the three show methods below only forward to their
     * worker methods. Note that updateTimer takes max before current, while showTimer takes
     * current before max.
     */
    public void updateTimer(int max, int current) {
        setTimerValues(max, current);
    }

    public void showTimer(String backgroundImage, String foregroundImage, int current, int max, int x, int y) {
        createTimerGauge(backgroundImage, foregroundImage, current, max, x, y);
    }

    public void hideTimer() {
        disposeTimerGauge();
    }

    public void showChoices(String[] items, int x, int y, Viewport viewport) {
        layoutStrings(items, x, y, viewport);
    }

    public void showChoiceList(List<String> list, List<Integer> ids, int defaultX, int defaultY, int fixedX, int fixedY, Viewport viewport) {
        layoutList(list, ids, defaultX, defaultY, fixedX, fixedY, viewport);
    }

    public void showChoiceListWithHeader(List<String> list, List<Integer> ids, List<String> buttonSpecs, int defaultX, int defaultY, boolean withHeader, String headerImage, int imageX, int imageY, String string2, boolean ownButtons, int fixedX, int fixedY, Viewport viewport) {
        layoutWithHeader(list, ids, buttonSpecs, defaultX, defaultY, withHeader, headerImage, imageX, imageY, string2, ownButtons, fixedX, fixedY, viewport);
    }

    public void setTimerValues(int max, int current) {
        // Does nothing until createTimerGauge has created timerGauge.
        if (null == this.timerGauge) return;
        try {
            // Both numbers are set before refresh, so the gauge redraws with the new value and
            // maximum together.
            this.timerGauge.value = current;
            this.timerGauge.maxValue = max;
            this.timerGauge.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createTimerGauge(String backgroundImage, String foregroundImage, int current, int max, int x, int y) {
        // Slashes are stripped from both names, so each must name a file directly inside
        // Graphics/Other/.
        backgroundImage = backgroundImage.replaceAll("/", "");
        foregroundImage = foregroundImage.replaceAll("/", "");
        this.timerGauge = new meltera.rt.GaugeBar(main.rbrs.BitmapUtils.loadBitmap("Graphics/Other/" + backgroundImage), main.rbrs.BitmapUtils.loadBitmap("Graphics/Other/" + foregroundImage), current, max);
        // Each part is placed only if the gauge holds it, so a missing background does not stop
        // the foreground area from being positioned.
        if (this.timerGauge.background != null) {
            this.timerGauge.background.posX = x;
        }
        if (this.timerGauge.foregroundArea != null) {
            this.timerGauge.foregroundArea.posX = x;
        }
        if (this.timerGauge.background != null) {
            this.timerGauge.background.posY = y;
        }
        if (this.timerGauge.foregroundArea != null) {
            this.timerGauge.foregroundArea.posY = y;
        }
        // 5500 is the same base value the menu buttons pass to setLayer.
        this.timerGauge.setLayer(5500);
    }

    public void disposeTimerGauge() {
        // With no gauge this returns at once. Any exception from release or hiding is printed and
        // swallowed.
        try {
            if (this.timerGauge == null) return;
            this.timerGauge.release();
            this.timerGauge.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * x and y are explicit X and Y bases. A negative value means centred. A null or empty
     * array leaves everything unchanged.
     */
    public void layoutStrings(String[] items, int x, int y, Viewport viewport) {
        int i;
        if (null != items) {
            if (items.length <= 0) {
                return;
            }
            // Computed only for a non-empty array; an empty one returns before this, leaving
            // totalHeight, items and active unchanged.
            this.totalHeight = items.length * this.buttonBitmap.getHeight() + (items.length - 1) * this.spacing;
            int availableHeight = meltera.rt.EngineGlobals.gameHeight;
            // When the first message window is shown, its frame height is taken off the
            // available height before centring.
            if (main.rbrs.GameState.stage.messageWindows[0].isShown()) {
                availableHeight -= main.rbrs.GameState.stage.messageWindows[0].frameSprite.height;
            }
            // Top offset that centres the stack vertically. With an available height of 1000 and
            // a stack of 350 it is (1000-350)/2 = 325. It goes negative when the stack is taller
            // than the space.
            int centredTop = (availableHeight - this.totalHeight) / 2;
            int row = 0;
            for (i = 0; i < items.length; ++i) {
                // Each character of the formatted text yields one glyph bitmap, in order, and the
                // list is handed to the button.
                ArrayList charBitmaps = new ArrayList<>();
                // The button shows the expanded text, not the raw item.
                String text = this.formatText(items[i]);
                for (int m = 0; m < text.length(); ++m) {
                    charBitmaps.add(main.rbrs.GameState.font.getGlyphBitmap(text.substring(m, m + 1)));
                }
                stringButton = new meltera.rt.SpriteButton(this.buttonBitmap, this.pressedBitmap, text,
                        viewport, false, charBitmaps, false, this.textEffectType, this.textEffectColor);
                // index stores the zero-based position of the button.
                stringButton.index = row;
                if (x >= 0) {
                    stringButton.setX(x);
                } else {
                    // Centred X is half the spare width minus 20. With a game width of 1280 and a
                    // 400-pixel button that is 440-20 = 420, and the moveTo below then slides it
                    // to 440.
                    stringButton.setX((meltera.rt.EngineGlobals.gameWidth - this.buttonBitmap.getWidth()) / 2 - 20);
                }
                if (y >= 0) {
                    // y is fixed for the whole call, so every row sets persistent the same way and
                    // the final value matches the first.
                    this.persistent = true;
                    // With an explicit base, row r sits at y + r*(height+spacing).
                    stringButton.setY((this.buttonBitmap.getHeight() + this.spacing) * row + y);
                } else {
                    this.persistent = false;
                    stringButton.setY((this.buttonBitmap.getHeight() + this.spacing) * row + centredTop);
                }
                // Each button's layer is 10 more than the previous one (5500, 5510, …),
                // so later buttons get higher values.
                stringButton.setLayer(5500 + i * 10);
                stringButton.setVisible(true);
                if (y < 0) {
                    // The extra moveTo call with a centred position and the 10+i duration is made
                    // only for the centred layout.
                    stringButton.moveTo((meltera.rt.EngineGlobals.gameWidth - this.buttonBitmap.getWidth()) / 2, (this.buttonBitmap.getHeight() + this.spacing) * row + centredTop, 10 + i);
                }
                // Buttons start fully transparent and fade in over 10+i, so each later row takes
                // one unit longer than the row before.
                stringButton.setAlpha(0.0f);
                stringButton.fadeTo(1.0f, 10 + i);

                this.items.add(stringButton);
                ++row;
            }

            // active is set only after at least one button has been added. stop() clears it
            // again.
            this.active = true;
        }
    }

    /**
     * defaultX and defaultY are fallback X and Y used when fixedX or fixedY is negative. The value -2001 means centre
     * on that axis. ids must hold at least as many ids as list holds entries.
     */
    public void layoutList(List<String> list, List<Integer> ids, int defaultX, int defaultY, int fixedX, int fixedY, Viewport viewport) {
        int i;
        if (list != null && list.size() > 0) {
            // Stacks rows as layoutStrings does, but each axis has a fixed value, a fallback and
            // the -2001 centring sentinel.
            this.totalHeight = list.size() * this.buttonBitmap.getHeight() + (list.size() - 1) * this.spacing;
            int availableHeight = meltera.rt.EngineGlobals.gameHeight;
            if (main.rbrs.GameState.stage.messageWindows[0].isShown()) {
                availableHeight -= main.rbrs.GameState.stage.messageWindows[0].frameSprite.height;
            }
            int centredTop = (availableHeight - this.totalHeight) / 2;
            int count = list.size();

            int row = 0;
            for (i = 0; i < count; ++i) {
                String text = list.get(i);
                text = this.formatText(text);
                ArrayList charBitmaps = new ArrayList<>();
                int m = 0;
                while (m < text.length()) {
                    String character = text.substring(m, m + 1);
                    charBitmaps.add(main.rbrs.GameState.font.getGlyphBitmap(character));
                    ++m;
                }
                this.currentButton = new meltera.rt.SpriteButton(this.buttonBitmap, this.pressedBitmap, text, viewport, false, charBitmaps, false, this.textEffectType, this.textEffectColor);
                // The button id comes from ids rather than the loop index.
                this.currentButton.index = ids.get(i);
                // fixedX wins when non-negative. Otherwise defaultX is used, and -2001 centres
                // without the -20 shift that layoutStrings applies.
                if (fixedX >= 0) {
                    this.currentButton.setX(fixedX);
                } else {
                    int buttonX = defaultX == -2001 ? (meltera.rt.EngineGlobals.gameWidth - this.buttonBitmap.getWidth()) / 2 : defaultX;
                    this.currentButton.setX(buttonX);
                }
                // persistent follows fixedY only. A non-negative defaultY still places rows
                // explicitly but leaves persistent false.
                if (fixedY >= 0) {
                    this.persistent = true;
                    this.currentButton.setY((this.buttonBitmap.getHeight() + this.spacing) * row + fixedY);
                } else {
                    this.persistent = false;
                    // With defaultY 60, a 100-pixel button and spacing 25, row 1 lands at 125+60 =
                    // 185.
                    int top = defaultY == -2001 ? centredTop : defaultY;
                    this.currentButton.setY((this.buttonBitmap.getHeight() + this.spacing) * row + top);
                }
                this.currentButton.setLayer(5500 + i * 10);
                this.currentButton.setVisible(true);
                this.currentButton.setAlpha(0.0f);
                // Unlike layoutStrings, every row fades over the same duration and no moveTo is
                // made.
                this.currentButton.fadeTo(1.0f, 10);
                this.items.add(this.currentButton);
                ++row;
            }

            this.active = true;
        }
    }

    /**
     * When withHeader is true, an existing header is disposed and a new one is created in its place.
     */
    public void layoutWithHeader(List<String> list, List<Integer> ids, List<String> buttonSpecs, int defaultX, int defaultY, boolean withHeader, String headerImage, int imageX, int imageY, String string2, boolean ownButtons, int fixedX, int fixedY, Viewport viewport) {
        // showHeader records the flag. When it is false, any header already present is left as is.
        this.showHeader = withHeader;
        if (this.showHeader) {
            if (this.header != null) {
                this.header.release();
                this.header = null;
            }
            // The header bitmap is loaded from Graphics/UI/ and shown in the given viewport at
            // imageX, imageY, fully opaque.
            this.header = new meltera.rt.Sprite(main.rbrs.BitmapUtils.loadBitmap("Graphics/UI/" + headerImage), viewport);
            this.headerX = imageX;
            this.headerY = imageY;
            this.header.posX = this.headerX;
            this.header.posY = this.headerY;
            // The header's layer of 5000 is below the 5500 base used by the buttons.
            this.header.layer = 5000;
            this.header.visible = true;
            this.header.alpha = 1.0f;
        }
        this.perButtonImages = ownButtons;
        // The default path uses the same placement rules as layoutList, with every row sharing the
        // menu's button images.
        if (!this.perButtonImages) {
            int row;
            if (list != null && list.size() > 0) {
                this.totalHeight = list.size() * this.buttonBitmap.getHeight() + (list.size() - 1) * this.spacing;
                int availableHeight = meltera.rt.EngineGlobals.gameHeight;
                if (main.rbrs.GameState.stage.messageWindows[0].isShown()) {
                    availableHeight -= main.rbrs.GameState.stage.messageWindows[0].frameSprite.height;
                }
                int centredTop = (availableHeight - this.totalHeight) / 2;
                int count = list.size();

                // row serves as both loop index and row number, so rows are contiguous from 0.
                for (row = 0; row < count; ++row) {
                    String text = list.get(row);
                    text = this.formatText(text);
                    ArrayList charBitmaps = new ArrayList<>();
                    int charIndex = 0;
                    while (charIndex < text.length()) {
                        String character = text.substring(charIndex, charIndex + 1);
                        charBitmaps.add(main.rbrs.GameState.font.getGlyphBitmap(character));
                        ++charIndex;
                    }
                    this.currentButton = new meltera.rt.SpriteButton(this.buttonBitmap, this.pressedBitmap, text, viewport, false, charBitmaps, false, this.textEffectType, this.textEffectColor);
                    this.currentButton.index = ids.get(row);
                    if (fixedX >= 0) {
                        this.currentButton.setX(fixedX);
                    } else {
                        this.currentButton.setX(defaultX == -2001 ? (meltera.rt.EngineGlobals.gameWidth - this.buttonBitmap.getWidth()) / 2 : defaultX);
                    }
                    if (fixedY >= 0) {
                        this.persistent = true;
                        this.currentButton.setY((this.buttonBitmap.getHeight() + this.spacing) * row + fixedY);
                    } else {
                        this.persistent = false;
                        this.currentButton.setY((this.buttonBitmap.getHeight() + this.spacing) * row + (defaultY == -2001 ? centredTop : defaultY));
                    }
                    // This path steps layers by 20 per button, where the other paths
                    // step by 10.
                    this.currentButton.setLayer(5500 + row * 20);
                    this.currentButton.setVisible(true);
                    this.currentButton.setAlpha(0.0f);
                    this.currentButton.fadeTo(1.0f, 10);
                    this.items.add(this.currentButton);
                }

                this.active = true;
            }
        } else if (list != null && list.size() > 0) {
            // In the per-button path no centred top is computed. Each entry's own y from its spec
            // is used unless fixedY is given.
            this.totalHeight = list.size() * this.buttonBitmap.getHeight() + (list.size() - 1) * this.spacing;
            int buttonCount = list.size();
            // list, buttonSpecs and ids are read at the same index k, so buttonSpecs and ids need
            // at least as many entries as list.
            for (int k = 0; k < buttonCount; ++k) {
                String buttonText = list.get(k);
                String spec = buttonSpecs.get(k);
                buttonText = formatText(buttonText);
                // Entry format: buttonIndex,x,y,flag[,extra1,extra2]
                String[] parts = spec.split(",");
                // A non-integer field makes Integer.parseInt throw, and a spec with fewer than
                // four fields fails at parts[3].
                int styleIndex = Integer.parseInt(parts[0]);
                // Each entry picks its own button pair by styleIndex. Sizes and the optional Y base
                // still use the default buttonBitmap.
                Bitmap buttonImage = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
                        main.rbrs.GameState.gameData.system.buttonStyles[styleIndex].normalImage.name);
                Bitmap pressedImage = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
                        main.rbrs.GameState.gameData.system.buttonStyles[styleIndex].pressedImage.name);
                int x = Integer.parseInt(parts[1]);
                int y = Integer.parseInt(parts[2]);
                // Only the exact flag "1" keeps the button's default text placement. Any other
                // flag requires parts[4] and parts[5] as the text X and Y.
                boolean defaultTextPosition = parts[3].equals("1");
                ArrayList charBitmaps = new ArrayList<>();
                int charIndex = 0;
                while (charIndex < buttonText.length()) {
                    String character = buttonText.substring(charIndex, charIndex + 1);
                    charBitmaps.add(main.rbrs.GameState.font.getGlyphBitmap(character));
                    ++charIndex;
                }
                if (defaultTextPosition) {
                    this.currentButton = new meltera.rt.SpriteButton(buttonImage, pressedImage, buttonText, viewport, false, charBitmaps, false, this.textEffectType, this.textEffectColor);
                } else {
                    int textX = Integer.parseInt(parts[4]);
                    int textY = Integer.parseInt(parts[5]);
                    // This constructor also receives the textX and textY read from the spec.
                    this.currentButton = new meltera.rt.SpriteButton(buttonImage, pressedImage, buttonText, viewport, false, charBitmaps, false, this.textEffectType, this.textEffectColor, textX, textY, false);
                }
                this.currentButton.index = ids.get(k);
                // The spec's x is always used, so fixedX and defaultX play no part in this path.
                this.currentButton.setX(x);
                if (fixedY >= 0) {
                    this.persistent = true;
                    // With an explicit Y base, rows step by height+spacing as in the other
                    // layouts. With height 100, spacing 25 and base 40, row 2 is at 250+40 = 290.
                    this.currentButton.setY((this.buttonBitmap.getHeight() + this.spacing) * k + fixedY);
                } else {
                    this.persistent = false;
                    this.currentButton.setY(y);
                }
                // Layers step by 10 here, as in layoutStrings and layoutList.
                this.currentButton.setLayer(5500 + k * 10);
                this.currentButton.setVisible(true);
                this.currentButton.setAlpha(0.0f);
                this.currentButton.fadeTo(1.0f, 10);
                this.items.add(this.currentButton);
            }

            this.active = true;
        }
    }

    @Override
    public void stop() {
        try {
            // active is cleared first, so isDone() reports true even for a persistent menu whose
            // buttons stay listed.
            this.active = false;
            // As in clearItems, the list is kept when persistent is true. Otherwise
            // every button is hidden and its three parts are disposed before the list is cleared.
            if (!persistent) {
                // Unlike ButtonList.stop, buttons are hidden and their parts removed from display
                // here; clearItems and release are not called.
                for (meltera.rt.SpriteButton button : (List<meltera.rt.SpriteButton>) items) {
                    button.setVisible(false);
                    if (button.textLayer != null) {
                        button.textLayer.removeFromDisplay();
                    }
                    if (button.overlay != null) {
                        button.overlay.removeFromDisplay();
                    }
                    // A button without a background is skipped only after its text layer and
                    // overlay have been handled.
                    if (button.background == null) continue;
                    button.background.removeFromDisplay();
                }
                if (this.timerGauge != null) {
                    this.timerGauge.release();
                }
                try {
                    if (this.header != null) {
                        this.header.release();
                        this.header = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing drops the buttons from items while the shared bitmaps remain, so a
                // later clearItems on a non-persistent menu still recycles them.
                items.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
