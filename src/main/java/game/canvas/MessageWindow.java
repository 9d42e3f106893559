/*
 * Drives one on-screen dialogue window. setMessage takes an event's string array, places the
 * frame, name box, face and text canvas, and leaves the body in sourceText for update, which is
 * called once per frame to type it out. Control codes are first turned into single marker
 * characters with codes 200 to 212 by convertCodes, and update consumes those markers one at a
 * time to draw glyphs, wait, wrap, recolor, or pause for a page turn or tap. messageMode picks
 * between the normal window, a text block that slides across the screen, and appending the text to
 * a shared scrolling chat list. saveAndClearFlags and restoreFlags hide and later bring back the
 * same set of sprites, while the static helpers expand, splitAt and stripCodes resolve or remove
 * codes for the name, nested strings and width estimates.
 */
package game.canvas;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import meltera.rt.Sprite;
import meltera.rt.ArgbColor;
import meltera.rt.Viewport;

import game.data.MessageOptions;
import game.data.SystemConfig;
import game.data.MessageBoxData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * All state lives in public fields shared by setMessage and update, and waits such as waitFrames
 * and busyTimer count down by one per update call.
 */
public class MessageWindow {

    /**
     * 0 is the normal window, 1 a text block moved through textViewport, and 2 appends to the
     * stage chat list; setMessage sets 0 and 1 itself but only reads 2.
     */
    public int messageMode = 0; // 事件类型
    public Sprite textSprite; // 对话文字图层
    public Sprite nameSprite; // 名字框文字图层
    public Sprite nameBoxSprite; // 名字框底图
    public Sprite frameSprite; // 对话框底图
    /**
     * Side image behind the face, created only when faceStyle is 1, so uses outside the faceStyle
     * 1 branches check it for null.
     */
    public Sprite faceFrameSprite;
    public Sprite faceSprite; // 头像
    /**
     * Lives in textViewport, so its posX and posY are canvas coordinates like the glyphs; its
     * alpha is kept at 0 both here and in update.
     */
    public Sprite nextCharSprite; // 下一个字符的预览
    public int lineHeight; // 行高
    public int lineStep; // 换行时Y轴的增量=行高*1.5
    /**
     * Current body color, reset to the system text color for each new text and replaced by code
     * 202; update lowers its alpha to 175 only while drawing the preview.
     */
    public ArgbColor textStyle;
    /**
     * Width of the glyph held in pendingText, added to offsetX when that glyph is drawn in the
     * charMode 101 path.
     */
    public int charWidth;
    public MessageOptions messageOptions;
    public MessageBoxData messageBox;
    public Viewport textViewport;
    /**
     * Outline or shadow settings from the system config, passed unchanged to every glyph and name
     * draw.
     */
    public ArgbColor textEffectColor;
    public int textEffectType;
    /**
     * Horizontal pen position in the canvas, measured from faceIndent and set back to 0 on each
     * line break.
     */
    public int offsetX;
    /**
     * Extra left shift of the body, equal to the face width only for a left face in faceStyle 0
     * and 0 in every other layout.
     */
    public int faceIndent;
    /**
     * Vertical pen position. Each line break adds lineStep, or 1.5 times the font size when the
     * frame is hidden, and glyphs are drawn at scrollY minus lineHeight.
     */
    public int scrollY;

    /**
     * Copy of the event strings: index 0 name, 1 name color, 2 body, 3 face image, 4 face side, 5
     * window position, 7 frame flag, 16 options, 17 moving-text settings.
     */
    public String[] messageArgs;
    /**
     * Converted body not yet typed. update takes characters from its front and puts page waits,
     * variable values and nested strings back in front of it.
     */
    public String remainingText;
    public String pendingText;
    /**
     * Body waiting to be loaded; the next update call clears the canvas, copies it into
     * remainingText and empties it.
     */
    public String sourceText;
    /**
     * Expanded name, recorded only when the options name this window; it keeps its value across
     * messages otherwise.
     */
    public String speakerName = "";
    public boolean messageActive;

    /**
     * Set while glyphs are skipped in busy mode after the page is full; the next automatic wrap
     * clears it instead of starting a page wait.
     */
    public boolean skipLine; // 跳出这一行？
    /**
     * Set when an automatic wrap runs past the page and cleared when new text is loaded.
     */
    public boolean wrapped = false;
    public int lineCount; // 已写的行数
    /**
     * Added to waitFrames once after each batch of characters; code 203 changes it, and busy mode
     * or a tap puts defaultCharDelay back.
     */
    public int charDelay;
    public int windowIndex;
    public int defaultCharDelay;
    /**
     * Number of update calls to skip before typing more; each skipped call lowers it by one, and
     * busy mode or a tap sets it to 0.
     */
    public int waitFrames;

    /**
     * In wide mode with a visible frame, the line count at which code 200 inserts a page wait;
     * computed each time text is loaded.
     */
    public int pageBreakLine;
    /**
     * Bottom edge of the current line, scrollY plus lineHeight.
     */
    public int lineBottom;
    /**
     * Y at which canDraw samples the heat map; set to scrollY on an automatic wrap and to 0 on a
     * page overflow or new text.
     */
    public int lineY;
    public int charMode = 0; // 2:逐字显示 102:一次显示全部
    /**
     * Glyphs still allowed in the current update call when charMode is 1 to 10; control codes do
     * not use up this count.
     */
    public int charsLeft = 0;
    /**
     * Page waits reached so far. A page turn scrolls textViewport to minus lineStep times
     * pageCount, so with lineStep 36 the second turn goes to -72.
     */
    public int pageCount;
    /**
     * Page turns done for the current text, reset when text is loaded.
     */
    public int pageIndex = 0;
    /**
     * Marks that pendingText holds a glyph held back in the charMode 101 path, to be drawn before
     * the next character.
     */
    public boolean autoPending;
    /**
     * True once all text has been typed; a tap, busy mode or the autoplay timer ends it.
     */
    public boolean waitingText;
    /**
     * Autoplay countdown of 60 update calls, started when the text ends and lowered while
     * waitingText is set.
     */
    public int busyTimer;
    /**
     * Set by code 211. While not busy, update does nothing else until a tap or autoplay scrolls to
     * the next page.
     */
    public boolean waitingPage;
    /**
     * Set by code 207 when the whole text is being written at once; update then only waits for a
     * tap, unless autoText or busy mode is on.
     */
    public boolean waitingDone;
    /**
     * autoText flag from the last normal setMessage call, which setMessage passes on to update.
     */
    public boolean autoTextMode;
    /**
     * Turns on heat-map wrapping, the scaled line height and font size, and forced page breaks;
     * the constructor sets it false.
     */
    public boolean wideMode;
    public float fontScale;
    /**
     * Snapshot written by saveAndClearFlags and applied by restoreFlags.
     */
    public boolean savedFrameVisible;
    public boolean savedTextVisible;
    public boolean savedNameBoxVisible;
    public boolean savedNameVisible;
    public boolean savedFaceVisible;
    public boolean savedFaceFrameVisible;

    /**
     * Builds every sprite for window number index from the system message-box settings. All
     * sprites start hidden, and text and name positions are derived from the frame position.
     */
    public MessageWindow(int index) {
        windowIndex = index;

        SystemConfig config = main.rbrs.GameState.gameData.system;
        textEffectType = config.textEffectType;
        textEffectColor = config.textEffectColor;

        // With charMode 2, update loads charsLeft with 2, so normal typing draws at most two
        // glyphs per call.
        charMode = 2;
        defaultCharDelay = 0;
        charDelay = defaultCharDelay;
        autoPending = false;

        skipLine = false;

        wideMode = false;
        fontScale = main.rbrs.GameState.fontScale;

        messageBox = main.rbrs.GameState.gameData.system.messageBox;

        frameSprite = new Sprite("Graphics/UI/" + messageBox.frame.frameImage);
        Sprite frame = frameSprite;
        frame.posX = messageBox.frame.frameX;
        // frameY counts up from the screen bottom: with a 720 high screen, frameY 20 and a 200
        // high frame, the frame top is at 500.
        frame.posY = meltera.rt.EngineGlobals.gameHeight - (messageBox.frame.frameY + frame.height);
        frame.visible = false;

        // 宽模式下对话框过高时，画布高度放大1.5倍
        boolean tallFrame = wideMode && frame.height > meltera.rt.EngineGlobals.gameHeight - 150;

        // Because wideMode was set false just above, tallFrame is false in the constructor and the
        // canvas is exactly the screen height.
        double heightInput = meltera.rt.EngineGlobals.gameHeight;
        if (tallFrame) {
            heightInput *= 1.5;
        }
        // The viewport spans the screen width at layer 2000; its position is replaced by the
        // frame's text origin once the text sprite exists.
        textViewport = new Viewport(2, 2, meltera.rt.EngineGlobals.gameWidth, (int) heightInput);
        textViewport.setLayer(2000);

        double heightText;
        if (tallFrame) {
            heightText = meltera.rt.EngineGlobals.gameHeight * 1.5;
        } else {
            heightText = meltera.rt.EngineGlobals.gameHeight;
        }
        // The body canvas is a screen-sized bitmap inside textViewport, so glyph coordinates are
        // relative to the frame's text origin, not the screen.
        textSprite = new Sprite(meltera.rt.EngineUtil.newBitmap(meltera.rt.EngineGlobals.gameWidth, (int) heightText), textViewport);
        textViewport.posX = frameSprite.posX + messageBox.frame.textX;
        textViewport.posY = frameSprite.posY + messageBox.frame.textY;

        textSprite.paint.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
        textSprite.visible = false;

        // Wide mode takes the line height from the scaled font size; otherwise it is the measured
        // height of the bar character.
        lineHeight = wideMode ? main.rbrs.GameState.scaledFontSize
                : main.rbrs.GameState.font.charHeight("|");

        // For example a line height of 24 gives a lineStep of 36.
        lineStep = (int) (lineHeight * 1.5);

        nameBoxSprite = new Sprite("Graphics/UI/" + messageBox.nameBox.image);
        nameBoxSprite.posX = frameSprite.posX + messageBox.nameBox.x;
        nameBoxSprite.posY = frameSprite.posY + messageBox.nameBox.y;
        nameBoxSprite.visible = false;

        // Width and height are forced to at least 1 so the name bitmap below never gets a zero or
        // negative size, even when the box image has none.
        if (nameBoxSprite.width <= 0) {
            nameBoxSprite.width = 1;
        }

        if (nameBoxSprite.height <= 0) {
            nameBoxSprite.height = 1;
        }

        // The name is drawn into its own bitmap of the box's size, offset from the box by nameX
        // and nameY.
        nameSprite = new Sprite(meltera.rt.EngineUtil.newBitmap(nameBoxSprite.width, nameBoxSprite.height));
        nameSprite.posX = nameBoxSprite.posX + messageBox.nameBox.nameX;
        nameSprite.posY = nameBoxSprite.posY + messageBox.nameBox.nameY;

        nameSprite.visible = false;

        if (messageBox.faceStyle == 1) {
            faceFrameSprite = new Sprite("Graphics/UI/" + messageBox.frame.sideImage);
            faceFrameSprite.visible = false;
        }

        // Placeholder 32 by 32 bitmap; setMessage replaces it with the face image each time a face
        // is shown.
        faceSprite = new Sprite(meltera.rt.EngineUtil.newBitmap(32, 32));
        faceSprite.visible = false;

        remainingText = "";
        sourceText = "";
        lineCount = 0;
        textStyle = main.rbrs.GameState.gameData.system.textColor;

        if (!meltera.rt.EngineGlobals.textAsImages) {
            main.hot.TextHeatMap shadow = main.rbrs.GameState.heatMap;
            int shadowWidth = shadow.commonGlyphWidth;
            int shadowHeight = shadow.maxGlyphHeight;
            float scale = main.rbrs.GameState.fontScale;
            int choiceWidth = nameBoxSprite.width;
            int choiceHeight = nameBoxSprite.height;
        }

        nextCharSprite = new Sprite(meltera.rt.EngineUtil.newBitmap(32, 32), textViewport);
        nextCharSprite.alpha = 0.0F;
    }

    // 判断在 x 处写字符 text 时是否需要换行：位置处为白色像素且不是标点时换行，超出判定范围时总是换行
    public final boolean canDraw(String text, int x) {
        // limit is the screen-width value minus the frame's x and a 100-pixel margin. For example,
        // 1280 - 40 - 100 = 1140.
        int limit = meltera.rt.EngineGlobals.gameWidth - frameSprite.posX - 100;
        if (x <= limit) {
            try {
                if (main.rbrs.GameState.heatMap.savedMap.getPixel(x, lineY) == Color.WHITE) {
                    // The listed punctuation marks never trigger a wrap, so they stay at the end
                    // of the line instead of starting a new one.
                    if (Pattern.matches("，|。|！|、|…|（|）|《|》|？|“|”|\"|", text)) return false;
                    return true;
                } else return false;
            } catch (Exception e) {
                return false;
            }
        } else return true;
    }

    /**
     * Loads one event into the window: the arguments are copied, the mode is chosen, sprites are
     * placed and shown, and the body is left in sourceText before update is called once.
     */
    public void setMessage(String[] texts, boolean autoText, boolean newlineFirst) {
        Sprite sourceSprite = null;
        ChatList chatList = null;
        String entryImage = ""; // 立绘图片

        // A null array is accepted only together with newlineFirst, and then the window is just
        // hidden.
        if (newlineFirst && texts == null) {
            messageArgs = null;
            saveAndClearFlags();
            return;
        }

        // The array is cloned so the caller can reuse its array without changing messageArgs.
        this.messageArgs = texts.clone();
        // Options are parsed only when the array has at least 17 entries; otherwise messageOptions
        // is null and each option check below is skipped.
        if (this.messageArgs.length >= 17) {
            messageOptions = new MessageOptions(this.messageArgs[16]);
        } else {
            messageOptions = null;
        }

        int modLevel;
        // Chat-list mode hides the normal window and records the body as a new entry in the stage
        // chat list.
        if (this.messageMode == 2) {
            saveAndClearFlags();
            this.sourceText = texts[2];

            // An empty body returns here with the window already hidden and messageActive
            // unchanged.
            if (TextUtils.isEmpty(sourceText)) return;

            textSprite.visible = true;

            String originalText = sourceText;
            MessageOptions options = messageOptions;

            chatList = main.rbrs.GameState.stage.chatList;
            if (chatList != null) {
                // Before a new entry is added, the last entry (index count - 1) keeps its own
                // copy of the text. Then the count is increased by one.
                modLevel = chatList.entryCount - 1;
                if (modLevel >= 0) {
                    ((ChatEntry) chatList.entries.get(modLevel)).keepOwnText();
                }

                chatList = main.rbrs.GameState.stage.chatList;
                sourceSprite = textSprite;
                modLevel = chatList.entryCount + 1;
                chatList.entryCount = modLevel;

                int figureHeight = 0;
                int explicitPlacement = 0;
                int placementOffsetY = 0;
                int placementX = 0;

                // Options can give the entry its own frame image and an explicit placement from
                // positionX and positionY.
                if (options != null) {
                    if (options.useCustomFrame) {
                        entryImage = options.frameImage;
                    }
                    explicitPlacement = options.useCustomPosition ? 1 : 0;
                    if (explicitPlacement != 0) {
                        placementX = options.positionX;
                        placementOffsetY = options.positionY;
                    }
                }

                if (explicitPlacement == 0) {
                    // Without an explicit placement, the entry sits at the left edge, directly at
                    // the current content height.
                    ChatEntry figure = new ChatEntry(chatList,
                            0,
                            chatList.contentHeight,
                            chatList.frameLeft,
                            chatList.frameRight,
                            chatList.frameTop,
                            chatList.frameBottom,
                            chatList.bubbleImage,
                            sourceSprite,
                            chatList.viewport,
                            originalText,
                            entryImage);
                    chatList.entries.add(figure);

                    modLevel = chatList.entryGap;
                    figureHeight = figure.height;
                    // The next figure starts below the previous one: y plus the figure height plus
                    // the spacing entryGap. For example, 100 + 80 + 10 = 190.
                    chatList.contentHeight = figureHeight + modLevel + chatList.contentHeight;
                } else {
                    // With a placement, positionY is first added as a gap above the entry. For
                    // example, content height 300, offset 40, entry height 80 and gap 10 put the
                    // entry at 340, make the content height 430, and give the entry a height of
                    // 120.
                    chatList.contentHeight += placementOffsetY;
                    ChatEntry figure = new ChatEntry(chatList,
                            placementX,
                            chatList.contentHeight,
                            chatList.frameLeft,
                            chatList.frameRight,
                            chatList.frameTop,
                            chatList.frameBottom,
                            chatList.bubbleImage,
                            sourceSprite,
                            chatList.viewport,
                            originalText,
                            entryImage);
                    chatList.entries.add(figure);
                    figureHeight = figure.height;
                    figureHeight = figureHeight + chatList.entryGap;
                    chatList.contentHeight = figureHeight + chatList.contentHeight;
                    figure.height = figure.height + placementOffsetY;
                }

                modLevel = chatList.contentHeight;
                // While the stacked height fits within viewHeight the list stays at 0. Otherwise it
                // scrolls up by the overflow. For example, 900 against 720 scrolls to -180.
                if (modLevel <= chatList.viewHeight) {
                    chatList.viewport.scrollTo(0, 0, chatList.scrollFrames);
                } else {
                    chatList.viewport.scrollTo(0, -(modLevel - chatList.viewHeight), chatList.scrollFrames);
                }
            }
        } else {

            // Every other mode first disposes the chat list, so a normal message removes all chat
            // entries.
            chatList = main.rbrs.GameState.stage.chatList;

            if (chatList != null) {
                chatList.dispose();
                main.rbrs.GameState.stage.chatList = null;
            }

            // The canvas is created again at screen size when its bitmap is missing or recycled,
            // or at 1.5 times the height for a tall frame in wide mode.
            if (textSprite.bitmap == null || textSprite.bitmap.isRecycled()) {
                int width = meltera.rt.EngineGlobals.gameWidth;
                double canvasHeight = meltera.rt.EngineGlobals.gameHeight;
                if (wideMode && frameSprite.height > meltera.rt.EngineGlobals.gameHeight - 150) {
                    canvasHeight *= 1.5;
                }
                textSprite.setBitmap(meltera.rt.EngineUtil.newBitmap(width, (int) canvasHeight));
            }
            textSprite.posX = 0;
            textSprite.posY = 0;

            if (messageOptions != null && messageOptions.highlightPicture) {
                main.rbrs.GameState.stage.pictureHighlight.highlight(messageOptions);
            }

            // Argument 17 is a list split on bars. A first field of 1 selects moving text, which
            // shows only the body on a bare canvas and returns before any frame, name or face
            // setup.
            if (messageArgs.length >= 18) {
                String[] parts = messageArgs[17].split("\\|");
                if (parts[0].equals("1")) {
                    saveAndClearFlags();
                    messageMode = 1;
                    String text = messageArgs[2];
                    sourceText = text;
                    textSprite.visible = true;
                    // Field 1 is the move duration, and fields 2 to 5 each hold an x,y pair; a
                    // malformed number becomes 0 through parseInt.
                    int moveDuration = parseInt(parts[1]);
                    // The block width is estimated as the longest line, with codes stripped, times
                    // the width of one full-width glyph; for example 10 characters at 24 pixels
                    // give 240.
                    int charWidth = main.rbrs.GameState.font.textWidth("尚");
                    String[] allLines = text.split("\\\\[Nn]");
                    int maxWidth = 0;
                    for (String line : allLines) {
                        String plain = stripCodes(line);
                        int len = plain.length();
                        int w = len * charWidth;
                        if (w > maxWidth) maxWidth = w;
                    }

                    String[] indexArr = parts[2].split(",");
                    String[] anchorArr = parts[3].split(",");
                    String[] offsetArr = parts[4].split(",");
                    String[] destArr = parts[5].split(",");

                    // Field 2 picks how each start coordinate is found, and field 4 supplies
                    // custom values: 0 is the left edge, 1 centers the block (1280 minus 240,
                    // halved, gives 520), 2 aligns it to the right edge, 3 takes the custom value,
                    // and any other value gives 0.
                    int indexX = parseInt(indexArr[0]);
                    int anchorX;
                    switch (indexX) {
                        case 0:
                            anchorX = 0;
                            break;
                        case 1:
                            anchorX = (meltera.rt.EngineGlobals.gameWidth - maxWidth) / 2;
                            break;
                        case 2:
                            anchorX = meltera.rt.EngineGlobals.gameWidth - maxWidth;
                            break;
                        case 3:
                            anchorX = parseInt(offsetArr[0]);
                            break;
                        default:
                            anchorX = 0;
                            break;
                    }
                    // Vertically, 1 is the screen middle and 2 the screen bottom; the block height
                    // is not subtracted from either.
                    int indexY = parseInt(indexArr[1]);
                    int anchorY;
                    switch (indexY) {
                        case 0:
                            anchorY = 0;
                            break;
                        case 1:
                            anchorY = meltera.rt.EngineGlobals.gameHeight / 2;
                            break;
                        case 2:
                            anchorY = meltera.rt.EngineGlobals.gameHeight;
                            break;
                        case 3:
                            anchorY = parseInt(offsetArr[1]);
                            break;
                        default:
                            anchorY = 0;
                            break;
                    }
                    // Field 3 chooses the destination in the same way, with custom values taken
                    // from field 5.
                    int anchorIdx = parseInt(anchorArr[0]);
                    int offX;
                    switch (anchorIdx) {
                        case 0:
                            offX = 0;
                            break;
                        case 1:
                            offX = (meltera.rt.EngineGlobals.gameWidth - maxWidth) / 2;
                            break;
                        case 2:
                            offX = meltera.rt.EngineGlobals.gameWidth - maxWidth;
                            break;
                        case 3:
                            offX = parseInt(destArr[0]);
                            break;
                        default:
                            offX = 0;
                            break;
                    }
                    int offY = parseInt(anchorArr[1]);
                    int offYIdx;
                    switch (offY) {
                        case 0:
                            offYIdx = 0;
                            break;
                        case 1:
                            offYIdx = meltera.rt.EngineGlobals.gameHeight / 2;
                            break;
                        case 2:
                            offYIdx = meltera.rt.EngineGlobals.gameHeight;
                            break;
                        case 3:
                            offYIdx = parseInt(destArr[1]);
                            break;
                        default:
                            offYIdx = 0;
                            break;
                    }
                    sourceText = text;
                    messageActive = true;
                    textViewport.posX = anchorX;
                    textViewport.posY = anchorY;
                    // With messageMode 1, later update calls set charMode to 102 and write all
                    // remaining text in one pass rather than two glyphs at a time.
                    update(autoTextMode, false);
                    // The block starts at the anchor, and textViewport then moves it to the
                    // destination over moveDuration.
                    textViewport.moveTo(offX, offYIdx, moveDuration);
                    return;
                }
            }

            messageMode = 0;
            if (TextUtils.isEmpty(messageArgs[0])) {
                if (nameSprite != null) {
                    nameSprite.visible = false;
                }
            }

            // An empty body, or one that is only the interrupt code, shows no text. With no name
            // showing, the whole window is saved and hidden; otherwise only the text layer is
            // hidden.
            if (messageArgs[2].equals("") || messageArgs[2].equals("\\>")) {
                if (textSprite != null) {
                    if (nameSprite.visible == false) {
                        saveAndClearFlags();
                    } else {
                        textSprite.visible = false;
                    }
                }
                messageActive = false;
                return;
            }

            autoTextMode = autoText;
            // Argument 5 picks the vertical slot: 0 is the top at frameY, 1 is centered, and 2 is
            // the bottom at frameY up from the screen edge. With a 720 high screen, a 200 high
            // frame and frameY 20 these give 20, 260 and 500, and other values keep the previous
            // posY.
            modLevel = Integer.parseInt(texts[5]);
            int textHeight = 0;
            // Any running viewport tween is stopped before the viewport is placed again.
            textViewport.stopTweens();
            frameSprite.posX = messageBox.frame.frameX;
            switch (modLevel) {
                case 0:
                    frameSprite.posY = messageBox.frame.frameY;
                    break;
                case 1:
                    textHeight = meltera.rt.EngineGlobals.gameHeight - frameSprite.height;
                    frameSprite.posY = (int) (textHeight * 0.5);
                    break;
                case 2:
                    textHeight = messageBox.frame.frameY + frameSprite.height;
                    frameSprite.posY = meltera.rt.EngineGlobals.gameHeight - textHeight;
                    break;
            }
            // When options exist, the frame bitmap is loaded again on every call, so a custom
            // frame from an earlier message gives way to the default one.
            if (messageOptions != null) {
                if (messageOptions.useCustomFrame) {
                    frameSprite.setBitmap(main.rbrs.BitmapUtils.loadBitmap("Graphics/UI/" + messageOptions.frameImage));
                } else {
                    frameSprite.setBitmap(main.rbrs.BitmapUtils.loadBitmap("Graphics/UI/" + messageBox.frame.frameImage));
                }
                if (messageOptions.dualWindows) {
                    // For positions 0 and 2 the setting swaps the top and bottom placements of
                    // windows 1 and 2. Position 1 keeps the switch above.
                    switch (modLevel) {
                        case 0:
                            {
                                if (windowIndex == 1) {
                                    frameSprite.posY = meltera.rt.EngineGlobals.gameHeight - (messageBox.frame.frameY + frameSprite.height);
                                } else if (windowIndex == 2) {
                                    frameSprite.posY = messageBox.frame.frameY;
                                }
                                break;
                            }
                         case 2:
                            {
                                if (windowIndex == 1) {
                                    frameSprite.posY = messageBox.frame.frameY;
                                } else if (windowIndex == 2) {
                                    frameSprite.posY = meltera.rt.EngineGlobals.gameHeight - (messageBox.frame.frameY + frameSprite.height);
                                }
                                break;
                            }

                    }
                }
                // A custom position overrides every placement above, including the dual-window
                // swap.
                if (messageOptions.useCustomPosition) {
                    frameSprite.posX = messageOptions.positionX;
                    frameSprite.posY = messageOptions.positionY;
                }
            }
            // The text origin, name box and side image all follow the frame, so they must be set
            // after the last change to frameSprite.posX and posY.
            textViewport.posX = frameSprite.posX + messageBox.frame.textX;
            textViewport.posY = frameSprite.posY + messageBox.frame.textY;
            nameBoxSprite.posX = frameSprite.posX + messageBox.nameBox.x;
            nameBoxSprite.posY = frameSprite.posY + messageBox.nameBox.y;
            // With centerName the name sprite sits at the box origin, and the centering is done
            // later when the name is drawn.
            if (messageBox.nameBox.centerName) {
                nameSprite.posX = nameBoxSprite.posX;
                nameSprite.posY = nameBoxSprite.posY;
            } else {
                nameSprite.posX = nameBoxSprite.posX + messageBox.nameBox.nameX;
                nameSprite.posY = nameBoxSprite.posY + messageBox.nameBox.nameY;
            }
            if (faceFrameSprite != null) {
                faceFrameSprite.posY = frameSprite.posY + messageBox.frame.sideY;
            }
            charDelay = defaultCharDelay;
            // Argument 7 equal to 1 shows the frame, and the name box needs both the frame and a
            // non-empty name.
            frameSprite.visible = texts[7].equals("1");
            nameBoxSprite.visible = (texts[7].equals("1") && (texts[0].length() > 0));
            textSprite.visible = (texts[2].length() > 0);
            if (lineBottom > 0) {
                lineBottom = 0;
            }
            nameSprite.visible = (texts[0].length() > 0);
            if (nameSprite.visible) {
                nameSprite.clearBitmap();
                // The backlog receives the raw name, before any code in it is resolved.
                main.rbrs.GameState.session.backlog.addLine(texts[0]);
                // Mode 215 keeps backslashes, so nested codes survive for the loop below: with
                // variable 3 holding 5, \t[\v[3]] comes back from expand as \t[5].
                String msgText = expand(texts[0], 0, 215);
                // 把 \t[n]、\v[n]、\x[n] 替换为对应的值，可以嵌套
                if (msgText.contains("\\t[") || msgText.contains("\\v[")) {
                    scan:
                    while (true) {
                        String body = "";
                        // The scan looks for the first position where \t[, \v[ or \x[ begins, and
                        // leaves the outer loop once fewer than three characters remain.
                        for (int z = 0; z < msgText.length(); z++) {
                            body = msgText.substring(z, msgText.length());

                            if (body.length() >= 3) {
                                if (body.substring(0, 3).equals("\\t[") || body.substring(0, 3).equals("\\v[") || body.substring(0, 3).equals("\\x[")) {
                                    break;
                                }
                            } else {
                                break scan;
                            }
                        }
                        String code = "";
                        try {
                            int begin = 0;
                            int num = 0;
                            int closeIndex = 0;
                            // Brackets are counted from the code start until a closing bracket
                            // balances every opening one, so \t[\v[3]] is taken whole rather than
                            // up to its first ].
                            for (int y = 0; y < body.length(); y++) {
                                String s = body.substring(y, y + 1);
                                if (s.equals("[")) {
                                    begin++;
                                } else if (s.equals("]")) {
                                    num++;
                                    if (begin == num) {
                                        closeIndex = y;
                                        break;
                                    }
                                }
                            }

                            code = body.substring(0, closeIndex + 1 <= body.length() ? closeIndex + 1 : body.length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(code)) break;
                        else {
                            int _index = -1;
                            List<Integer> _typeIndex = new ArrayList<>();
                            String value;
                            try {
                                value = code;
                                // Each known prefix is peeled from the outside in, recording 1 for
                                // \t, 0 for \v and 2 for \x, until only the number is left.
                                while (true) {

                                    if (value.contains("\\t[") || value.contains("\\v[")) {
                                        if (value.substring(0, 3).equals("\\t[")) {
                                            value = value.substring(value.indexOf("\\t[") + 3, value.length() - 1);
                                            _typeIndex.add(1);
                                            continue;
                                        } else if (value.substring(0, 3).equals("\\v[")) {
                                            value = value.substring(value.indexOf("\\v[") + 3, value.length() - 1);
                                            _typeIndex.add(0);
                                            continue;
                                        } else if (value.substring(0, 3).equals("\\x[")) {
                                            value = value.substring(value.indexOf("\\x[") + 3, value.length() - 1);
                                            _typeIndex.add(2);
                                            continue;
                                        }
                                    }
                                    _index = Integer.parseInt(value);
                                    break;

                                }

                                // 从最内层开始依次取值
                                while (_typeIndex.size() > 0) {
                                    // The last type recorded is the innermost code. Every level
                                    // but the outermost yields the next index, and the outermost
                                    // yields the text: for \t[\v[3]], index 3 reads variable 3,
                                    // say 5, then string 5 becomes the value. Ids are 1-based,
                                    // which is why one is subtracted.
                                    if (_typeIndex.get(_typeIndex.size() - 1) == 0) {
                                        if (_typeIndex.size() == 1) {
                                            value = String.valueOf(main.rbrs.GameState.session.variables.valueAt(_index - 1));
                                        } else {
                                            _index = main.rbrs.GameState.session.variables.valueAt(_index - 1);
                                        }
                                    } else if (_typeIndex.get(_typeIndex.size() - 1) == 1) {
                                        if (_typeIndex.size() == 1) {
                                            value = main.rbrs.GameState.session.strings.stringAt(_index - 1);
                                        } else {
                                            _index = Integer.parseInt(main.rbrs.GameState.session.strings.stringAt(_index - 1));
                                        }
                                    } else if (_typeIndex.get(_typeIndex.size() - 1) == 2) {
                                        if (_typeIndex.size() == 1) {
                                            value = String.valueOf(main.rbrs.GameState.session.extendedVariables.valueAt(_index - 1));
                                        } else {
                                            _index = main.rbrs.GameState.session.extendedVariables.valueAt(_index - 1);
                                        }
                                    }
                                    _typeIndex.remove(_typeIndex.size() - 1);
                                }

                            } catch (Exception e) {
                                // Any parse or lookup failure puts a fixed error text in place of
                                // the code.
                                value = "索引值错误";
                                e.printStackTrace();
                                Log.d("WEB", e.toString());
                            }
                            String before = msgText.substring(0, msgText.indexOf(code)); // 控制码之前的文本
                            int afterCode = msgText.indexOf(code) + code.length();
                            String after = msgText.substring(afterCode <= msgText.length() ? afterCode : msgText.length(), msgText.length());
                            msgText = before + value + after; // 用取到的值替换控制码
                        }
                    }
                }

                ArgbColor nameColor = TextUtils.isEmpty(texts[1])
                        ? main.rbrs.GameState.gameData.system.textColor : new ArgbColor(texts[1]); // 样式

                main.rbrs.BitmapFont textDrawer;
                int allX;
                int allY;
                if (messageBox.nameBox.centerName) {
                    nameSprite.paint.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
                    meltera.rt.EngineUtil.textWidth(texts[0], nameSprite.paint);
                    int nameHeight = meltera.rt.EngineUtil.textSize(nameSprite.paint);

                    textDrawer = main.rbrs.GameState.font;

                    int strWidth = textDrawer.textWidth(msgText);

                    // 居中显示
                    allX = (nameSprite.width - strWidth) / 2;
                    // Both branches raise y by lineHeight, matching the body text, which is drawn
                    // at scrollY minus lineHeight. For example, a 96-pixel name in a 200-pixel box
                    // starts at x 52.
                    allY = (nameSprite.height - nameHeight) / 2 - lineHeight;
                } else {
                    nameSprite.paint.setTextSize(main.rbrs.GameState.gameData.system.fontSize);

                    textDrawer = main.rbrs.GameState.font;

                    allY = 0 - lineHeight;
                    allX = 0;
                }
                textDrawer.drawText(nameSprite, msgText, allX, allY, nameColor, textEffectType, textEffectColor);

                if (messageOptions != null) {
                    // The expanded name is kept only when the options' window number matches
                    // windowIndex.
                    if (messageOptions.speakerWindowIndex == windowIndex) {
                        this.speakerName = msgText;
                    }
                }
                // The name bitmap is pushed to the sprite once, after all drawing is done.
                nameSprite.refreshBitmap(nameSprite.bitmap);
            }

            faceIndent = 0;
            // A face is shown only when there is body text and argument 3 names an image, and the
            // side image follows the face.
            faceSprite.visible = textSprite.visible && texts[3].length() > 0;

            if (faceFrameSprite != null) {
                faceFrameSprite.visible = faceSprite.visible;
            }
            if (faceSprite.visible) {
                // The old face content is released before the new image from Graphics/Face is
                // loaded into the same sprite.
                faceSprite.releaseContent();
                faceSprite.setBitmap(main.rbrs.BitmapUtils.loadBitmap("Graphics/Face/" + texts[3]));

                MessageBoxData box = messageBox;

                // The face goes on the left edge when texts[4] is "0" and on the right edge
                // otherwise. faceStyle chooses where. Style 0 is inside the frame at its
                // bottom edge, and only on the left does the text start after the face. Style 1 is
                // on the side image. Style 2 sits on top of the frame.
                if (texts[4].equals("0")) { // 左
                    if (box.faceStyle == 0) {
                        faceIndent = faceSprite.width;
                        faceSprite.posX = frameSprite.posX;
                        // For example, a frame at y 500 with height 200 and a 96-pixel face puts
                        // the face at y 604, with its bottom aligned to the frame's bottom.
                        faceSprite.posY = frameSprite.posY + frameSprite.height - faceSprite.height;
                    } else if (box.faceStyle == 1) {
                        faceFrameSprite.posX = frameSprite.posX + box.frame.sideX;
                        faceSprite.posX = faceFrameSprite.posX;
                        faceSprite.posY = faceFrameSprite.posY + faceFrameSprite.height - faceSprite.height;
                        faceIndent = 0;
                    } else if (box.faceStyle == 2) {
                        faceIndent = 0;
                        faceSprite.posX = frameSprite.posX;
                        faceSprite.posY = frameSprite.posY - faceSprite.height;
                    }
                } else { // 右
                    faceIndent = 0;
                    if (box.faceStyle == 0) {
                        faceSprite.posX = frameSprite.posX + frameSprite.width - faceSprite.width;
                        faceSprite.posY = frameSprite.posY + frameSprite.height - faceSprite.height;
                    } else if (box.faceStyle == 1) {
                        // On the right, the side image's right edge sits sideX pixels inside the
                        // frame's right edge.
                        faceFrameSprite.posX = frameSprite.posX + frameSprite.width - (faceFrameSprite.width + box.frame.sideX);
                        faceSprite.posX = faceFrameSprite.posX;
                        faceSprite.posY = faceFrameSprite.posY + faceFrameSprite.height - faceSprite.height;
                    } else if (box.faceStyle == 2) {

                        faceSprite.posX = frameSprite.posX + frameSprite.width - faceSprite.width;
                        faceSprite.posY = frameSprite.posY - faceSprite.height;
                    }
                }
            }
            // The body is left for update, which loads it into remainingText and converts its
            // codes.
            sourceText = texts[2];
        }
        // Setting messageActive and calling update() immediately lays out the first characters in
        // this same call.
        messageActive = true;
        update(autoTextMode, newlineFirst);
    }

    /**
     * Advances the window by one call: it handles tap waits and page turns, types a batch of
     * characters from remainingText, and then, when setMessage left a new sourceText, clears the
     * canvas and loads it. fastForward only skips the end-of-text wait handling.
     */
    public void update(boolean autoText, boolean fastForward) {

        // A code 207 wait blocks everything until a tap, unless autoText or busy mode is on.
        if (waitingDone && !(autoText) && !(isBusy())) {
            if (isReady()) {
                waitingDone = false;
            }
        } else if (!(textSprite.moveFrames > 0)) {
            if (waitingPage && !(isBusy())) { // 文本到底部时等待翻页
                if (isReady() || main.rbrs.GameState.session.autoPlay) {
                    // A page turn scrolls the viewport over 5 frames and returns, so typing
                    // resumes on the next call.
                    textViewport.scrollTo(textSprite.posX, -(lineStep * pageCount), 5);
                    pageIndex += 1;
                    waitingPage = false;
                    return;
                }
            } else {

                if (waitingText && !(fastForward)) {
                    if (busyTimer > 0) {
                        busyTimer -= 1;
                    }
                    // In autoplay, finished text is cleared once busyTimer has run down from 60.
                    if (main.rbrs.GameState.session.autoPlay && busyTimer == 0 && remainingText.length() <= 0) {
                        resetText();
                        offsetX = 0;
                        scrollY = 0;
                        waitingText = false;
                    }
                    // A tap or busy mode also ends the wait, but the text is cleared only when
                    // nothing is left to type.
                    if (isBusy() || isReady()) {
                        if (remainingText.length() <= 0) {
                            resetText();
                        }
                        offsetX = 0;
                        scrollY = 0;
                        waitingText = false;
                    }
                }
                int notBusy;
                // Busy mode removes all delays for this call.
                if (isBusy()) {
                    charDelay = defaultCharDelay;
                    waitFrames = 0;
                    notBusy = 0;
                } else {
                    notBusy = 1;
                }
                if (remainingText.length() > 0) {
                    int maxLine; // 0 时一次写完全部文本

                    if (notBusy == 0 && !isBusy()) {
                        maxLine = 0;
                    } else {
                        maxLine = 1;
                    }
                    // A tap while typing drops all delays and sets maxLine to 0, so the loop runs
                    // until the text ends or a wait, interrupt or page code stops it.
                    if (isReady()) {
                        charDelay = defaultCharDelay;
                        waitFrames = 0;
                        maxLine = 0;
                    }
                    // Each pending wait uses up one call; in busy mode waits are skipped.
                    if (waitFrames > 0 && !isBusy()) {
                        waitFrames -= 1;
                        return;
                    }
                    // charsLeft is loaded from the charMode left by the previous call, because the
                    // loop below sets charMode again.
                    if (charMode > 0 && charMode <= 10) {
                        charsLeft = charMode;
                    }
                    boolean skipPreview = false; // 已换行时不再绘制下一字符的预览
                    while (true) {
                        // Each pass selects the mode again: busy mode, moving text and the chat
                        // list use 102, which has no per-call limit; otherwise mode 2 is used with
                        // the default delay set to 0.
                        if (isBusy() || messageMode == 1 || messageMode == 2) {
                            charMode = 102;
                        } else {
                            charMode = 2;
                            defaultCharDelay = 0;
                        }

                        if (remainingText.length() <= 0) {
                            break;
                        }
                        // One character is taken from the front; nextChar is only looked at for
                        // the wrap check and the preview.
                        String currentChar = remainingText.substring(0, 1);
                        remainingText = remainingText.substring(1, remainingText.length());
                        String nextChar;
                        if (remainingText.length() > 0) {
                            nextChar = remainingText.substring(0, 1);
                        } else {
                            nextChar = "";
                        }
                        int currentType = currentChar.toCharArray()[0];

                        // In mode 101, a glyph held in pendingText is drawn first, and four calls
                        // of wait are added.
                        if (charMode == 101) {
                            if (autoPending) {
                                textSprite.drawGlyph(pendingText,
                                        faceIndent + offsetX,
                                        scrollY,
                                        textStyle,
                                        main.rbrs.GameState.gameData.system.fontSize,
                                        main.rbrs.GameState.font.getGlyphBitmap(pendingText),
                                        textEffectType,
                                        textEffectColor);
                                textSprite.bitmapChanged = true;
                                offsetX += charWidth;
                                waitFrames = 4;
                                autoPending = false;
                            }
                        }
                        // With a hidden frame the step is 1.5 times the font size instead of
                        // lineStep, and in wide mode with a frame, reaching pageBreakLine puts a
                        // page wait in front of the remaining text.
                        if (currentType == 200) { // 换行
                            offsetX = 0;
                            if (!frameSprite.visible) {
                                int fontSize = main.rbrs.GameState.gameData.system.fontSize;
                                scrollY = (int) (fontSize * 1.5 + scrollY);
                            } else {
                                scrollY += lineStep;
                            }
                            lineCount += 1;
                            if (wideMode && frameSprite.visible) {
                                if (lineCount >= pageBreakLine) {
                                    remainingText = toChar(211) + remainingText;
                                }
                            }
                            if (charMode == 101) {
                                waitFrames = 4;
                                break;
                            }
                        } else if (currentType == 201) { // 延时
                            // extractArg removes the bracketed number after the marker from
                            // remainingText, so the argument is never drawn.
                            waitFrames += Integer.parseInt(extractArg("[", "]", "\\[([0-9| ]+)]"));
                        } else if (currentType == 202) { // 文本颜色
                            // The color argument is three numbers; extractArg turns full-width
                            // commas into ASCII commas.
                            textStyle = new ArgbColor(extractArg("[", "]", "\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]"));
                        } else if (currentType == 203) { // 文本速度
                            int speed = defaultCharDelay;
                            if (speed != 5) {
                                speed = Integer.parseInt(extractArg("[", "]", "\\[([0-9| ]+)]"));
                            }
                            charDelay = speed;
                        } else if (currentType == 204) { // 等待10帧
                            waitFrames += 10;
                        } else if (currentType == 205) { // 等待5帧
                            textSprite.bitmapChanged = true;
                            waitFrames += 5;
                        } else if (currentType == 206) { // 中断
                            resetText();
                            break;
                        } else if (currentType == 207) { // 等待确认
                            // The confirm code stops typing only when the whole text is being
                            // written at once; in normal typing it is passed over.
                            if (maxLine == 0) {
                                waitingDone = true;
                                break;
                            }
                        } else if (currentType == 208) { // 变量
                            int variableId = Integer.parseInt(extractArg("[", "]", "\\[([0-9| ]+)]"));
                            // Values are placed in front of the remaining text, so they are typed
                            // like ordinary characters, and ids are 1-based.
                            remainingText = main.rbrs.GameState.session.variables.valueAt(variableId - 1) + remainingText;
                        } else if (currentType == 209) { // 其他文本
                            int text_id = Integer.parseInt(extractArg("[", "]", "\\[([0-9| ]+)]"));
                            remainingText = main.rbrs.GameState.session.extendedVariables.valueAt(text_id - 1) + remainingText;
                        } else if (currentType == 210) { // 嵌套文本
                            int text_id = Integer.parseInt(extractArg("[", "]", "\\[([0-9| ]+)]"));
                            // A nested string is expanded with mode 210, turned back into marker
                            // characters and typed in place; expand limits how deep strings can
                            // nest.
                            remainingText = convertCodes(expand(main.rbrs.GameState.session.strings.stringAt(text_id - 1), 0, 210)) + remainingText;
                        } else if (currentType == 211) { // 翻页等待
                            // Without a visible frame the page-wait code is ignored.
                            if (frameSprite.visible) {
                                pageCount += 1;
                                waitingPage = true;
                                waitFrames = 1;
                                nextCharSprite.bitmapChanged = true;
                                break;
                            }
                        } else if (currentType == 212) { // 换行
                            offsetX = 0;
                            scrollY += lineStep;
                            lineCount += 1;
                            if (wideMode && frameSprite.visible) {
                                if (scrollY >= frameSprite.height) {
                                    remainingText = toChar(211) + remainingText;
                                }
                            }
                        } else { // 常规字符
                            // For a regular glyph in wide mode with a frame, canDraw decides
                            // wrapping two glyph widths ahead of the pen.
                            int charWidth = main.rbrs.GameState.font.textWidth(currentChar);
                            if (wideMode) {
                                if (frameSprite.visible) {
                                    // For example, offsetX 300, faceIndent 0 and a 24-pixel glyph
                                    // test x 348.
                                    int nextX = charWidth * 2 + (offsetX + faceIndent);
                                    int maxX = frameSprite.posX + frameSprite.width;
                                    Bitmap wrapMap = main.rbrs.GameState.heatMap.savedMap;
                                    if (wrapMap != null) {
                                        maxX = wrapMap.getWidth();
                                    }
                                    if (nextX <= maxX) {
                                        int maxY = frameSprite.height - 12;
                                        Bitmap wrapMapBitmap = main.rbrs.GameState.heatMap.savedMap;
                                        if (wrapMapBitmap != null) {
                                            maxY = wrapMapBitmap.getHeight();
                                        }
                                        if (lineY <= maxY && canDraw(currentChar, nextX)) {
                                            offsetX = 0;
                                            scrollY += lineStep;
                                            lineCount += 1;
                                            lineY = scrollY;
                                            // If the next line would pass the frame's text area,
                                            // the glyph is put back behind a page-wait marker and
                                            // the loop stops, so the glyph is drawn first on the
                                            // new page.
                                            if (lineY + lineStep > frameSprite.height - messageBox.frame.textY - 10 && !skipLine) {
                                                if (main.rbrs.GameState.session.autoPlay) {
                                                    waitFrames = 60;
                                                }
                                                remainingText = toChar(211) + currentChar + remainingText; // 翻页后重写此字符
                                                if (wrapped == false) {
                                                    wrapped = true;
                                                }
                                                lineY = 0;
                                                break;
                                            } else if (skipLine) {
                                                skipLine = false;
                                            } else if (charMode == 101) {
                                                if (pageIndex <= 0) {
                                                    waitFrames = 4;
                                                }
                                                autoPending = true;
                                                this.charWidth = charWidth;
                                                pendingText = currentChar;
                                                break;
                                            }
                                            skipPreview = true;
                                        }
                                    }
                                }
                            }

                            int linesPerPage = (frameSprite.height - messageBox.frame.textY - 10) / lineStep; // 每页文本行数

                            // For example, a 200-pixel frame, textY 20 and lineStep 36 give 170 /
                            // 36 = 4 lines; in busy mode glyphs beyond that are not drawn, and
                            // skipLine is set.
                            if (isBusy() && lineCount >= linesPerPage) {
                                skipLine = true;
                            } else {
                                // Glyphs go to the face indent plus offsetX, with y raised by
                                // lineHeight from scrollY.
                                textSprite.drawGlyph(currentChar,
                                        faceIndent + offsetX,
                                        scrollY - lineHeight,
                                        textStyle,
                                        main.rbrs.GameState.gameData.system.fontSize,
                                        main.rbrs.GameState.font.getGlyphBitmap(currentChar),
                                        textEffectType,
                                        textEffectColor);
                                textSprite.bitmapChanged = true;
                                waitFrames = 1;
                            }
                            // The pen moves on even for skipped glyphs, so the layout stays the
                            // same.
                            offsetX += charWidth;
                            // lineBottom marks the bottom of the current line.
                            lineBottom = scrollY + lineHeight;

                            nextCharSprite.posX = faceIndent + offsetX;
                            nextCharSprite.posY = scrollY + textSprite.posY;

                            // If the next glyph would wrap, the preview moves to the start of the
                            // next line, and it is not drawn when that line would leave the text
                            // area.
                            if (canDraw(nextChar, nextCharSprite.posX + charWidth * 2)) {
                                nextCharSprite.posX = 0;
                                nextCharSprite.posY += lineStep;
                                if (nextCharSprite.posY + lineStep > frameSprite.height - messageBox.frame.textY - 10) {
                                    skipPreview = true;
                                }
                            }

                            // 预览下一个字符
                            if (nextChar.length() > 0 && charMode >= 0 && charMode < 10) {
                                int nextType = nextChar.toCharArray()[0];

                                // Marker characters get no preview glyph.
                                if (nextType >= 200 && nextType <= 212) {
                                    nextCharSprite.bitmapChanged = true;

                                } else {
                                    nextCharSprite.bitmapChanged = true;

                                    nextCharSprite.paint.setTextSize(textSprite.paint.getTextSize());
                                    nextCharSprite.alpha = 0.0F;
                                    // The lowered alpha dims only the preview and is set back to
                                    // 255 before any real glyph uses textStyle.
                                    textStyle.alpha = 175;

                                    if (!skipPreview) {
                                        nextCharSprite.drawChar(nextChar, 0, 0, textStyle, 18.0F, 0, null);
                                    }

                                    textStyle.alpha = 255;
                                }
                            } else if (nextChar.length() == 0) {
                                // At the end of the text the preview bitmap is cleared.
                                nextCharSprite.clearBitmap();
                            }

                            // With a limit in force, modes 1 to 10 count charsLeft down per glyph
                            // and modes up to 100 stop after one glyph, while mode 102 keeps
                            // going.
                            if (maxLine != 0) {
                                if (charMode > 0 && charMode <= 10) {
                                    charsLeft -= 1;
                                    if (charsLeft > 0) {
                                        continue;
                                    }
                                    break;
                                }
                                if (charMode <= 100) {
                                    break;
                                }
                            }
                        }
                    }
                    // charDelay is added once per call, after the whole batch, not once per glyph.
                    waitFrames += charDelay;
                    // When the text is used up, update waits for a tap, and in autoplay it also
                    // starts the 60-call timer.
                    if (remainingText.length() <= 0) {
                        remainingText = "";
                        waitingText = true;
                        if (main.rbrs.GameState.session.autoPlay) {
                            busyTimer = 60;
                        }
                    }
                }
                // Loading runs after the typing block, so newly loaded text is first drawn on the
                // next call.
                if (sourceText.length() > 0) {
                    messageActive = true;
                    textViewport.offsetY = 0;
                    offsetX = 0;
                    scrollY = 0;
                    lineY = 0;
                    waitFrames = 0;
                    lineCount = 0;
                    textSprite.posY = 0;
                    waitingText = false;
                    remainingText = "";
                    pageCount = 0;
                    pageIndex = 0;
                    wrapped = false;

                    textSprite.clearBitmap();
                    textStyle = main.rbrs.GameState.gameData.system.textColor;

                    // The backlog gets the raw body followed by a blank line.
                    main.rbrs.GameState.session.backlog.addLine(sourceText);
                    main.rbrs.GameState.session.backlog.addLine(" ");
                    remainingText = sourceText;
                    if (wideMode) {
                        if (!frameSprite.visible) {
                            textSprite.paint.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
                        } else {
                            textSprite.paint.setTextSize(main.rbrs.GameState.gameData.system.fontSize * fontScale);
                            // In wide mode with a frame, a double \n becomes \m and each single \n
                            // is removed, which leaves wrapping to canDraw.
                            remainingText = remainingText.replaceAll("\\\\[Nn]\\\\[Nn]", "\\\\m");
                            String[] segments = remainingText.split("\\\\[Nn]");
                            if (segments.length > 0) {
                                // pageBreakLine is the segment count minus one, but never below 2.
                                // In the "ab\mc" example the split gives 2 segments, so
                                // pageBreakLine is 2. Code 200 compares lineCount against it to
                                // force a page wait.
                                pageBreakLine = segments.length > 2 ? segments.length - 1 : 2;
                                String joined = "";
                                for (int i = 0; i < segments.length - 1; i++) {
                                    joined += segments[i];
                                }
                                joined += segments[segments.length - 1];
                                remainingText = joined;
                            }
                        }
                    }
                    // Codes are converted last, after the \n handling that needs the raw text.
                    remainingText = convertCodes(remainingText);

                    sourceText = "";
                }
            }
        }

    }

    /**
     * Public name for setMessage.
     */
    public void showMessage(String[] texts, boolean autoText, boolean newlineFirst) {
        setMessage(texts, autoText, newlineFirst);
    }

    /**
     * Public name for update.
     */
    public void updateText(boolean autoText, boolean fastForward) {
        update(autoText, fastForward);
    }

    /**
     * Hides the window and records which sprites were visible.
     */
    public void hide() {
        saveAndClearFlags();
    }

    /**
     * Shows again the sprites recorded by the last hide.
     */
    public void restore() {
        restoreFlags();
    }

    /**
     * True while the frame is visible or a body is still waiting to be loaded.
     */
    public boolean isShown() {
        return hasContent();
    }

    public static String toCodeChars(String inputText) {
        return convertCodes(inputText);
    }

    public static String removeCodes(String inputText) {
        return stripCodes(inputText);
    }

    public static String expandText(String rawText, int depth, int mode) {
        return expand(rawText, depth, mode);
    }

    public static String[] splitBracket(String text, String startPattern, String endPattern, String replacementPattern) {
        return splitAt(text, startPattern, endPattern, replacementPattern);
    }

    public static int toInt(String numberString) {
        return parseInt(numberString);
    }

    /**
     * Turns a code point into a one-character string. Codes 200 to 212 are the control markers, so
     * a body that already holds those characters is read as codes too.
     */
    public static String toChar(int code) {
        return String.valueOf((char) code);
    }

    // 把文本中的控制码转换成 200~212 的单个字符
    public static String convertCodes(String inputText) {
        String newText = inputText;
        // Both \n and |n become 200; |n is what expand writes for a line break, so expanded text
        // converts back to the same marker.
        newText = newText.replaceAll("\\\\[Nn]", toChar(200)).replaceAll("\\|[Nn]", toChar(200));

        newText = newText.replaceAll("\\\\[Mm]", toChar(212));
        // Codes with arguments keep their bracketed argument right after the marker for extractArg
        // or splitAt. Arguments may hold only digits, spaces and bars, and colors need three
        // numbers with ASCII or full-width commas.
        newText = newText.replaceAll("\\\\[Ww]\\[([0-9| ]+)]", toChar(201) + "[$1]");
        newText = newText.replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", toChar(202) + "[$1]");
        newText = newText.replaceAll("\\\\[Ss]\\[([0-9| ]+)]", toChar(203) + "[$1]");

        // The one-symbol codes \|, \., \> and \= map to 204 to 207 and take no argument.
        newText = newText.replaceAll("\\\\\\|", toChar(204));
        newText = newText.replaceAll("\\\\\\.", toChar(205));
        newText = newText.replaceAll("\\\\\\>", toChar(206));
        newText = newText.replaceAll("\\\\\\=", toChar(207));

        newText = newText.replaceAll("\\\\[Vv]\\[([0-9| ]+)]", toChar(208) + "[$1]");
        newText = newText.replaceAll("\\\\[Xx]\\[([0-9| ]+)]", toChar(209) + "[$1]");
        newText = newText.replaceAll("\\\\[Tt]\\[([0-9| ]+)]", toChar(210) + "[$1]");

        newText = newText.replaceAll("\\\\[Ll]", toChar(211));

        return newText;
    }

    /**
     * Resolves variable, extended-variable and nested-string codes into plain text one character
     * at a time, calling itself for nested strings; a call with depth 19 or more returns an empty
     * string.
     */
    public static String expand(String rawText, int depth, int mode) {
        if (depth + 1 < 20) {
            String result = "";
            String remaining = convertCodes(rawText);
            String match, prefix;
            while (remaining.length() > 0) {
                prefix = remaining.substring(0, 1);
                remaining = remaining.substring(1, remaining.length());

                int code = prefix.toCharArray()[0];

                // Line breaks are written as |n, which convertCodes reads again as 200.
                if (code == 200) {
                    result += "|n";
                } else if (code == 202) {
                    match = splitAt(remaining, "[", "]", "\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]")[0];
                    remaining = splitAt(remaining, "[", "]", "\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]")[1];
                    if (mode != 0) {
                        result += match;
                    }
                } else if (code == 208) {
                    match = splitAt(remaining, "[", "]", "\\[([0-9| ]+)]")[0];
                    remaining = splitAt(remaining, "[", "]", "\\[([0-9| ]+)]")[1];

                    // Spaces are removed before the id is parsed, and ids are 1-based.
                    result += main.rbrs.GameState.session.variables.valueAt(Integer.parseInt(match.replaceAll(" ", "")) - 1);
                } else if (code == 209) {
                    match = splitAt(remaining, "[", "]", "\\[([0-9| ]+)]")[0];
                    remaining = splitAt(remaining, "[", "]", "\\[([0-9| ]+)]")[1];
                    result += main.rbrs.GameState.session.extendedVariables.valueAt(Integer.parseInt(match.replaceAll(" ", "")) - 1);
                } else if (code == 210) {
                    match = splitAt(remaining, "[", "]", "\\[([0-9| ]+)]")[0];
                    remaining = splitAt(remaining, "[", "]", "\\[([0-9| ]+)]")[1];
                    int res = Integer.parseInt(match.replaceAll(" ", ""));
                    result += expand(main.rbrs.GameState.session.strings.stringAt(res - 1), depth + 1, mode);
                } else {
                    // Other markers, such as waits and page codes, are copied through, and their
                    // bracketed arguments stay after them as plain text for update to read.
                    result += prefix;
                }
            }
            // Except in mode 215, remaining backslashes become slashes, so codes that were not
            // recognized are not converted later.
            if (mode != 215) {
                result = result.replace('\\', '/');
            }
            rawText = result;
        } else {
            rawText = "";
        }
        return rawText;
    }

    /**
     * Expects text to begin with a one-character startPattern. The part before the first
     * endPattern becomes the argument, and the rest starts after it: for "[12]abc" the result is
     * "12" and "abc".
     */
    public static String[] splitAt(String text, String startPattern, String endPattern, String replacementPattern) {
        String substr = text.substring(text.indexOf(startPattern) + 1, text.indexOf(endPattern));
        String remaining = text.substring(substr.length() + startPattern.length() + endPattern.length(), text.length());
        String processed = substr.replaceAll(replacementPattern, "$1");
        return new String[]{processed, remaining};
    }

    /**
     * Returns 0 instead of throwing when the text is not a number.
     */
    public static int parseInt(String numberString) {
        try {
            return Integer.parseInt(numberString);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Deletes control codes together with their arguments so that only visible characters remain;
     * setMessage uses it to measure line lengths for moving text.
     */
    public static String stripCodes(String inputText) {
        String newText = inputText;
        newText = newText.replaceAll("\\\\[Nn]", "");
        newText = newText.replaceAll("\\\\[Ww]\\[([0-9| ]+)]", "");
        newText = newText.replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", "");
        newText = newText.replaceAll("\\\\[Ss]\\[([0-9| ]+)]", "");

        newText = newText.replaceAll("\\\\\\|", "");
        newText = newText.replaceAll("\\\\\\.", "");
        newText = newText.replaceAll("\\\\\\>", "");
        newText = newText.replaceAll("\\\\\\=", "");

        newText = newText.replaceAll("\\\\[Vv]\\[([0-9| ]+)]", "");
        newText = newText.replaceAll("\\\\[Xx]\\[([0-9| ]+)]", "");
        newText = newText.replaceAll("\\\\[Tt]\\[([0-9| ]+)]", "");

        return newText;
    }

    /**
     * Works like splitAt but on remainingText, which loses the argument; spaces are removed and
     * full-width commas become commas. For "[255，0，0]xyz" it returns "255,0,0" and leaves "xyz".
     */
    public String extractArg(String startTag, String endTag, String pattern) {
        String substr = remainingText.substring(remainingText.indexOf(startTag) + 1, remainingText.indexOf(endTag));
        remainingText = remainingText.substring(substr.length() + startTag.length() + endTag.length(), remainingText.length());
        return substr.replaceAll(pattern, "$1").replaceAll(" ", "").replaceAll("，", ",");
    }

    /**
     * Ready means consumeTouchRelease reports true; update uses it to end waits and to write the
     * rest of the text at once.
     */
    public boolean isReady() {
        return meltera.rt.InputState.consumeTouchRelease();
    }

    /**
     * Drops all typed and pending text and its waits, but leaves the canvas and sprite visibility
     * as they are.
     */
    public void resetText() {
        sourceText = "";
        messageActive = false;
        remainingText = "";
        waitFrames = 0;
        waitingText = false;
    }

    /**
     * Applies the snapshot from saveAndClearFlags; the side image is touched only when it exists.
     */
    public void restoreFlags() {
        frameSprite.visible = savedFrameVisible;
        textSprite.visible = savedTextVisible;
        nameBoxSprite.visible = savedNameBoxVisible;
        nameSprite.visible = savedNameVisible;
        faceSprite.visible = savedFaceVisible;
        if (faceFrameSprite != null) {
            faceFrameSprite.visible = savedFaceFrameVisible;
        }
    }

    /**
     * Busy means a long press or skip mode; update then drops delays and has no per-call glyph
     * limit.
     */
    public boolean isBusy() {
        return meltera.rt.InputState.longPress || main.rbrs.GameState.session.skipMode;
    }

    /**
     * True while the frame is visible or setMessage has left a body for update to load.
     */
    public boolean hasContent() {
        return frameSprite.visible || sourceText.length() > 0;
    }


    /**
     * Records visibility before hiding. A second call before restoreFlags records the
     * already-hidden state, so restoreFlags would then leave everything hidden; any picture
     * highlight from the options is undone first.
     */
    public void saveAndClearFlags() {
        if (messageOptions != null && messageOptions.highlightPicture) {
            main.rbrs.GameState.stage.pictureHighlight.restore();
        }

        savedFrameVisible = frameSprite.visible;
        savedTextVisible = textSprite.visible;
        savedNameBoxVisible = nameBoxSprite.visible;
        savedNameVisible = nameSprite.visible;
        savedFaceVisible = faceSprite.visible;
        if (faceFrameSprite != null) {
            savedFaceFrameVisible = faceFrameSprite.visible;
        }

        frameSprite.visible = false;
        textSprite.visible = false;
        nameBoxSprite.visible = false;
        nameSprite.visible = false;
        faceSprite.visible = false;
        if (faceFrameSprite != null) {
            faceFrameSprite.visible = false;
        }
    }


}
