/*
 * Builds one entry of a chat list in one of two modes. In mode 0 it makes a bubble sprite at layer
 * 5900 that fades in, with a text sprite above it at layer 6000. The bubble is framed by drawFrame
 * only when no image of its own is given, so the frame grows with the widest text line and the
 * number of lines. In mode 1 the entry hands its texts or choices to a ChoiceMenu and takes its
 * height from it. writeTo stores the entry as position, strings, height and one PNG; the reader
 * constructor reads them back in that order and always comes up in mode 0. release frees the
 * sprites or the menu and sets released, but keeps the text sprite while a message window shows
 * the same bitmap.
 */
package game.canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import meltera.rt.Viewport;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog or list panel: mode 0 draws a framed text background plus an image, mode 1 delegates
 * everything to a ChoiceMenu.
 */
public class ChatEntry {
    /**
     * Drawn one layer above the bubble. It starts from the windowText bitmap, or from the saved
     * PNG in the reader constructor, and is nulled by release unless a message window shares its
     * bitmap.
     */
    public meltera.rt.Sprite textSprite;
    public meltera.rt.Sprite bubbleSprite;
    public int baseX;
    public int baseY;
    /**
     * 0 means bubble plus text sprite and 1 means choice menu; copyTextBitmap, release and writeTo
     * all branch on this value.
     */
    public int mode = 0;
    public String bubbleText = "";
    /**
     * Bubble sprite height in mode 0 and the menu's total height in mode 1; writeTo saves it and
     * uses it as the snapshot height.
     */
    public int height;
    public ChoiceMenu choiceMenu;
    public String imageName = "";
    public boolean released = false;

    public ChatEntry(ChatList chatList, int x, int y, int left, int right, int top, int bottom, String defaultImage,
            meltera.rt.Sprite windowText, Viewport viewport, String text, String image) {
        mode = 0;
        released = false;
        baseX = x;
        baseY = y;
        bubbleText = text;
        // An empty image argument selects the list's default image, and the same test below
        // decides whether the bubble is framed or shown at its own size.
        if (image.equals("")) {
            imageName = defaultImage;
        } else {
            imageName = image;
        }
        Bitmap loaded = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder(chatList.imageFolder), imageName);
        // If the image can't be loaded from the list's folder, the built-in talking background
        // asset is used instead.
        Bitmap background = loaded == null ? meltera.rt.EngineUtil.loadAssetBitmap("system/talking_back.png") : loaded;
        if (background != null) {
            if (image.equals("")) {
                long start = System.currentTimeMillis();
                // drawFrame recycles background, so only the framed result may be used after this
                // call.
                Bitmap framed = drawFrame(left, right, top, bottom, background, bubbleText);
                Log.d("WEB", "时间差:" + (System.currentTimeMillis() - start));
                bubbleSprite = new meltera.rt.Sprite(framed, viewport);
            } else {
                bubbleSprite = new meltera.rt.Sprite(background, viewport);
            }
        } else {
            bubbleSprite = new meltera.rt.Sprite(background, viewport);
        }
        // For a framed bubble this equals top + bottom + the measured text height.
        height = bubbleSprite.height;
        bubbleSprite.posX = baseX;
        bubbleSprite.posY = baseY;
        bubbleSprite.setLayer(5900);
        bubbleSprite.alpha = 0.0F;
        // Starts fully transparent and fades toward alpha 1; the 10 is passed through to fade
        // unchanged.
        bubbleSprite.fade(bubbleSprite.alpha, 1.0F, 10);
        // the given sprite is moved off screen, its image is shown on top of the frame instead
        windowText.posX = -9999;
        windowText.posY = -9999;
        // The text sprite reuses windowText's bitmap, offset by the left and top insets so it sits
        // inside the border.
        textSprite = new meltera.rt.Sprite(windowText.bitmap, viewport);
        textSprite.posX = baseX + left;
        textSprite.posY = baseY + top;
        textSprite.visible = true;
        textSprite.setLayer(6000);
        textSprite.clearBitmap();
    }

    // Nine-slice: corners keep their size, edges and centre are stretched to fit the text
    public final Bitmap drawFrame(int left, int right, int top, int bottom, Bitmap frameBitmap, String text) {
        // The regex matches a literal backslash followed by N or n, so the text "Hi\nThere"
        // written with those two characters gives two lines. Text made only of markers can split
        // into zero lines.
        String[] lines = text.split("\\\\[Nn]");
        // Line height is measured from one sample character, not from each line.
        int textHeight = main.rbrs.GameState.font.charHeight("尚");
        // 10 is the minimum width; only a line at least this wide replaces it, so the widest line
        // wins.
        int textWidth = 10;
        try {
            int count = lines.length;
            for (int index = 0; index < count; index++) {
                // Each line is measured after MessageWindow.expandText, so the width comes from
                // the expanded line rather than the raw one.
                String plain = MessageWindow.expandText(lines[index], 0, 0);
                int lineWidth = main.rbrs.GameState.font.textWidth(plain);
                if (lineWidth >= textWidth) {
                    textWidth = lineWidth;
                }
            }
        } catch (Exception e) {
            // If measuring fails, the widest width found so far is kept.
            e.printStackTrace();
        }

        int lineCount = lines.length;
        if (lineCount >= 1) {
            // Lines are spaced 1.5 line heights apart. For 3 lines of height 20 this gives 2 × 20
            // × 1.5 + 20 = 80. With zero lines the single line height stays.
            textHeight = (int) ((lineCount - 1) * textHeight * 1.5 + textHeight);
        }

        List<Bitmap> pieces = new ArrayList<>(9);
        int width = frameBitmap.getWidth();
        int height = frameBitmap.getHeight();

        // Slices are added row by row, so index = row × 3 + column and 0, 2, 6, 8 are the corners.
        // For a 48×48 frame with all insets 8, the centre slice is 32×32.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                int pieceHeight;
                int pieceY;
                if (row == 0) {
                    pieceHeight = top;
                    pieceY = 0;
                } else if (row == 1) {
                    pieceHeight = height - (top + bottom);
                    pieceY = top;
                } else if (row == 2) {
                    pieceY = height - bottom;
                    pieceHeight = bottom;
                } else {
                    pieceY = 0;
                    pieceHeight = 0;
                }

                int pieceWidth;
                int pieceX;
                if (column == 0) {
                    pieceWidth = left;
                    pieceX = 0;
                } else if (column == 1) {
                    pieceWidth = width - (left + right);
                    pieceX = left;
                } else if (column == 2) {
                    pieceX = width - right;
                    pieceWidth = right;
                } else {
                    pieceX = 0;
                    pieceWidth = 0;
                }

                pieces.add(Bitmap.createBitmap(frameBitmap, pieceX, pieceY, pieceWidth, pieceHeight));
            }
        }

        // Pieces 1 and 7 are stretched to the text width, 3 and 5 to the text height, and 4 to
        // both.
        if (pieces.size() >= 9) {
            pieces.set(1, main.rbrs.BitmapUtils.scaleBitmap(pieces.get(1), textWidth, pieces.get(1).getHeight()));
            pieces.set(3, main.rbrs.BitmapUtils.scaleBitmap(pieces.get(3), pieces.get(3).getWidth(), textHeight));
            pieces.set(4, main.rbrs.BitmapUtils.scaleBitmap(pieces.get(4), textWidth, textHeight));
            pieces.set(5, main.rbrs.BitmapUtils.scaleBitmap(pieces.get(5), pieces.get(5).getWidth(), textHeight));
            pieces.set(7, main.rbrs.BitmapUtils.scaleBitmap(pieces.get(7), textWidth, pieces.get(7).getHeight()));
        }

        // For example, insets of 8 on every side with text 100 wide and 80 high give a 116×96
        // bitmap.
        int totalWidth = left + right + textWidth;
        int totalHeight = top + bottom + textHeight;
        Bitmap result = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        for (int index = 0; index < pieces.size(); index++) {
            // The middle row and column start at the inset, and the last ones end flush with the
            // far edge. With the sizes above, column 2 is drawn at x = 116 − 8 = 108.
            int row = index / 3;
            int y = row == 1 ? top : 0;
            if (row == 2) {
                y = totalHeight - bottom;
            }

            int column = index % 3;
            int x = column == 1 ? left : 0;
            if (column == 2) {
                x = totalWidth - right;
            }

            canvas.drawBitmap(pieces.get(index), x, y, null);
            // Each piece is recycled right after it is drawn, and the source frame after the loop,
            // so the caller's frame bitmap is spent once drawFrame returns.
            if (pieces.get(index) != null && !pieces.get(index).isRecycled()) {
                pieces.get(index).recycle();
            }
        }

        pieces.clear();
        if (!frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }

        return result;
    }

    /**
     * Mode-1 constructors ignore the insets and the chatList argument; layout is left to the ChoiceMenu.
     */
    public ChatEntry(ChatList chatList, int x, int y, int left, int right, int top, int bottom, List texts,
            List ids, int defaultX, int defaultY, Viewport viewport) {
        // Only the menu is built here; textSprite and bubbleSprite stay null, which is why the
        // other methods check mode first.
        mode = 1;
        released = false;
        baseX = x;
        baseY = y;
        choiceMenu = new ChoiceMenu();
        choiceMenu.showChoiceList(texts, ids, defaultX, defaultY, baseX, baseY, viewport);
        // Read after showChoiceList, so it reflects the laid-out menu.
        height = choiceMenu.totalHeight;
    }

    public ChatEntry(ChatList chatList, int x, int y, int left, int right, int top, int bottom, List texts,
            List ids, List buttonSpecs, int defaultX, int defaultY, boolean withHeader, String headerImage,
            int imageX, int imageY, String secondText, boolean ownButtons, Viewport viewport) {
        mode = 1;
        released = false;
        baseX = x;
        baseY = y;
        choiceMenu = new ChoiceMenu();
        choiceMenu.showChoiceListWithHeader(texts, ids, buttonSpecs, defaultX, defaultY, withHeader, headerImage, imageX,
                imageY, secondText, ownButtons, baseX, baseY, viewport);
        height = choiceMenu.totalHeight;
    }

    public ChatEntry(ChatList chatList, int x, int y, int left, int right, int top, int bottom, String[] choices,
            Viewport viewport) {
        mode = 1;
        released = false;
        baseX = x;
        baseY = y;
        choiceMenu = new ChoiceMenu();
        choiceMenu.showChoices(choices, baseX, baseY, viewport);
        height = choiceMenu.totalHeight;
    }

    /**
     * keepOwnText, dispose and save only forward to copyTextBitmap, release and writeTo.
     */
    public void keepOwnText() {
        copyTextBitmap();
    }

    public void dispose() {
        release();
    }

    public void save(List list) {
        writeTo(list);
    }

    /**
     * Only mode == 0 has a text sprite; it is given a fresh copy of its own bitmap.
     */
    public void copyTextBitmap() {
        // Has no effect in mode 1.
        if (mode == 0) {
            Bitmap copy = Bitmap.createBitmap(textSprite.bitmap);
            textSprite.showBitmap(copy);
        }
    }

    public void release() {
        if (mode == 0) {
            // A message window may hold the very same bitmap object, compared by reference, so
            // releasing the text sprite then would break that window.
            MessageWindow[] windows = main.rbrs.GameState.stage.messageWindows;
            // the text image stays alive while a message window still shows the same bitmap
            boolean shared = false;
            // Only the text sprite is checked for sharing; the bubble sprite below is released in
            // every case.
            if (windows != null) {
                for (MessageWindow window : windows) {
                    meltera.root.shape.PlacedBitmap shape = textSprite;
                    if (shape != null) {
                        meltera.root.shape.PlacedBitmap other = window.textSprite;
                        if (other != null && shape.bitmap == other.bitmap) {
                            shared = true;
                            break;
                        }
                    }
                }
            }

            if (!shared) {
                if (textSprite != null) {
                    textSprite.release();
                    textSprite = null;
                }
            }

            if (bubbleSprite != null) {
                bubbleSprite.release();
                bubbleSprite = null;
            }
        } else {
            // In mode 1 the menu's items are cleared and the menu is dropped.
            ChoiceMenu ui = choiceMenu;
            if (ui != null) {
                ui.clearItems();
                choiceMenu = null;
            }
        }

        // Set in both modes, even when the shared text sprite was kept.
        released = true;
    }

    /**
     * Writes the fields in a fixed order: x, y, bubble text, image name, height, then one image. A
     * reader must use the same order.
     */
    public void writeTo(List list) {
        main.rbrs.ByteReader.appendInt(baseX, list);
        main.rbrs.ByteReader.appendInt(baseY, list);
        main.rbrs.ByteReader.appendString(bubbleText, list);
        main.rbrs.ByteReader.appendString(imageName, list);
        main.rbrs.ByteReader.appendInt(height, list);
        // In mode 0 the record ends with the text sprite's bitmap encoded as PNG.
        if (mode == 0) {
            main.rbrs.ByteReader.appendBytes(main.rbrs.BitmapUtils.toPngBytes(textSprite.bitmap), list);
            return;
        }

        // Mode 1 is flattened into one image, as wide as the EngineGlobals.gameWidth value and
        // height pixels tall.
        Bitmap snapshot = Bitmap.createBitmap(meltera.rt.EngineGlobals.gameWidth, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(snapshot);
        int count = choiceMenu.items.size();
        // With no entry the snapshot stays blank; a single entry has no gap, which also avoids
        // dividing by zero.
        if (count > 0) {
            int y = 0;
            int used = 0;
            // Sums the button background heights to find the leftover space.
            for (int index = 0; index < choiceMenu.items.size(); index++) {
                used += ((meltera.rt.SpriteButton) choiceMenu.items.get(index)).background.height;
            }

            // remaining space is spread evenly between the entries
            int gap = count > 1 ? (height - used) / (count - 1) : 0;
            List entries = choiceMenu.items;
            if (entries != null) {
                for (meltera.rt.SpriteButton entry : (List<meltera.rt.SpriteButton>) entries) {
                    meltera.root.shape.PlacedBitmap back = entry.background;
                    if (back != null) {
                        Bitmap image = back.bitmap;
                        if (image != null) {
                            // Each layer keeps its own posX but is drawn at the shared row y, so
                            // only the vertical placement is recomputed.
                            canvas.drawBitmap(image, back.posX, y, null);
                        }
                    }

                    meltera.root.shape.PlacedBitmap middle = entry.textLayer;
                    if (middle != null) {
                        Bitmap image = middle.bitmap;
                        if (image != null) {
                            canvas.drawBitmap(image, middle.posX, y, null);
                        }
                    }

                    meltera.root.shape.PlacedBitmap front = entry.overlay;
                    if (front != null) {
                        Bitmap image = front.bitmap;
                        if (image != null) {
                            canvas.drawBitmap(image, front.posX, y, null);
                        }
                    }

                    y += entry.background.height + gap;
                }
            }
        }

        // In mode 1 too, one PNG byte block ends the record.
        main.rbrs.ByteReader.appendBytes(main.rbrs.BitmapUtils.toPngBytes(snapshot), list);
    }

    /**
     * Restores a panel from data written by writeTo, reading fields in the order they were written.
     */
    public ChatEntry(ChatList chatList, main.rbrs.ByteReader reader, int left, int right, int top, int bottom,
            Viewport viewport, int y) {
        mode = 0;
        released = false;

        baseX = reader.nextInt();
        // The stored y is read only to keep the reader in step; the y argument replaces it.
        baseY = reader.nextInt();
        baseY = y;
        bubbleText = reader.readString();
        imageName = reader.readString();
        height = reader.nextInt();
        Bitmap loaded = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder(chatList.imageFolder), imageName);
        // The bubble is framed only if it loaded and its name equals the list's bubble image. A
        // named image, or one that failed to load, goes to the sprite as it is.
        if (loaded != null && imageName.equals(chatList.bubbleImage)) {
            // As in the first constructor, only the list's default image is framed; a named image
            // keeps its own size.
            Bitmap framed = drawFrame(left, right, top, bottom, loaded, bubbleText);
            bubbleSprite = new meltera.rt.Sprite(framed, viewport);
        } else {
            bubbleSprite = new meltera.rt.Sprite(loaded, viewport);
        }

        bubbleSprite.posX = baseX;
        bubbleSprite.posY = baseY;
        bubbleSprite.setLayer(5900);
        bubbleSprite.alpha = 0.0F;
        bubbleSprite.fade(bubbleSprite.alpha, 1.0F, 10);

        Bitmap textImage = null;
        byte[] data;
        try {
            // The image is length-prefixed: four bytes give the length, then that many bytes
            // follow.
            data = reader.nextBytes(main.rbrs.ByteReader.bytesToInt(reader.nextBytes(4)));
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }

        try {
            // If data is null, the NullPointerException lands in the Exception handler and
            // textImage stays null.
            textImage = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            Log.e("WEB", "资源文件已近损坏");
        }

        // The sprite is created even when textImage is null.
        textSprite = new meltera.rt.Sprite(textImage, viewport);
        // Without bubble text the image is not pushed down by the top inset.
        if (bubbleText.equals("")) {
            textSprite.posY = baseY;
        } else {
            textSprite.posY = baseY + top;
        }

        textSprite.posX = baseX + left;
        textSprite.visible = true;
        textSprite.setLayer(6000);
    }
}
