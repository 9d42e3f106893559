package game.canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import meltera.rt.XAnim;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog or list panel: mode 0 draws a framed text background plus an image, mode 1 delegates
 * everything to a XSCUI.
 */
public class DrawBitmap {
    public meltera.rt.HotPath Make_view;
    public meltera.rt.HotPath LDownTaskList_3;
    public int baseX;
    public int baseY;
    public int XSTitle_2 = 0;
    public String headerText = "";
    public int DrawBitmap;
    public XSCUI OrgPlayerActivity_2;
    public String eventText = "";
    public boolean DSystem_2 = false;

    public DrawBitmap(DSystem system, int x, int y, int left, int right, int top, int bottom, String defaultImage,
            meltera.rt.HotPath portrait, XAnim anim, String text, String image) {
        XSTitle_2 = 0;
        DSystem_2 = false;
        baseX = x;
        baseY = y;
        headerText = text;
        // An empty image name means the default image is framed around the text; a named image is
        // used as it is.
        if (image.equals("")) {
            eventText = defaultImage;
        } else {
            eventText = image;
        }
        Bitmap loaded = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder(String.valueOf(system.DEvent)), eventText);
        // If the image cannot be loaded, the talking_back image is used instead.
        Bitmap background = loaded == null ? meltera.rt.LDownTaskList.DEvent("system/talking_back.png") : loaded;
        if (background != null) {
            if (image.equals("")) {
                long start = System.currentTimeMillis();
                // Only the default image is nine-sliced, so its size follows the text; a named
                // image keeps its own size.
                Bitmap framed = drawFrame(left, right, top, bottom, background, headerText);
                Log.d("WEB", "时间差:" + (System.currentTimeMillis() - start));
                LDownTaskList_3 = new meltera.rt.HotPath(framed, anim);
            } else {
                LDownTaskList_3 = new meltera.rt.HotPath(background, anim);
            }
        } else {
            LDownTaskList_3 = new meltera.rt.HotPath(background, anim);
        }
        // The panel height comes from the sprite, so it reflects the framed size when a frame was
        // drawn.
        DrawBitmap = LDownTaskList_3.SendFlower;
        LDownTaskList_3.UpService = baseX;
        LDownTaskList_3.XSCG = baseY;
        LDownTaskList_3.LDownTaskList(5900);
        LDownTaskList_3.HotPath = 0.0F;
        LDownTaskList_3.DEvent(LDownTaskList_3.HotPath, 1.0F, 10);
        // the given sprite is moved off screen, its image is shown on top of the frame instead
        portrait.UpService = -9999;
        portrait.XSCG = -9999;
        // The frame reuses the portrait's bitmap, offset by the left and top insets so it sits
        // inside the border.
        Make_view = new meltera.rt.HotPath(portrait.Make_view, anim);
        Make_view.UpService = baseX + left;
        Make_view.XSCG = baseY + top;
        Make_view.CMovePic = true;
        // Z 6000 is above the background's 5900, so the image is drawn over the framed back.
        Make_view.LDownTaskList(6000);
        Make_view.Make_view();
    }

    // Nine-slice: corners keep their size, edges and centre are stretched to fit the text
    public final Bitmap drawFrame(int left, int right, int top, int bottom, Bitmap frameBitmap, String text) {
        // The pattern matches a literal backslash followed by N or n, so "a\nb" written with a
        // real backslash gives two lines.
        String[] lines = text.split("\\\\[Nn]");
        // The height of one sample glyph serves as the line height for all lines.
        int textHeight = main.rbrs.GameState.font.charHeight("尚");
        // The width starts at 10, so empty text still gets a centre strip 10 pixels wide.
        int textWidth = 10;
        try {
            int count = lines.length;
            for (int index = 0; index < count; index++) {
                String plain = XSTitle.DEvent(lines[index], 0, 0);
                int lineWidth = main.rbrs.GameState.font.textWidth(plain);
                if (lineWidth >= textWidth) {
                    textWidth = lineWidth;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int lineCount = lines.length;
        if (lineCount >= 1) {
            // Every line after the first adds 1.5 line heights; with a 20 px line and 3 lines the
            // text area is 2*20*1.5+20 = 80.
            double extra = (lineCount - 1) * textHeight;
            double first = textHeight;
            textHeight = (int) (extra * 1.5 + first);
        }

        List pieces = new ArrayList(9);
        int width = frameBitmap.getWidth();
        int height = frameBitmap.getHeight();

        // Pieces are added row by row, so index = row*3 + column and the centre piece is index 4.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                int pieceHeight;
                int pieceY;
                if (row == 0) {
                    pieceHeight = top;
                    pieceY = 0;
                } else if (row == 1) {
                    // Middle strips take what the insets leave; the insets must sum to less than
                    // the bitmap size or createBitmap throws.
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

        // Corners (0, 2, 6, 8) keep their size; top and bottom edges stretch in width, side edges
        // in height, the centre in both.
        if (pieces.size() >= 9) {
            pieces.set(1, main.rbrs.BitmapUtils.scaleBitmap((Bitmap) pieces.get(1), textWidth, ((Bitmap) pieces.get(1)).getHeight()));
            pieces.set(3, main.rbrs.BitmapUtils.scaleBitmap((Bitmap) pieces.get(3), ((Bitmap) pieces.get(3)).getWidth(), textHeight));
            pieces.set(4, main.rbrs.BitmapUtils.scaleBitmap((Bitmap) pieces.get(4), textWidth, textHeight));
            pieces.set(5, main.rbrs.BitmapUtils.scaleBitmap((Bitmap) pieces.get(5), ((Bitmap) pieces.get(5)).getWidth(), textHeight));
            pieces.set(7, main.rbrs.BitmapUtils.scaleBitmap((Bitmap) pieces.get(7), textWidth, ((Bitmap) pieces.get(7)).getHeight()));
        }

        int totalWidth = left + right + textWidth;
        int totalHeight = top + bottom + textHeight;
        Bitmap result = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // Positions are computed against the new total size, so right and bottom pieces land flush
        // with the far edges.
        for (int index = 0; index < pieces.size(); index++) {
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

            canvas.drawBitmap((Bitmap) pieces.get(index), x, y, null);
            // Each piece is recycled right after it is drawn; the pieces cannot be used again
            // after this loop.
            if (pieces.get(index) != null && !((Bitmap) pieces.get(index)).isRecycled()) {
                ((Bitmap) pieces.get(index)).recycle();
            }
        }

        pieces.clear();
        // The source bitmap is recycled as well, so callers must not use frameBitmap after
        // drawFrame returns.
        if (!frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }

        return result;
    }

    /**
     * Mode-1 constructors ignore the insets and the system argument; layout is left to the XSCUI.
     */
    public DrawBitmap(DSystem system, int x, int y, int left, int right, int top, int bottom, List firstList,
            List secondList, int firstValue, int secondValue, XAnim anim) {
        XSTitle_2 = 1;
        DSystem_2 = false;
        baseX = x;
        baseY = y;
        OrgPlayerActivity_2 = new XSCUI();
        OrgPlayerActivity_2.DEvent(firstList, secondList, firstValue, secondValue, baseX, baseY, anim);
        DrawBitmap = OrgPlayerActivity_2.CMovePic;
    }

    public DrawBitmap(DSystem system, int x, int y, int left, int right, int top, int bottom, List firstList,
            List secondList, List thirdList, int firstValue, int secondValue, boolean flag, String firstText,
            int thirdValue, int fourthValue, String secondText, boolean secondFlag, XAnim anim) {
        XSTitle_2 = 1;
        DSystem_2 = false;
        baseX = x;
        baseY = y;
        OrgPlayerActivity_2 = new XSCUI();
        OrgPlayerActivity_2.DEvent(firstList, secondList, thirdList, firstValue, secondValue, flag, firstText, thirdValue,
                fourthValue, secondText, secondFlag, baseX, baseY, anim);
        DrawBitmap = OrgPlayerActivity_2.CMovePic;
    }

    public DrawBitmap(DSystem system, int x, int y, int left, int right, int top, int bottom, String[] texts,
            XAnim anim) {
        XSTitle_2 = 1;
        DSystem_2 = false;
        baseX = x;
        baseY = y;
        OrgPlayerActivity_2 = new XSCUI();
        OrgPlayerActivity_2.DEvent(texts, baseX, baseY, anim);
        DrawBitmap = OrgPlayerActivity_2.CMovePic;
    }

    public void LDownTaskList() {
        refresh();
    }

    public void DEvent() {
        release();
    }

    public void DEvent(List list) {
        addTo(list);
    }

    /**
     * Only XSTitle_2 == 0 has a frame; the frame is given a fresh copy of its own bitmap.
     */
    public void refresh() {
        if (XSTitle_2 == 0) {
            Bitmap copy = Bitmap.createBitmap(Make_view.Make_view);
            Make_view.DrawBitmap(copy);
        }
    }

    public void release() {
        if (XSTitle_2 == 0) {
            // A title may hold the very same bitmap object, compared by reference, so releasing
            // the frame then would break that title.
            XSTitle[] titles = main.rbrs.GameState.stage.XAnim;
            // the frame image stays alive while a title still shows the same bitmap
            boolean shared = false;
            if (titles != null) {
                for (XSTitle title : titles) {
                    meltera.root.shape.DEvent shape = Make_view;
                    if (shape != null) {
                        meltera.root.shape.DEvent other = title.DDownOverData;
                        if (other != null && shape.Make_view == other.Make_view) {
                            shared = true;
                            break;
                        }
                    }
                }
            }

            if (!shared) {
                if (Make_view != null) {
                    Make_view.DHeader();
                    Make_view = null;
                }
            }

            if (LDownTaskList_3 != null) {
                LDownTaskList_3.DHeader();
                LDownTaskList_3 = null;
            }
        } else {
            XSCUI ui = OrgPlayerActivity_2;
            if (ui != null) {
                ui.LDownTaskList();
                OrgPlayerActivity_2 = null;
            }
        }

        DSystem_2 = true;
    }

    /**
     * Writes the fields in a fixed order: x, y, header text, image name, height, then one image. A
     * reader must use the same order.
     */
    public void addTo(List list) {
        main.rbrs.ByteReader.appendInt(baseX, list);
        main.rbrs.ByteReader.appendInt(baseY, list);
        main.rbrs.ByteReader.appendString(headerText, list);
        main.rbrs.ByteReader.appendString(eventText, list);
        main.rbrs.ByteReader.appendInt(DrawBitmap, list);
        if (XSTitle_2 == 0) {
            main.rbrs.ByteReader.appendBytes(main.rbrs.BitmapUtils.toPngBytes(Make_view.Make_view), list);
            return;
        }

        // Mode 1 is flattened into one image, as wide as the DTitle.OrgPlayerActivity value and
        // height pixels tall.
        Bitmap snapshot = Bitmap.createBitmap(meltera.rt.DTitle.OrgPlayerActivity, DrawBitmap, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(snapshot);
        int total = DrawBitmap;
        int count = OrgPlayerActivity_2.DSystem_2.size();
        // With no entry the snapshot stays blank; a single entry has no gap, which also avoids
        // dividing by zero.
        if (count > 0) {
            int y = 0;
            int used = 0;
            for (int index = 0; index < OrgPlayerActivity_2.DSystem_2.size(); index++) {
                used += ((meltera.rt.DrawBitmap) OrgPlayerActivity_2.DSystem_2.get(index)).DEvent.SendFlower;
            }

            // remaining space is spread evenly between the entries
            int gap = count > 1 ? (total - used) / (count - 1) : 0;
            List entries = OrgPlayerActivity_2.DSystem_2;
            if (entries != null) {
                for (meltera.rt.DrawBitmap entry : (List<meltera.rt.DrawBitmap>) entries) {
                    meltera.root.shape.DEvent back = entry.DEvent;
                    if (back != null) {
                        Bitmap image = back.Make_view;
                        if (image != null) {
                            canvas.drawBitmap(image, back.UpService, y, null);
                        }
                    }

                    meltera.root.shape.DEvent middle = entry.LDownTaskList_3;
                    if (middle != null) {
                        Bitmap image = middle.Make_view;
                        if (image != null) {
                            canvas.drawBitmap(image, middle.UpService, y, null);
                        }
                    }

                    meltera.root.shape.DEvent front = entry.DrawBitmap;
                    if (front != null) {
                        Bitmap image = front.Make_view;
                        if (image != null) {
                            canvas.drawBitmap(image, front.UpService, y, null);
                        }
                    }

                    y += entry.DEvent.SendFlower + gap;
                }
            }
        }

        main.rbrs.ByteReader.appendBytes(main.rbrs.BitmapUtils.toPngBytes(snapshot), list);
    }

    /**
     * Restores a panel from data written by addTo, reading fields in the order they were written.
     */
    public DrawBitmap(DSystem system, main.rbrs.ByteReader header, int left, int right, int top, int bottom,
            XAnim anim, int y) {
        XSTitle_2 = 0;
        DSystem_2 = false;

        baseX = header.nextInt();
        // This read only moves the stream forward; the stored y is replaced by the y argument.
        baseY = header.nextInt();
        baseY = y;
        headerText = header.readString();
        eventText = header.readString();
        DrawBitmap = header.nextInt();
        String path = String.valueOf(system.DEvent);
        Bitmap loaded = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder(path), eventText);
        if (loaded != null && eventText.equals(system.DTitle_2)) {
            // As in the first constructor, only the list's default image is framed; a named image
            // keeps its own size.
            Bitmap framed = drawFrame(left, right, top, bottom, loaded, headerText);
            LDownTaskList_3 = new meltera.rt.HotPath(framed, anim);
        } else {
            LDownTaskList_3 = new meltera.rt.HotPath(loaded, anim);
        }

        LDownTaskList_3.UpService = baseX;
        LDownTaskList_3.XSCG = baseY;
        LDownTaskList_3.LDownTaskList(5900);
        LDownTaskList_3.HotPath = 0.0F;
        LDownTaskList_3.DEvent(LDownTaskList_3.HotPath, 1.0F, 10);

        Bitmap portrait = null;
        byte[] data;
        try {
            data = header.nextBytes(main.rbrs.ByteReader.bytesToInt(header.nextBytes(4)));
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }

        try {
            // If data is null, the NullPointerException lands in the Exception handler and
            // portrait stays null.
            portrait = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            Log.e("WEB", "资源文件已近损坏");
        }

        Make_view = new meltera.rt.HotPath(portrait, anim);
        // Without header text the image is not pushed down by the top inset.
        if (headerText.equals("")) {
            Make_view.XSCG = baseY;
        } else {
            Make_view.XSCG = baseY + top;
        }

        Make_view.UpService = baseX + left;
        Make_view.CMovePic = true;
        Make_view.LDownTaskList(6000);
    }
}
