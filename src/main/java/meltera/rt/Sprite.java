/*
 * Extends the GL sprite with a pixel size, a text Paint, registration in a display list, touch
 * tests, text and glyph drawing onto its own bitmap, and a frame animation. A sprite with a usable
 * bitmap registers itself on construction: into its Viewport's children when it has one, otherwise
 * into the root DisplayList, and setLayer keeps that list ordered. Each update runs the tweens,
 * draws the current bitmap, then advances the animation, so a frame chosen in one update appears
 * on the next draw. setBitmap releases the old texture while showBitmap does not, which lets
 * shared frame bitmaps be reused.
 */
package meltera.rt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public class Sprite extends meltera.root.shape.SpriteBase {

    public Paint paint;

    public int width;
    public int height;//图片的宽高

    public Object tag;

    /**
     * Prebuilt frames used instead of decoding when useFrameBitmaps is set; drawFrame shows
     * frameBitmaps[idx].
     */
    public Bitmap[] frameBitmaps;
    /**
     * After the last frame the animation stays there when this is 0 and restarts when it is 1;
     * when it is 2 it restarts until counter reaches stopCount, unless gift is set.
     */
    public int loopMode;
    public int stopCount;
    /**
     * Updates counted in mode 2 while gift is false.
     */
    public int counter;
    /**
     * Updates since the last frame change; -1 means the animation is stopped or not started.
     */
    public int tick;
    public int frameIndex;
    public boolean gift;
    public boolean useFrameBitmaps;
    /**
     * frameDelays[k] is the tick on which frame k is shown and frameRanges[k] is its "start,end"
     * byte range in imageData; both arrays are indexed together.
     */
    public int[] frameDelays;
    public String[] frameRanges;
    public byte[] imageData;
    /**
     * Optional image drawn under every decoded frame.
     */
    public byte[] maskData;

    {
        // The instance initializer runs after the SpriteBase constructor and before each
        // constructor body here, so attach sees these values.
        useFrameBitmaps = false;
        stopCount = 0;
        counter = 0;
        tick = -1;
        frameIndex = -1;
        loopMode = -1;
        gift = false;
    }

    /**
     * Shows one animation frame. With prebuilt frames, idx selects one and an out-of-range idx
     * keeps the current bitmap. Otherwise text must be "start,end", a byte range of imageData. With fewer than two parts nothing
     * changes, and non-numeric parts throw NumberFormatException.
     */
    public Sprite drawFrame(String text, int idx) {
        int start, end;
        if (useFrameBitmaps && frameBitmaps != null) {
            if (idx < frameBitmaps.length) {
                // showBitmap does not release the previous bitmap, so the shared frames stay
                // usable for later cycles.
                showBitmap(frameBitmaps[idx]);
            }
            return this;
        }
        String[] parts = text.split(",");
        if (parts.length < 2) {
            return this;
        }
        start = Integer.parseInt(parts[0]);
        end = Integer.parseInt(parts[1]);
        // With a mask, the frame is composited over the mask into a new bitmap of the mask's size;
        // if that fails, the frame alone is used.
        if (maskData == null) {
            setBitmap(EngineUtil.decodeBitmap(EngineGlobals.slice(imageData, start, end)));
        } else {
            Bitmap mask = EngineUtil.decodeBitmap(maskData);
            Bitmap bg = EngineUtil.decodeBitmap(EngineGlobals.slice(imageData, start, end));
            Bitmap rs;
            try {
                rs = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
                Canvas canvas = new Canvas(rs);
                canvas.drawBitmap(mask, 0f, 0f, null);
                canvas.drawBitmap(bg, 0f, 0f, null);
            } catch (Exception e) {
                e.printStackTrace();
                rs = bg;
            }
            // The decoded mask is always recycled; the frame is recycled only when it was copied
            // into the composite.
            if (mask != null && !mask.isRecycled()) {
                mask.recycle();
            }
            if (rs != bg && bg != null && !bg.isRecycled()) {
                bg.recycle();
            }
            setBitmap(rs);
        }
        return this;
    }

    /**
     * Registers in the parent's children when there is a parent, otherwise in the global list.
     * setLayer then re-sorts that list.
     */
    public final void attach(int w, int h) {

        // Sprites built with a null or recycled bitmap never reach attach, so paint stays null and
        // they are in no list.
        paint = new Paint();
        paint.setAntiAlias(true);
        width = w;
        height = h;
        if (viewport != null) {
            viewport.children.add(this);
        } else {
            EngineGlobals.screenRoot.displayList.sprites.add(this);
        }
        // Sorting right after the add places the new sprite by its current layer, which is 0
        // unless set earlier.
        setLayer(layer);
    }

    /**
     * Removes from the same list attach added to.
     */
    public void detach() {
        if (viewport == null) {
            EngineGlobals.screenRoot.displayList.sprites.remove(this);
        } else {
            viewport.children.remove(this);
        }
    }

    public void removeFromDisplay() {
        detach();
    }

    /**
     * Draws a pre-rendered glyph bitmap through a colour matrix that adds color's RGB to each
     * pixel and scales its alpha, so a black glyph comes out in color. typeEffect 1 first draws a
     * copy tinted with ced one pixel down-right; typeEffect 2 first draws six copies in ced around
     * the position through recursive calls with effect 0.
     */
    public void drawEffect(String text, int x, int y, ArgbColor color,
                           float fs, Bitmap imgTextClear, int typeEffect,
                           ArgbColor ced) {
        int baseX = x;
        // y is the top of the text line; the glyph is drawn at y plus the paint's text size.
        int baseY = EngineUtil.textSize(paint) + y;
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);

            if (typeEffect == 1) {
                ColorMatrix colorMatrix = new ColorMatrix();
                // Keeps RGB and adds ced's values as offsets. Alpha is scaled by ced.alpha/255,
                // so 128 gives about 0.5. The copy is shifted by one pixel to act as a shadow.
                float[] array = {
                        1, 0, 0, 0, ced.red,
                        0, 1, 0, 0, ced.green,
                        0, 0, 1, 0, ced.blue,
                        0, 0, 0, ced.alpha / 255f, 0
                };
                colorMatrix.set(array);
                Paint filterPaint = new Paint();
                filterPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                canvas.drawBitmap(imgTextClear, baseX + 1, baseY + 1, filterPaint);
            } else if (typeEffect == 2) {
                // outline: redraw the bitmap around the base position in the outline color
                baseY -= EngineUtil.textSize(paint);
                paint.setColor(ced.toArgb());
                drawEffect(text, baseX + 1, baseY, ced, fs, imgTextClear, 0, null);
                drawEffect(text, baseX + 1, baseY - 1, ced, fs, imgTextClear, 0, null);
                drawEffect(text, baseX, baseY - 1, ced, fs, imgTextClear, 0, null);
                drawEffect(text, baseX - 1, baseY, ced, fs, imgTextClear, 0, null);
                drawEffect(text, baseX - 1, baseY + 1, ced, fs, imgTextClear, 0, null);
                drawEffect(text, baseX, baseY + 1, ced, fs, imgTextClear, 0, null);
            }
            ColorMatrix colorMatrix = new ColorMatrix();
            float[] array = {
                    1, 0, 0, 0, color.red,
                    0, 1, 0, 0, color.green,
                    0, 0, 1, 0, color.blue,
                    0, 0, 0, color.alpha / 255f, 0
            };
            colorMatrix.set(array);
            Paint bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            canvas.drawBitmap(imgTextClear, baseX, baseY, bitmapPaint);
        }
    }

    public void drawGlyph(String text, int x, int y, ArgbColor color, float fs, Bitmap imgTextClear,
                       int typeEffect, ArgbColor ced) {
        drawEffect(text, x, y, color, fs, imgTextClear, typeEffect, ced);
    }

    /**
     * Root sprites are sorted by DisplayList.sortByLayer; sprites in a Viewport are sorted in
     * place among its children.
     */
    public Sprite setLayer(int newLayer) {

        layer = newLayer;
        if (viewport == null) {
            EngineGlobals.screenRoot.displayList.sortByLayer();
        } else {
            // Bubble sort by layer, ascending. The strict > keeps equal layers in
            // insertion order. Every entry in children must be a Sprite or the cast throws.
            for (int i = 0; i < this.viewport.children.size() - 1; i++) {

                for (int j = 0; j < this.viewport.children.size() - 1 - i; j++) {

                    if (((Sprite) this.viewport.children.get(j)).layer > ((Sprite) this.viewport.children.get(
                            j + 1)).layer) {

                        Sprite temp = (Sprite) this.viewport.children.get(j);
                        this.viewport.children.set(j, this.viewport.children.get(j + 1));
                        this.viewport.children.set(j + 1, temp);
                    }
                }
            }
        }
        return this;
    }

    /**
     * Draws text onto the bitmap one character at a time, starting at the top-left. The escape
     * codes \n, \c[r,g,b] and \s[size] are first turned into the marker characters 200, 201 and
     * 202, then handled as they are reached: a new line, a paint colour change or a text size
     * change.
     */
    public void drawText(String text) {

        int x = 0, y = 0;

        Canvas canvas = null;

        text = text.replaceAll("\\\\[Nn]", charOf(200));
        // Example: "A\c[255,0,0]B" becomes "A", marker 201, "[255,0,0]B"; on reaching the marker,
        // splitTag yields "255,0,0" and "B", so B is drawn in red.
        text = text.replaceAll("\\\\[Cc]\\[([0-9]+,[0-9]+,[0-9]+)]", charOf(201) + "[$1]");
        text = text.replaceAll("\\\\[Ss]\\[([0-9]+)]", charOf(202) + "[$1]");

        paint.setColor(EngineGlobals.defaultTextColor.toArgb());

        if (bitmap != null) {
            canvas = new Canvas(bitmap);

        }
        while (text.length() > 0) {
            String le = text.substring(0, 1);
            text = text.substring(1);
            char c[] = le.toCharArray();
            if (c[0] == 200) {//\n
                // The line height is scaled by EngineGlobals.lineSpacing before it is added.
                y = (int) (EngineUtil.textSize(paint) * EngineGlobals.lineSpacing + y);
                x = 0;
                continue;
            } else if (c[0] == 201) {//\c
                String[] result = splitTag(text, "[", "]", "\\[([0-9]+[，,][0-9]+[，,][0-9]+)]");
                String[] rgb = result[0].split(",");
                // Any part count other than three or four keeps opaque black.
                int r = 0, g = 0, b = 0, a = 255;
                if (rgb.length == 3) {
                    r = Integer.parseInt(rgb[0]);
                    g = Integer.parseInt(rgb[1]);
                    b = Integer.parseInt(rgb[2]);
                } else if (rgb.length == 4) {
                    r = Integer.parseInt(rgb[0]);
                    g = Integer.parseInt(rgb[1]);
                    b = Integer.parseInt(rgb[2]);
                    a = Integer.parseInt(rgb[3]);
                }

                paint.setColor(Color.argb(a, r, g, b));
                text = result[1];
                continue;
            } else if (c[0] == 202) {//\s
                String[] result = splitTag(text, "[", "]", "\\[([0-9]+)]");
                paint.setTextSize(Integer.parseInt(result[0]));
                text = result[1];
                continue;
            }
            // Without a bitmap the characters are consumed, but nothing is drawn and x stays at 0.
            if (canvas != null) {
                int baseY = EngineUtil.textSize(paint) + y;
                int ac = paint.getColor();
                paint.setColor(ac);
                canvas.drawText(le, x, baseY, paint);
                // x advances by the measured width, so characters of different widths sit side by
                // side.
                x += EngineUtil.textWidth(le, paint);
            }
        }
    }

    public Sprite(Bitmap bitmap) {
        super(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            this.attach(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * 从游戏资源载入图片
     */
    public Sprite(String path) {
        this(main.rbrs.BitmapUtils.loadBitmap(path));
    }

    /**
     * viewport is set before attach so the sprite goes into the parent's children rather than the
     * root list.
     */
    public Sprite(Bitmap bitmap, Viewport parent) {
        super(bitmap);
        this.viewport = parent;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.attach(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * Uses the no-argument SpriteBase constructor, then binds the new bitmap itself.
     */
    public Sprite(int w, int h, ArgbColor fillColor) {

        Bitmap bitmap = EngineUtil.newBitmap(w, h);
        Canvas canvas;
        Paint paint;
        Rect rect;
        // With no fillColor the bitmap is left as EngineUtil.newBitmap created it.
        if (fillColor != null) {
            canvas = new Canvas(bitmap);
            paint = new Paint();
            paint.setColor(fillColor.toArgb());
            rect = new Rect(0, 0, w, h);
            canvas.drawRect(rect, paint);
        }

        bindBitmap(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            this.attach(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * hitTest ignores its arguments and reads the touch position from InputState.
     */
    public boolean isTouched() {
        return hitTest(0, 0);
    }

    public final String charOf(int code) {
        return String.valueOf((char) code);
    }

    /**
     * Draws char1 in ced one pixel down-right and restores the paint colour, so the main text
     * drawn next keeps its own colour.
     */
    public final void drawShadow(Canvas canvas, String char1, ArgbColor ced, int x, int y) {
        int as = paint.getColor();
        paint.setColor(ced.toArgb());
        canvas.drawText(char1, x + 1, y + 1, paint);
        paint.setColor(as);
    }

    public void drawChar(String char1, int x, int y, ArgbColor color, float fs,
                           int typeEffect, ArgbColor ced) {
        // After drawing, the text size resets to EngineGlobals.defaultFontSize and the color to the default,
        // so later calls start from these values.
        paint.setColor(color.toArgb());
        paint.setTextSize(fs);

        int baseX = x;
        int baseY = y;
        baseY += EngineUtil.textSize(paint);

        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);

            if (typeEffect == 1) {
                drawShadow(canvas, char1, ced, baseX, baseY);
            } else if (typeEffect == 2) {
                drawOutline(canvas, char1, ced, baseX, baseY);
            }

            canvas.drawText(char1, baseX, baseY, paint);
        }
        paint.setTextSize(EngineGlobals.defaultFontSize);
        paint.setColor(EngineGlobals.defaultTextColor.toArgb());
    }

    public void setFrames(String[] ranges, int[] delays, byte[] image, byte[] mask) {
        imageData = image;
        maskData = mask;
        frameRanges = ranges;
        frameDelays = delays;
        tick = 0;
        frameIndex = 0;
        // loopMode must be set before this call, because stopCount is only set to 180 updates when
        // loopMode is already 2.
        if (loopMode == 2) {
            stopCount = (30 * 6);
        }
    }

    /**
     * Inside a parent, touches outside the parent's area are rejected first. Positions are scaled
     * by EngineGlobals.scale and touches are offset by EngineGlobals.marginX and EngineGlobals.marginY. Both
     * bounds are strict, so a touch exactly on an edge misses.
     */
    public boolean hitTest(int x, int y) {
        if (bitmap == null || bitmap.isRecycled()) return false;
        // Example: scale 2, marginX 10, posX 5 and width 20 give screenX 10, so touchX must lie
        // strictly between 20 and 60.
        int screenX = (int) ((viewport == null ? (float) posX :
                viewport.offsetX + viewport.posX + posX) * EngineGlobals.scale);
        int screenY = (int) ((viewport == null ? (float) posY :
                viewport.offsetY + viewport.posY + posY) * EngineGlobals.scale);
        if (viewport != null) {
            // Touches outside the parent viewport's scaled rectangle miss even when they fall on
            // the sprite.
            if (InputState.touchX > (int) ((viewport.width + viewport.posX) *
                    EngineGlobals.scale) || InputState.touchX < (int) (viewport.posX * EngineGlobals.scale)) {
                return false;
            }
            if (InputState.touchY > (int) ((viewport.height + viewport.posY) * EngineGlobals.scale) ||
                    InputState.touchY < (int) (viewport.posY * EngineGlobals.scale)) {
                return false;
            }
        }

        if (InputState.touchX - EngineGlobals.marginX > screenX && InputState.touchX -
                EngineGlobals.marginX < screenX + width * EngineGlobals.scale && InputState.touchY -
                EngineGlobals.marginY > screenY && InputState.touchY - EngineGlobals.marginY <
                screenY + height * EngineGlobals.scale) {

            return true;
        }
        return false;
    }

    /**
     * Expects text to begin with s1. The tag runs from the first s1 to the first s2, and the rest
     * starts after the lengths of s1, the tag and s2, counted from the start. Example: "[18]Hi"
     * gives "18" and "Hi". A missing s2 makes substring throw.
     */
    public final String[] splitTag(String text, String s1, String s2, String r) {
        int pos1 = text.indexOf(s1);
        int pos2 = text.indexOf(s2);
        String s = text.substring(pos1 + 1, pos2);
        text = text.substring(s1.length() + s.length() + s2.length());
        // Spaces are dropped and full-width commas become ASCII commas, so the caller can split on
        // ','.
        s = s.replaceAll(r, "$1").replaceAll(" ", "").replaceAll("，", ",");
        return new String[]{s, text};
    }

    public void release() {
        // The texture is released before the sprite is removed from its list.
        releaseBitmap();
        this.detach();
    }

    public Sprite setBitmap(Bitmap newBitmap) {
        // Returning early on the same bitmap keeps its texture from being released and re-created.
        if (bitmap == newBitmap) return this;
        // null hands the current bitmap to EngineUtil.releaseTexture and leaves the field unchanged.
        if (newBitmap == null) {
            EngineUtil.releaseTexture(meltera.activity.run.RenderThread.sharedGl, bitmap);
            return this;
        }
        // The old bitmap's texture is released before the switch; width and height follow the new
        // bitmap.
        if (bitmap != null && !bitmap.isRecycled()) releaseBitmap();
        bitmap = newBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        bindBitmap(bitmap);
        return this;
    }

    public boolean isPixelTouched() {
        if (hitTest(0, 0)) {
            // Maps the touch into bitmap pixels with the EngineGlobals.inverseScale factor and this object's
            // own posX and posY. Any pixel with alpha above zero counts as a hit.
            int xv = (int) ((InputState.touchX - EngineGlobals.marginX) * EngineGlobals.inverseScale) - posX;
            int yv = (int) ((InputState.touchY - EngineGlobals.marginY) * EngineGlobals.inverseScale) - posY;
            // The bounds check keeps getPixel inside the bitmap, where it would otherwise throw.
            if (xv >= 0 && xv < bitmap.getWidth() && yv >= 0 && yv < bitmap.getHeight())
                return Color.alpha(bitmap.getPixel(xv, yv)) > 0;
            return false;
        }
        return false;
    }

    /**
     * Width is scaled by scaleX and height by scaleY.
     */
    public Rect getBounds() {
        return new Rect(posX, posY, (int) (posX + width * scaleX),
                (int) (posY + height * scaleY));
    }

    @Override
    public void update(GL10 gl) {
        // Example: frameDelays {3, 2} from setFrames picks frame 0 on the fourth update and frame
        // 1 on the sixth.
        super.update(gl);
        draw(gl);

        if (frameRanges == null) return;
        // A stopped animation stays stopped unless loopMode is 2. Then gift restarts it from frame
        // 0; without gift, frame 0 is shown again and it stays stopped.
        if (tick < 0) {
            if (loopMode != 2) return;
            else {
                if (gift) {
                    tick = 0;
                    frameIndex = 0;
                    counter = 0;
                } else {
                    if (EngineGlobals.debug)
                        Log.d("weldavan" + tag, "stop_gift_changeIndex_gift_false:" +
                                frameIndex);
                    drawFrame(frameRanges[0], 0);
                    changed = true;
                    tick = -1;
                    frameIndex = -1;
                }
                return;
            }
        } else {
            // Past the last frame, mode 0 stops advancing and mode 1 wraps to frame 0. Mode 2 also
            // wraps, unless gift is false and counter has reached stopCount; then frame 0 is shown
            // on every later update.
            if (frameIndex >= frameRanges.length) {
                if (loopMode == 0) return;
                else if (loopMode == 1) {
                    tick = 0;
                    frameIndex = 0;
                } else if (loopMode == 2) {
                    if (!gift && counter >= stopCount) {
                        drawFrame(frameRanges[0], 0);
                        return;
                    }
                    tick = 0;
                    frameIndex = 0;
                }
            }
            // frameDelays must have an entry for each index of frameRanges, since it is read at
            // frameIndex first.
            if (tick == frameDelays[frameIndex]) {
                if (frameIndex >= 0 && frameIndex < frameRanges.length) {
                    drawFrame(frameRanges[frameIndex], frameIndex);
                    if (EngineGlobals.debug)
                        Log.d("weldavan" + tag, "changeIndex:" + frameIndex);
                    changed = true;
                }
                // Since tick is set to 0 here and raised to 1 below in the same update, frame k+1
                // comes frameDelays[k+1] updates after frame k.
                frameIndex += 1;
                tick = 0;
            }
            if (loopMode == 2) {
                if (gift) {
                    tick += 1;
                    if (EngineGlobals.debug)
                        Log.d("weldavan" + tag, "stop_gift_changeIndex_gift_true:" +
                                frameIndex);
                } else {
                    // Once counter reaches stopCount, the animation shows frame 0 and stops with
                    // tick -1; while gift is set, counter does not grow.
                    if (counter >= stopCount) {
                        Log.d("weldavan" + tag, "stop");
                        drawFrame(frameRanges[0], 0);
                        changed = true;
                        tick = -1;
                        frameIndex = -1;
                    } else {
                        tick += 1;
                        counter += 1;
                        if (EngineGlobals.debug)
                            Log.d("weldavan" + tag, "stop_gift_changeIndex_gift_true:" +
                                    frameIndex);
                    }
                }
            } else {
                tick += 1;
            }
        }
    }

    /**
     * Unlike setBitmap, this keeps the previous bitmap's texture, so frames shared in frameBitmaps
     * stay uploaded.
     */
    public Sprite showBitmap(Bitmap newBitmap) {
        if (bitmap == newBitmap) return this;

        if (newBitmap == null) {
            EngineUtil.releaseTexture(meltera.activity.run.RenderThread.sharedGl, bitmap);
            return this;
        }
        bitmap = newBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        bindBitmap(bitmap);
        return this;
    }

    public void releaseBitmap() {
        EngineUtil.releaseTexture(meltera.activity.run.RenderThread.sharedGl, bitmap);
    }

    public void releaseContent() {
        releaseBitmap();
    }

    public void clearBitmap() {
        // Only the pixels are cleared; the texture is uploaded again on the next draw only if
        // bitmapChanged or changed is set.
        if (bitmap != null && !bitmap.isRecycled()) {
            new Canvas(bitmap).drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * Draws char1 in ced at the eight positions one pixel around (x, y), then restores the paint
     * colour.
     */
    public final void drawOutline(Canvas canvas, String char1, ArgbColor ced, int x, int y) {
        int as = paint.getColor();
        paint.setColor(ced.toArgb());
        canvas.drawText(char1, x + 1, y + 1, paint);
        canvas.drawText(char1, x + 1, y, paint);
        canvas.drawText(char1, x + 1, y - 1, paint);
        canvas.drawText(char1, x, y - 1, paint);
        canvas.drawText(char1, x - 1, y - 1, paint);

        canvas.drawText(char1, x - 1, y, paint);
        canvas.drawText(char1, x - 1, y + 1, paint);
        canvas.drawText(char1, x, y + 1, paint);

        paint.setColor(as);
    }
}
