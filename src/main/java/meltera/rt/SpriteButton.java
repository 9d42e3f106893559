/*
 * A touchable button built from up to three stacked sprites: a background that swaps between a
 * normal and a selected bitmap, an optional overlay of the same size, and a text layer created
 * only for non-empty text. Each constructor prepares the two state bitmaps, builds the layers in
 * the given viewport, renders the text through drawText, and then calls setLayer(0) so the layers
 * stack background, overlay, text. Each frame, updateSelected reads the shared InputState touch
 * flags to pick the background bitmap, and isClicked consumes a touch release. The group methods
 * apply one move, scale, fade, position, alpha or visibility change to every layer that exists,
 * and release recycles the bitmaps the button holds.
 */
package meltera.rt;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class SpriteButton {

    public int index;
    /**
     * 文字
     */
    public String text;
    /**
     * 文字不居中时的坐标
     */
    public int textY, textX;
    /**
     * 为 true 时用 isPixelTouched() 判断点击，否则用 isTouched()
     */
    public boolean usePixelHit;
    /**
     * 普通与选中状态的背景图
     */
    public Bitmap[] images;
    /**
     * 背景层
     */
    public Sprite background;
    /**
     * 附加层
     */
    public Sprite overlay;
    /**
     * 文字层
     */
    public Sprite textLayer;
    /**
     * 逐字绘制用的图片列表
     */
    public Object charImages;

    public Object tag;
    /**
     * 为 true 时始终视为选中
     */
    public boolean forceSelected = false;

    /**
     * 文字是否居中
     */
    public boolean centerText = false;

    /**
     * 是否选中
     */
    public boolean selected = false;


    /**
     * Centers the text and leaves textX and textY at zero; text must be non-null because its
     * length is read, and charBitmaps must be null or a List<Bitmap>, since drawText and release
     * cast it to that type.
     */
    public SpriteButton(Bitmap normalImage, Bitmap selectedImage, String text, Viewport parent, boolean withLayer, Object charBitmaps, boolean usePixelHit, int flags, ArgbColor extra) {
        this.usePixelHit = usePixelHit;

        images = new Bitmap[2];//普通与选中状态
        // When EngineGlobals.powerOfTwoBitmaps is set, whatever EngineUtil.padToPowerOfTwo returns
        // is stored in images, and those stored bitmaps are the ones release and setImages later
        // recycle.
        if (EngineGlobals.powerOfTwoBitmaps) {
            this.images[0] = EngineUtil.padToPowerOfTwo(normalImage);
            this.images[1] = EngineUtil.padToPowerOfTwo(selectedImage);
        } else {
            this.images[0] = normalImage;
            this.images[1] = selectedImage;
        }

        // 背景层
        this.background = new Sprite(this.images[0], parent);
        this.background.setBitmap(this.images[0]);

        // 附加层
        if (withLayer) {
            // The overlay gets a new bitmap with the background's width and height, so it covers
            // the same area as the button.
            this.overlay = new Sprite(EngineUtil.newBitmap(this.background.width, this.background.height), parent);
        }

        this.charImages = charBitmaps;

        this.text = text;
        // 文字居中
        this.centerText = true;

        // An empty text creates no text layer, so textLayer stays null.
        if (this.text.length() > 0) {
            // 文字层
            this.textLayer = new Sprite(EngineUtil.newBitmap(this.background.width, this.background.height), parent);
            // drawText needs textLayer to exist, which is why it only runs inside this check, and
            // it runs before setLayer(0) assigns the stacking order.
            drawText(text, EngineGlobals.defaultTextColor, EngineGlobals.defaultFontSize, flags, extra);
        }

        // Stacks background at 0, overlay at 1 and text at 2; a later setLayer call can move the
        // whole group to another base layer.
        setLayer(0);
    }

    /**
     * Like the first constructor, but textX and textY are stored before drawText, so with centered
     * false they become the origin of the text.
     */
    public SpriteButton(Bitmap normalImage, Bitmap selectedImage, String text, Viewport parent, boolean withLayer, Object charBitmaps, boolean usePixelHit, int flags, ArgbColor extra, int textX, int textY, boolean centered) {
        this.usePixelHit = usePixelHit;

        images = new Bitmap[2];//普通与选中状态
        if (EngineGlobals.powerOfTwoBitmaps) {
            this.images[0] = EngineUtil.padToPowerOfTwo(normalImage);
            this.images[1] = EngineUtil.padToPowerOfTwo(selectedImage);
        } else {
            this.images[0] = normalImage;
            this.images[1] = selectedImage;
        }

        // 背景层
        this.background = new Sprite(this.images[0], parent);
        this.background.setBitmap(this.images[0]);

        // 附加层
        if (withLayer) {
            this.overlay = new Sprite(EngineUtil.newBitmap(this.background.width, this.background.height), parent);
        }

        this.charImages = charBitmaps;

        this.text = text;
        this.textX = textX;
        this.textY = textY;
        // 文字是否居中
        this.centerText = centered;

        if (this.text.length() > 0) {
            // 文字层
            this.textLayer = new Sprite(EngineUtil.newBitmap(this.background.width, this.background.height), parent);
            drawText(text, EngineGlobals.defaultTextColor, EngineGlobals.defaultFontSize, flags, extra);
        }

        setLayer(0);
    }

    /**
     * Same as the first constructor, but without character images, so charImages stays null.
     */
    public SpriteButton(Bitmap normalImage, Bitmap selectedImage, String text, Viewport parent, boolean withLayer, boolean usePixelHit, int flags, ArgbColor extra) {
        // With EngineGlobals.textAsImages set, the image list in drawText is empty here, so it
        // only matches an empty text and no glyphs are drawn.
        this.usePixelHit = usePixelHit;

        images = new Bitmap[2];//普通与选中状态
        if (EngineGlobals.powerOfTwoBitmaps) {
            this.images[0] = EngineUtil.padToPowerOfTwo(normalImage);
            this.images[1] = EngineUtil.padToPowerOfTwo(selectedImage);
        } else {
            this.images[0] = normalImage;
            this.images[1] = selectedImage;
        }

        // 背景层
        this.background = new Sprite(this.images[0], parent);
        this.background.setBitmap(this.images[0]);

        // 附加层
        if (withLayer) {
            this.overlay = new Sprite(EngineUtil.newBitmap(this.background.width, this.background.height), parent);
        }


        // textX and textY are not set here, so if centerText is cleared and drawText runs again,
        // the text starts at 0,0.
        this.text = text;
        // 文字居中
        this.centerText = true;

        if (this.text.length() > 0) {
            // 文字层
            this.textLayer = new Sprite(EngineUtil.newBitmap(this.background.width, this.background.height), parent);
            drawText(text, EngineGlobals.defaultTextColor, EngineGlobals.defaultFontSize, flags, extra);
        }

        setLayer(0);
    }

    /**
     * 同上，两张背景图从游戏资源载入
     */
    public SpriteButton(String normalImage, String selectedImage, String text, Viewport parent, boolean withLayer, boolean usePixelHit, int flags, ArgbColor extra) {
        // Delegates to the bitmap constructor with the loaded images, so charImages also stays
        // null here.
        this(main.rbrs.BitmapUtils.loadBitmap(normalImage), main.rbrs.BitmapUtils.loadBitmap(selectedImage), text, parent, withLayer, usePixelHit, flags, extra);
    }

    /**
     * Because && binds tighter than ||, forceSelected alone makes the button selected; otherwise
     * the background must be touched while InputState.touchDown is set, so forceSelected false,
     * touched true and touchDown false gives false.
     */
    public boolean updateSelected() {
        if (null == background) {
            return false;
        }

        if (usePixelHit) {
            selected = forceSelected || background.isPixelTouched() && InputState.touchDown;
        } else {
            selected = forceSelected || background.isTouched() && InputState.touchDown;
        }

        if (background.visible) {
            //按选中状态切换背景
            Bitmap bm = selected ? images[1] : images[0];
            // showBitmap is called only when the wanted bitmap differs from the current one, so an
            // unchanged state does no work, and this comparison is also what puts bitmaps
            // installed by setImages on screen.
            if (bm != background.bitmap) {
                background.showBitmap(bm);
            }


            return selected;
        } else {
            // A hidden background still updates selected but always reports false.
            return false;
        }
    }

    /**
     * Reads InputState.touchReleased rather than touchDown, and ignores forceSelected and
     * visibility; background must be non-null here.
     */
    public boolean isClicked() {
        boolean clicked;
        if (usePixelHit) {
            clicked = background.isPixelTouched() && InputState.touchReleased;
        } else {
            clicked = background.isTouched() && InputState.touchReleased;
        }

        // Clearing the shared flag consumes the release, so any button checked after this one in
        // the same frame reports no click, and the order of isClicked calls decides which
        // overlapping button receives it.
        if (clicked) InputState.touchReleased = false;


        return clicked;
    }

    /**
     * 释放画布
     */
    public void release() {

        // Each layer and state image is released only if present; images are set to null after
        // recycling, so a later setImages skips them.
        if (textLayer != null) {
            textLayer.release();
        }


        if (overlay != null) {
            overlay.release();
        }

        if (null != images[0] && !images[0].isRecycled()) {
            images[0].recycle();
            images[0] = null;
        }

        if (null != images[1] && !images[1].isRecycled()) {
            images[1].recycle();
            images[1] = null;
        }

        if (background != null) {
            background.release();
        }

        // The character images held in charImages are recycled here too, and the list is dropped.
        if (null != charImages) {
            // The unchecked cast requires charImages to be a List<Bitmap>; null or already
            // recycled entries are skipped, so a bitmap shared between entries is recycled only
            // once.
            List<Bitmap> charList = (List<Bitmap>) charImages;
            for (int i = charList.size() - 1; i >= 0; i--) {
                Bitmap bitmap = charList.get(i);
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        charImages = null;
    }

    /**
     * 替换普通与选中状态的背景图，为 null 时使用 1x1 的图片
     */
    public void setImages(Bitmap normalImage, Bitmap selectedImage) {
        // The old bitmaps are recycled before the new ones are stored, so the caller must not pass
        // the current images back in.
        if (images[0] != null && !images[0].isRecycled()) {
            images[0].recycle();
            images[0] = null;
        }

        if (images[1] != null && !images[1].isRecycled()) {
            images[1].recycle();
            images[1] = null;
        }

        // The background is not updated here; it switches to a new bitmap at the next
        // updateSelected while visible, which compares against background.bitmap.
        if (normalImage == null) {
            images[0] = EngineUtil.newBitmap(1, 1);
        } else {
            if (EngineGlobals.powerOfTwoBitmaps) {
                images[0] = EngineUtil.padToPowerOfTwo(normalImage);
            } else {
                images[0] = normalImage;
            }
        }

        if (selectedImage == null) {
            images[1] = EngineUtil.newBitmap(1, 1);
        } else {
            if (EngineGlobals.powerOfTwoBitmaps) {
                images[1] = EngineUtil.padToPowerOfTwo(selectedImage);
            } else {
                images[1] = selectedImage;
            }
        }

        // Clearing forceSelected lets the next updateSelected derive the selection from touch
        // input again.
        forceSelected = false;
    }


    /**
     * 对各层调用 moveTo(int, int, int)
     */
    public void moveTo(int x, int y, int frames) {
        // Every layer gets the same target and frame count, so layers that start aligned stay
        // aligned while moving.
        if (background != null) {
            background.moveTo(x, y, frames);
        }

        if (textLayer != null) {
            textLayer.moveTo(x, y, frames);
        }

        if (overlay != null) {
            overlay.moveTo(x, y, frames);
        }
    }

    /**
     * 对各层调用 scaleTo(float, float, int)
     */
    public void scaleTo(float scaleX, float scaleY, int frames) {
        if (background != null) {
            background.scaleTo(scaleX, scaleY, frames);
        }

        if (textLayer != null) {
            textLayer.scaleTo(scaleX, scaleY, frames);
        }

        if (overlay != null) {
            overlay.scaleTo(scaleX, scaleY, frames);
        }
    }

    /**
     * 以各层当前的 alpha 值为起点调用 fade(float, float, int)
     */
    public void fadeTo(float value, int count) {
        if (background != null) {
            // Each layer fades from its own current alpha, so layers with different starting
            // alphas all reach value with the same count.
            background.fade(background.alpha, value, count);
        }

        if (textLayer != null) {
            textLayer.fade(textLayer.alpha, value, count);
        }

        if (overlay != null) {
            overlay.fade(overlay.alpha, value, count);
        }
    }


    /**
     * 设置横坐标
     *
     * @param x 横坐标
     */
    public void setX(int x) {
        if (background != null) {
            // posX is set directly, with no animation, on every layer that exists.
            background.posX = x;
        }

        if (textLayer != null) {
            textLayer.posX = x;
        }

        if (overlay != null) {
            overlay.posX = x;
        }
    }

    /**
     * 设置各层的 alpha 值
     */
    public void setAlpha(float value) {
        if (background != null) {
            background.alpha = value;
        }

        if (textLayer != null) {
            textLayer.alpha = value;
        }

        if (overlay != null) {
            overlay.alpha = value;
        }
    }

    /**
     * 设置是否可见
     */
    public void setVisible(boolean visible) {
        // updateSelected reads background.visible, so hiding the button also makes it report no
        // selection.
        if (background != null) {
            background.visible = visible;
        }

        if (textLayer != null) {
            textLayer.visible = visible;
        }

        if (overlay != null) {
            overlay.visible = visible;
        }
    }

    /**
     * 设置层级
     *
     * @param layer 背景层的层级
     */
    public void setLayer(int layer) {
        if (background != null) {
            background.setLayer(layer);
        }

        if (textLayer != null) {
            // The text sits at layer + 2, above the overlay at layer + 1.
            textLayer.setLayer(layer + 2);
        }

        if (overlay != null) {
            overlay.setLayer(layer + 1);
        }
    }

    /**
     * 设置纵坐标
     */
    public void setY(int y) {
        if (background != null) {
            background.posY = y;
        }

        if (textLayer != null) {
            textLayer.posY = y;
        }

        if (overlay != null) {
            overlay.posY = y;
        }
    }

    /**
     * 描画文字
     *
     * @param text  文字
     * @param color 字体颜色
     * @param size  字号
     */
    public void drawText(String text, ArgbColor color, float size, int flags, ArgbColor extra) {
        // Requires textLayer, which exists only when the button was built with non-empty text;
        // clearing first keeps a shorter new text from leaving old pixels behind.
        this.textLayer.clearBitmap();

        this.textLayer.paint.setTextSize(size);

        // Width and height are measured after the new size is set; only the non-image centered
        // branch uses them.
        int textWidth = EngineUtil.textWidth(text, this.textLayer.paint);
        int textHeight = EngineUtil.textSize(this.textLayer.paint);

        int x = 0, y = 0;
        if (!EngineGlobals.textAsImages) {
            if (centerText) {
                // 水平居中，纵向放在剩余高度的 1/3 处
                x = (this.textLayer.width - textWidth) / 2;
                // For a 200x60 layer and text 80 wide and 24 high, x = (200 - 80) / 2 = 60 and y =
                // (60 - 24) / 3 = 12.
                y = (this.textLayer.height - textHeight) / 3;
            } else {
                // 指定字坐标
                x = this.textX;
                y = this.textY;
            }

            // 挂载字
            textLayer.drawChar(text, x, y, color, size, flags, extra);
        } else {
            // 逐字使用图片绘制，图片数需与字数一致
            if (centerText) {
                Sprite layer = this.textLayer;
                char[] chars = text.toCharArray();
                List<Bitmap> bitmaps = new ArrayList<>();
                if (null != charImages) {
                    bitmaps = (List<Bitmap>) charImages;
                }

                // Image text is drawn only when there is exactly one bitmap per char; otherwise
                // the layer stays cleared.
                if (bitmaps.size() == chars.length) {
                    // 所有字图片的总宽
                    int  left = 0;
                    for (int i = 0; i < bitmaps.size(); i++) {
                        Bitmap image = bitmaps.get(i);
                        left += image.getWidth();
                    }
                    // With glyph widths 30, 30 and 40 the total is 100, so on a 200-wide layer
                    // left = 50 and the glyphs land at x = 50, 80 and 110.
                    left = (this.textLayer.width - left) / 2;

                    int advance = 0;
                    for (int i = 0; i < chars.length; i++) {
                        char ch = chars[i];
                        Bitmap charImage = bitmaps.get(i);

                        x = left + advance;
                        // For a 60-high layer and a 20-high glyph, y = (60 - 20) / 2 - 20 = 0, one
                        // glyph height above the vertically centered position of 20.
                        y = (this.textLayer.height - charImage.getHeight()) / 2 - charImage.getHeight();
                        layer.drawGlyph(String.valueOf(ch), x, y, color, 18f, charImage, flags, extra);
                        // The layer bitmap is refreshed after every glyph, and once more when
                        // drawText ends.
                        layer.refreshBitmap(layer.bitmap);
                        advance += charImage.getWidth();
                    }
                }
            } else {
                Sprite layer = this.textLayer;
                char[] chars = text.toCharArray();
                List<Bitmap> bitmaps = new ArrayList<>();
                if (null != charImages) {
                    bitmaps = (List<Bitmap>) charImages;
                }

                if (bitmaps.size() == chars.length) {
                    // Uncentered glyphs start at textX, share the top edge textY, and each
                    // advances by the previous image's width.
                    int left = textX;
                    int advance = 0;
                    for (int i = 0; i < chars.length; i++) {
                        char ch = chars[i];
                        Bitmap charImage = bitmaps.get(i);

                        x = left + advance;
                        y = textY;
                        layer.drawGlyph(String.valueOf(ch), x, y, color, 18f, charImage, flags, extra);
                        layer.refreshBitmap(layer.bitmap);
                        advance += charImage.getWidth();
                    }
                }
            }

        }

        // This final refresh runs on every path, including when no glyph was drawn.
        this.textLayer.refreshBitmap(this.textLayer.bitmap);
    }
}
