/*
 * Mall shop scene built from ShopState.mall. createScene() loads the background, flower icon,
 * half-body image, scene buttons and item count. createItems() then builds an image for each entry
 * with a positive size, plus its price label and either a buy button or a status icon. Clicking a
 * buy button buys one unit at the entry's price through buy(). grantItem() then runs the entry's
 * effect: type 2 applies its variable operations once per unit, and type 3 grants each linked
 * entry by id. Tapping an item image opens a detail panel with the title, the description wrapped
 * to the span between the two detail buttons, and the price.
 */
package game.scene;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.android.tools.r8.PathBitmaps;

import meltera.rt.SpriteButton;
import meltera.rt.EngineUtil;

import main.rbrs.BitmapUtils;

/**
 * 鲜花商城场景（Data/Mall.bin0）：用鲜花购买条目。
 */
public class MallScene extends AbstractShopScene {
    /**
     * Set in createScene() from ShopState.mall; every other method reads its entries and layout
     * from here.
     */
    public game.data.MallData sceneData;
    public SpriteButton startButton;
    public SpriteButton endButton;

    /**
     * 显示选中条目的详情面板：标题、分行的说明文字和鲜花数量。
     */
    @Override
    public void createDetailPanel() {
        // selectedIndex is -1 while nothing is selected, so the range check below also covers "no
        // selection". It also covers an index left over from a longer list.
        int selected = selectedIndex;
        if (selected >= 0 && selected < sceneData.items.length) {
            // Both button images are loaded only to measure their widths and are recycled at once;
            // the widths set how wide the description lines may be.
            Bitmap firstButton = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"),
                    buttonStyles[sceneData.detailFirstButton.styleIndex].normalImage.name);
            int firstWidth = firstButton == null ? 0 : firstButton.getWidth();
            if (firstButton != null) firstButton.recycle();
            Bitmap secondButton = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"),
                    buttonStyles[sceneData.detailSecondButton.styleIndex].normalImage.name);
            int secondWidth = secondButton.getWidth();
            secondButton.recycle();
            game.data.ResourceName background = sceneData.detailPanel;
            // A configured panel image is stretched to the full game size, so the centering below
            // puts it at 0, 0. The 1x1 fallback is centered instead.
            detailPanel = background != null && !background.isEmpty()
                    ? new ShopSprite(BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"),
                    sceneData.detailPanel.name), meltera.rt.EngineGlobals.gameWidth, meltera.rt.EngineGlobals.gameHeight))
                    : new ShopSprite(EngineUtil.newBitmap(1, 1));
            ShopSprite panel = detailPanel;
            panel.posX = (meltera.rt.EngineGlobals.gameWidth - panel.width) / 2;
            panel.posY = (meltera.rt.EngineGlobals.gameHeight - panel.height) / 2;
            panel.setLayer(6007);
            // The title x centers the measured name inside the panel and adds posX. For example, a
            // panel 960 wide, a title 200 wide and posX 0 give x 380, and the title row is fixed
            // at y 320.
            game.data.MallItem[] entries = sceneData.items;
            //标题居中显示
            panel.drawChar(entries[selectedIndex].name,
                    (panel.width - main.rbrs.BitmapFont.measureText(entries[selectedIndex].name,
                    entries[selectedIndex].fontSize)) / 2 + detailPanel.posX, 320,
                    main.rbrs.GameState.gameData.system.uiTextColor,
                    sceneData.items[selectedIndex].fontSize, textEffect, effectColor);
            int textWidth = main.rbrs.BitmapFont.measureText(entries[selectedIndex].description, entries[selectedIndex].fontSize);
            int firstX = sceneData.detailFirstButton.x;
            int left = sceneData.detailSecondButton.x;
            // The text span runs from the leftmost button to the right edge of the other button.
            // With the first button at x 100 and the second at x 400, each 120 wide, lineWidth is
            // 420 and left is 100.
            int lineWidth;
            //说明文字的宽度为两个按钮之间覆盖的范围
            if (firstX > left) {
                lineWidth = firstX + firstWidth - left;
            } else {
                lineWidth = left + secondWidth - firstX;
                left = firstX;
            }
            int extraLine = textWidth % lineWidth != 0 ? 1 : 0;
            // An empty description measures 0 and gives no lines. Any text no wider than lineWidth
            // gives exactly one line, which holds the whole string.
            String[] lines = new String[textWidth / lineWidth + extraLine];
            int length = lines.length;
            if (length == 1) {
                lines[0] = sceneData.items[selectedIndex].description;
            } else {
                // Several lines are split by character count, not by measured width: lineWidth /
                // fontSize characters per line, so 420 / 30 gives 14. The last slice is cut at the
                // end of the string.
                int charsPerLine = lineWidth / sceneData.items[selectedIndex].fontSize;
                int start = 0;
                for (int line = 0; line < length; line++) {
                    int end = (line + 1) * charsPerLine;
                    if (end > sceneData.items[selectedIndex].description.length()) {
                        end = sceneData.items[selectedIndex].description.length();
                    }
                    lines[line] = sceneData.items[selectedIndex].description.substring(start, end);
                    start = end;
                }
            }
            for (int line = 0; line < length; line++) {
                int size = sceneData.items[selectedIndex].fontSize;
                // Description rows start one and a half font sizes below the title row at 320 and
                // step by size + 5, so size 20 gives rows at 350, 375 and 400.
                int top = size * 3 / 2 + 320;
                panel.drawChar(lines[line], left, (size + 5) * line + top,
                        main.rbrs.GameState.gameData.system.uiTextColor, size, textEffect, effectColor);
            }
            // The icon and the price text sit two price-font sizes above the first detail button's
            // y, starting at the description's left edge. The price text moves right by the icon's
            // width.
            if (flowerIcon != null) {//鲜花图标
                panel.pasteBitmap(flowerIcon, left,
                        sceneData.detailFirstButton.y - sceneData.items[selectedIndex].priceFontSize * 2);
                left += flowerIcon.getWidth();
            }
            String countText = sceneData.items[selectedIndex].price + " 朵";
            int countSize = sceneData.items[selectedIndex].priceFontSize;
            panel.drawChar(countText, left, sceneData.detailFirstButton.y - countSize * 2,
                    main.rbrs.GameState.gameData.system.uiTextColor, countSize, textEffect, effectColor);
            panel.refreshBitmap(panel.bitmap);
        }
    }

    /**
     * 执行条目效果：类型 2 按数量执行变量操作，类型 3 依次执行逗号分隔的多个条目。
     */
    public final void handleEntry(game.data.MallItem entry, int value) {
        // Null entries are skipped, which also covers a linked id whose lookup in itemsById
        // returns null.
        if (entry == null) {
            return;
        }
        if (entry.effectType == 2) {
            // value is the number of units bought, so the operation list runs once per unit.
            applyOperations(entry.variableOperations, value);
        } else if (entry.effectType == 3) {
            // linkedItemIds is a comma-separated list; each part is used exactly as split and
            // looked up in sceneData.itemsById.
            String[] names = entry.linkedItemIds.split(",");
            for (String name : names) {
                // Each linked entry is granted one unit whatever the outer amount was, and a
                // linked entry of type 3 expands its own links in turn.
                handleEntry(sceneData.itemsById.get(name), 1);
            }
        }
    }

    /**
     * 条目图片。
     */
    @Override
    public void createItems() {
        int count = itemCount;
        // The four parallel arrays are sized to itemCount, which createScene() set earlier in
        // init().
        itemImages = new ShopSprite[count];
        priceLabels = new meltera.rt.Sprite[count];
        itemIcons = new meltera.rt.Sprite[count];
        buyButtons = new SpriteButton[count];
        for (int i = 0; i < itemCount; i++) {
            // An entry without a positive width and height leaves null in every array slot; later
            // loops and helpers check for null.
            if (sceneData.items[i].width <= 0 || sceneData.items[i].height <= 0) {//尺寸无效，不创建
                continue;
            }
            Bitmap image;
            // Without an image, the item gets a blank bitmap of the entry's size, so the name and
            // icons still have a surface to draw on.
            if (sceneData.items[i].image != null && !sceneData.items[i].image.isEmpty()) {
                image = BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.items[i].image.name),
                        sceneData.items[i].width, sceneData.items[i].height);
            } else {
                image = EngineUtil.newBitmap(sceneData.items[i].width, sceneData.items[i].height);
            }
            itemImages[i] = new ShopSprite(image);
            // Item images use the entry's absolute x and y. The price label and buy button
            // positions below are offsets added to these.
            itemImages[i].posX = sceneData.items[i].x;
            itemImages[i].posY = sceneData.items[i].y;
            itemImages[i].setLayer(6002);
            // The plain overlay is scaled to its own size and pasted at its own offset inside the
            // item image.
            if (sceneData.items[i].overlay != null && !sceneData.items[i].overlay.isEmpty()) {
                Bitmap overlay = BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.items[i].overlay.name),
                        sceneData.items[i].overlayWidth, sceneData.items[i].overlayHeight);
                itemImages[i].pasteBitmap(overlay, sceneData.items[i].overlayX, sceneData.items[i].overlayY);
            }
            if (sceneData.items[i].centerOverlay != null && !sceneData.items[i].centerOverlay.isEmpty()) {//居中叠加的图片
                Bitmap overlay = BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.items[i].centerOverlay.name),
                        sceneData.items[i].centerOverlayWidth, sceneData.items[i].centerOverlayHeight);
                // The centered overlay is placed at half the size difference, so an item of
                // 200x100 with an overlay of 80x40 gets it at 60, 30.
                itemImages[i].pasteBitmap(overlay, (sceneData.items[i].width - sceneData.items[i].centerOverlayWidth) / 2,
                        (sceneData.items[i].height - sceneData.items[i].centerOverlayHeight) / 2);
            }
            if (flowerIcon != null) {//鲜花图标
                itemImages[i].pasteBitmap(flowerIcon, sceneData.items[i].flowerIconX, sceneData.items[i].flowerIconY);
            }
            itemImages[i].drawChar(sceneData.items[i].name, sceneData.items[i].nameX, sceneData.items[i].nameY,
                    main.rbrs.GameState.gameData.system.uiTextColor, sceneData.items[i].fontSize,
                    textEffect, effectColor);
            itemImages[i].refreshBitmap(itemImages[i].bitmap);
            // Runs only after itemImages[i] is assigned, because both helpers return early when that
            // slot is null.
            createPriceLabel(i);
            createItemIcon(i);
        }
    }

    /**
     * 右侧剩余鲜花数。
     */
    @Override
    public void createBalanceLabel() {
        Paint paint;
        int labelWidth, labelHeight, iconHeight;
        String text;

        // The label's height is the larger of the font's line spacing and the icon's height. Its
        // width runs from flowerLabelX to the end of the count text.
        paint = new Paint();
        paint.setTextSize(sceneData.flowerLabelFontSize);
        labelHeight = (int) paint.getFontSpacing();
        if (flowerIcon == null) {
            iconHeight = 0;
        } else {
            iconHeight = flowerIcon.getHeight();
        }
        text = main.box.data.AppGlobals.flowerCount + " 朵";
        // For example, the label at x 600, the count at x 700 and count text 50 wide give a width
        // of 150.
        labelWidth = sceneData.flowerCountX - sceneData.flowerLabelX + (int) paint.measureText(text);
        if (labelHeight <= iconHeight) {
            labelHeight = iconHeight;
        }
        balanceLabel = new ShopSprite(EngineUtil.newBitmap(labelWidth, labelHeight));
        balanceLabel.posX = sceneData.flowerLabelX;
        balanceLabel.posY = sceneData.flowerLabelY;
        balanceLabel.setLayer(6006);
        balanceLabel.drawChar("剩余鲜花", 0, 0, main.rbrs.GameState.gameData.system.uiTextColor,
                sceneData.flowerLabelFontSize, textEffect, effectColor);
        if (flowerIcon != null) {
            // The icon is centered vertically inside the label: a label 40 high and an icon 30
            // high put it at y 5. The count is placed relative to the label's own origin.
            balanceLabel.pasteBitmap(flowerIcon, sceneData.flowerIconX - sceneData.flowerLabelX, (labelHeight - iconHeight) / 2);
        }
        balanceLabel.drawChar(text, sceneData.flowerCountX - sceneData.flowerLabelX, sceneData.flowerCountY - sceneData.flowerLabelY,
                main.rbrs.GameState.gameData.system.uiTextColor, sceneData.flowerLabelFontSize,
                textEffect, effectColor);
        balanceLabel.refreshBitmap(balanceLabel.bitmap);
    }

    /**
     * 购买成功后按序号发放条目：执行条目效果。
     */
    @Override
    public void grantItem(int index, int amount) {
        // index is used on sceneData.items directly and is not range-checked here.
        handleEntry(sceneData.items[index], amount);
    }

    /**
     * 释放所有条目的图片和按钮。
     */
    @Override
    public void releaseItems() {
        // All four arrays are created together with the same length in createItems(), so one
        // length bounds them all. Setting them to null afterwards makes updateBuyButtons() return
        // false until they are rebuilt.
        for (int i = 0; i < buyButtons.length; i++) {
            if (itemImages[i] != null) {
                itemImages[i].release();
            }
            if (priceLabels[i] != null) {
                priceLabels[i].release();
            }
            if (itemIcons[i] != null) {
                itemIcons[i].release();
            }
            if (buyButtons[i] != null) {
                buyButtons[i].release();
            }
        }
        itemImages = null;
        priceLabels = null;
        itemIcons = null;
        buyButtons = null;
    }

    /**
     * 更新条目按钮，有按钮被点击时返回 true。
     */
    @Override
    public boolean updateBuyButtons() {
        // The buttons do not exist before createItems() runs or after releaseItems() has released
        // them.
        if (buyButtons == null) {
            return false;
        }
        int i = 0;
        while (i < buyButtons.length) {
            if (buyButtons[i] != null) {
                buyButtons[i].updateSelected();
                // Only the first clicked button in index order is handled. It becomes the
                // selection that buy() charges for and grants.
                if (buyButtons[i].isClicked()) {
                    selectedIndex = i;
                    // quantity is reset to 1 first, so each click buys exactly one unit at the
                    // entry's price.
                    quantity = 1;
                    buy(sceneData.items[i].price);
                    return true;
                }
            }
            i++;
        }
        return false;
    }

    /**
     * 条目上的鲜花数量文字。
     */
    @Override
    public void createPriceLabel(int index) {
        int posX, posY, width;
        String text;
        Paint paint;
        // Slots whose item image was skipped in createItems() get no price label.
        if (itemImages[index] == null || index > itemCount) {
            return;
        }
        // The old label is released before being replaced, so each refresh from update() draws one
        // label per item.
        if (priceLabels[index] != null) {
            priceLabels[index].release();
        }
        text = sceneData.items[index].price + " 朵";
        paint = new Paint();
        paint.setTextSize(sceneData.items[index].priceFontSize);
        width = (int) paint.measureText(text);
        // Price offsets are relative to the item's origin: an item at 100, 200 with an offset of
        // 10, 60 puts the label at 110, 260.
        posX = sceneData.items[index].priceX + sceneData.items[index].x;
        posY = sceneData.items[index].priceY + sceneData.items[index].y;
        // The bitmap is just wide enough for the measured text and one line of font spacing at
        // priceFontSize.
        priceLabels[index] = new meltera.rt.Sprite(EngineUtil.newBitmap(width, (int) paint.getFontSpacing()));
        priceLabels[index].posX = posX;
        priceLabels[index].posY = posY;
        priceLabels[index].setLayer(6003);
        priceLabels[index].drawChar(text, 0, 0, main.rbrs.GameState.gameData.system.uiTextColor,
                sceneData.items[index].priceFontSize, textEffect, effectColor);
    }

    /**
     * 创建或更新条目的状态图片或按钮。
     */
    @Override
    public void createItemIcon(int index) {
        if (itemImages[index] == null || index > itemCount) {
            return;
        }
        // The old icon and the old button are both released because the branch chosen below can
        // change between refreshes, for example once purchaseCounts[index] is no longer 0.
        if (itemIcons[index] != null) {
            itemIcons[index].release();
        }
        if (buyButtons[index] != null) {
            buyButtons[index].release();
        }
        //根据数据库创建不同内容
        int posX, posY;
        posX = sceneData.items[index].buyButton.x + sceneData.items[index].x;
        posY = sceneData.items[index].buyButton.y + sceneData.items[index].y;
        // There are three outcomes. displayMode 2 shows a fixed image. A type-2 entry that is
        // repeatable or never bought shows a clickable buy button. Every other case shows the
        // sold-out image. A missing image in either icon branch falls back to a 1x1 bitmap.
        if (sceneData.items[index].displayMode == 2) {
            if (sceneData.items[index].fixedImage != null && !sceneData.items[index].fixedImage.isEmpty()) {
                itemIcons[index] = new meltera.rt.Sprite(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.items[index].fixedImage.name));
            } else {
                itemIcons[index] = new meltera.rt.Sprite(EngineUtil.newBitmap(1, 1));
            }
            itemIcons[index].posX = posX;
            itemIcons[index].posY = posY;
            itemIcons[index].setLayer(6004);
        } else if (sceneData.items[index].effectType == 2 &&
                (sceneData.items[index].repeatable || ShopState.purchaseCounts[index] == 0)) {//可点击的按钮
            buyButtons[index] = new SpriteButton(
                    PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), buttonStyles[sceneData.items[index].buyButton.styleIndex].normalImage.name),
                    PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), buttonStyles[sceneData.items[index].buyButton.styleIndex].pressedImage.name),
                    "", null,
                    true, false, textEffect, effectColor
            );
            buyButtons[index].setX(posX);
            buyButtons[index].setY(posY);
            buyButtons[index].setLayer(6004);
            return;
        } else {
            if (sceneData.items[index].soldOutImage != null && !sceneData.items[index].soldOutImage.isEmpty()) {
                itemIcons[index] = new meltera.rt.Sprite(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.items[index].soldOutImage.name));
            } else {
                itemIcons[index] = new meltera.rt.Sprite(EngineUtil.newBitmap(1, 1));
            }
            itemIcons[index].posX = posX;
            itemIcons[index].posY = posY;
            itemIcons[index].setLayer(6004);
        }
    }

    /**
     * This scene keeps no extra detail controls, so closeDetail() has nothing more to free here.
     */
    @Override
    public void releaseDetailControls() {}

    /**
     * 释放场景按钮。
     */
    @Override
    public void releaseExtras() {
        // Both fields are cleared after release, so a second call skips them.
        if (startButton != null) {
            startButton.release();
            startButton = null;
        }
        if (endButton != null) {
            endButton.release();
            endButton = null;
        }
    }

    /**
     * The detail panel stays unchanged after createDetailPanel(); the base update() closes it on a
     * tap or the back key.
     */
    @Override
    public void updateDetail() {}

    /**
     * 创建背景、鲜花数、半身图和场景按钮。
     */
    @Override
    public void createScene() {
        // ShopState.mall has to be loaded before this scene initializes, since every field read
        // below goes through sceneData.
        sceneData = ShopState.mall;

        // -1 stands for no selection, and both createDetailPanel() and buy() test the index range
        // before using it.
        selectedIndex = -1;
        if (sceneData.background != null && !sceneData.background.isEmpty()) {//背景图片
            background = new meltera.rt.Sprite(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.background.name));
        } else {
            background = new meltera.rt.Sprite(EngineUtil.newBitmap(1, 1));
        }
        background.setLayer(6000);
        // flowerIcon stays null without a configured icon, and every step that draws it checks for
        // null.
        if (sceneData.flowerIcon != null && !sceneData.flowerIcon.isEmpty()) {//鲜花图标
            flowerIcon = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.flowerIcon.name);
        }
        // createBalanceLabel() reads flowerIcon, so the icon is loaded first.
        createBalanceLabel();//剩余鲜花数
        if (sceneData.halfBodyImage != null && !sceneData.halfBodyImage.isEmpty()) {//右下角的半身图
            extraLayer = new meltera.rt.Sprite(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Half/"), sceneData.halfBodyImage.name));
        } else {
            extraLayer = new meltera.rt.Sprite(EngineUtil.newBitmap(1, 1));
        }
        // Anchored to the bottom-right corner: an image of 300x500 in a game of 960x640 is placed
        // at 660, 140.
        extraLayer.posX = meltera.rt.EngineGlobals.gameWidth - extraLayer.width;
        extraLayer.posY = meltera.rt.EngineGlobals.gameHeight - extraLayer.height;
        extraLayer.setLayer(6001);

        // Each scene button takes its normal and pressed images from the configured button style
        // and is placed at the configured position.
        startButton = new SpriteButton(
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), buttonStyles[sceneData.startButton.styleIndex].normalImage.name),
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), buttonStyles[sceneData.startButton.styleIndex].pressedImage.name),
                "", null,
                false, true, textEffect, effectColor
        );
        startButton.setX(sceneData.startButton.x);
        startButton.setY(sceneData.startButton.y);
        startButton.setLayer(6005);

        endButton = new SpriteButton(
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), buttonStyles[sceneData.endButton.styleIndex].normalImage.name),
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), buttonStyles[sceneData.endButton.styleIndex].pressedImage.name),
                "", null,
                false, true, textEffect, effectColor
        );
        endButton.setX(sceneData.endButton.x);
        endButton.setY(sceneData.endButton.y);
        endButton.setLayer(6005);

        // exitButton is the base class field that update() polls to dispose this scene and switch
        // to GameScene.
        exitButton = new SpriteButton(
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), buttonStyles[sceneData.exitButton.styleIndex].normalImage.name),
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), buttonStyles[sceneData.exitButton.styleIndex].pressedImage.name),
                "", null,
                false, true, textEffect, effectColor
        );
        exitButton.setX(sceneData.exitButton.x);
        exitButton.setY(sceneData.exitButton.y);
        exitButton.setLayer(6005);
        // If there is no entry list, itemCount keeps its previous value.
        if (sceneData.items != null) {
            itemCount = sceneData.items.length;
        }
    }
}
