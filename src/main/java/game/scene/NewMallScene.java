/*
 * Builds a shop screen priced in flowers from ShopState.newMall, filling the hooks that
 * AbstractShopScene declares for creating, updating and releasing its pieces. createScene loads
 * the shared sprites and sizes one slot per item in each per-item array, and createItems fills
 * those slots; createPriceLabel and createItemIcon can rebuild a single slot later. A click on a
 * buy button selects the item, sets the quantity to 1 and calls buy with the price. The detail
 * panel, the quantity steppers and updateTotalLabel all work from the shared selectedIndex and
 * quantity. grantItem applies a bought item's variable operations and follows linked items
 * recursively, and the release methods release sprites, recycle bitmaps and null the fields.
 */
package game.scene;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.android.tools.r8.PathBitmaps;

import meltera.rt.SpriteButton;
import meltera.rt.Sprite;
import meltera.rt.EngineUtil;
import meltera.rt.ArgbColor;

import game.data.NewMallData;
import game.data.NewMallItem;

import java.util.ArrayList;
import java.util.List;

import main.rbrs.BitmapUtils;

public class NewMallScene extends AbstractShopScene {

    /** 场景数据 */
    public NewMallData sceneData;

    /**
     * Per-item arrays are sized in createScene, but name and owned slots stay null when showNames
     * or showExtraText is off, which releaseItems allows for.
     */
    public Sprite[] nameLabels; // 商品名称

    public Sprite[] ownedLabels; // 拥有库存

    /**
     * Stays null when no title image is set; releaseExtras checks for that.
     */
    public Sprite  titlePicture; // 标题

    @Override
    public void createScene() {
        sceneData = ShopState.newMall;
        // itemCount fixes the length of every per-item array below and bounds each loop over the
        // items.
        itemCount = sceneData.items.length;
        // 鲜花图标
        if (sceneData.flowerIcon != null && !sceneData.flowerIcon.isEmpty()) {
            flowerIcon = PathBitmaps.loadBitmap(
                    PathBitmaps.newBuilder("Graphics/UI/"), sceneData.flowerIcon.name);
        }
        // 背景图
        background = new Sprite(PathBitmaps.loadBitmap(PathBitmaps.newBuilder(
                "Graphics/UI/"), sceneData.background.name));
        // Layers stack background 6000, extra layer 6001, title 6002, item images 6003, icons and
        // buy buttons 6004, prices 6005, names 6006, owned text 6007, balance 6008, exit 6009,
        // then the detail panel, quantity and total at 6010 to 6012.
        background.setLayer(6000);
        // 附加图层
        if (! sceneData.hideExtraLayer) {
            extraLayer = new Sprite(PathBitmaps.loadBitmap(PathBitmaps.newBuilder(
                    "Graphics/UI/"), sceneData.extraLayer.name));
            extraLayer.posX = sceneData.extraLayerX;
            extraLayer.posY = sceneData.extraLayerY;
            extraLayer.setLayer(6001);
        }
        // 按钮
        exitButton = new SpriteButton(
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"),
                        buttonStyles[sceneData.exitButton.styleIndex].normalImage.name),
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"),
                        buttonStyles[sceneData.exitButton.styleIndex].pressedImage.name), "", null, false, true,
                textEffect, effectColor);
        exitButton.setX(sceneData.exitButton.x);
        exitButton.setY(sceneData.exitButton.y);
        exitButton.setLayer(6009);
        // 标题图
        if (sceneData.titleImage!=null && ! sceneData.titleImage.isEmpty()) {
            // The title image is scaled to titleWidth by titleHeight before it becomes a sprite.
            titlePicture = new Sprite(BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(
                    PathBitmaps.newBuilder("Graphics/UI/"), sceneData.titleImage.name),
                    sceneData.titleWidth, sceneData.titleHeight));
            titlePicture.posX = sceneData.titleX;
            titlePicture.posY = sceneData.titleY;
            titlePicture.setLayer(6002);
        }
        // 各商品显示对象
        itemImages = new ShopSprite[itemCount];
        priceLabels = new Sprite[itemCount];
        nameLabels = new Sprite[itemCount];
        ownedLabels = new Sprite[itemCount];
        itemIcons = new Sprite[itemCount];
        buyButtons = new SpriteButton[itemCount];

        // 将数字贴图横向切分为 0-9 十张
        if (sceneData.detailPanel.useDigitImages && sceneData.detailPanel.digitImages != null && !sceneData.detailPanel.digitImages.isEmpty()) {
            // The atlas is cut into ten equal strips: a 200-pixel-wide image gives 20-pixel
            // digits, with digit i starting at x = i * 20. Integer division drops any leftover
            // width, and updateDetail indexes the strips directly by digit value.
            Bitmap numAtlas = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.detailPanel.digitImages.name);
            if (numAtlas != null) {
                digitBitmaps = new Bitmap[10];
                int width = numAtlas.getWidth() / 10;
                int height = numAtlas.getHeight();
                for (int i = 0; i < 10; i++) {
                    digitBitmaps[i] = Bitmap.createBitmap(numAtlas, i * width, 0, width, height);
                }
                // Only the ten slices are kept; the atlas is recycled once they are cut.
                numAtlas.recycle();
            }
        }
    }

    /** 初始化剩余鲜花栏 */
    @Override
    public void createBalanceLabel() {
        Paint paint = new Paint();
        int w, fontSize = sceneData.flowerLabelStyle.fontSize;
        paint.setTextSize(fontSize);
        int h1 = (int) paint.getFontSpacing();
        int h2 = (null == flowerIcon) ? 0 : flowerIcon.getHeight();
        String balanceText = main.box.data.AppGlobals.flowerCount + " 朵";
        // 文字宽度
        int w1 = (int) paint.measureText(balanceText);
        w1 += sceneData.flowerCountX;
        // The bitmap spans from flowerLabelX to the end of the count text: with flowerLabelX 100,
        // flowerCountX 220 and a 60-pixel count it is 220 + 60 - 100 = 180 wide. Its height is the
        // taller of one text line and the icon.
        w = w1 - sceneData.flowerLabelX;
        int h = h1>h2 ? h1 : h2;
        balanceLabel = new ShopSprite(EngineUtil.newBitmap(w, h));

        balanceLabel.posX = sceneData.flowerLabelX;
        balanceLabel.posY = sceneData.flowerLabelY;
        balanceLabel.setLayer(6008);
        // Text and icon are each centred vertically: a 30-pixel line beside a 40-pixel icon is
        // drawn at y 5 and the icon at y 0. All x positions are made relative to flowerLabelX
        // because the sprite itself sits there.
        int h3 = (h-h1) / 2;
        balanceLabel.drawChar("剩余鲜花", 0, h3, new ArgbColor(sceneData.flowerLabelStyle.color),
                sceneData.flowerLabelStyle.fontSize, textEffect, effectColor);

        if(null != flowerIcon){
            int h21 = (h-h2) / 2;
            balanceLabel.pasteBitmap(flowerIcon, sceneData.flowerIconX-sceneData.flowerLabelX, h21);
        }
        balanceLabel.drawChar(balanceText, sceneData.flowerCountX-sceneData.flowerLabelX, h3, new ArgbColor(sceneData.flowerLabelStyle.color),
                sceneData.flowerLabelStyle.fontSize, textEffect, effectColor);

        balanceLabel.refreshBitmap(balanceLabel.bitmap);
    }

    /** 购买成功后发放商品 */
    @Override
    public void grantItem(int index, int amount){
        // index picks the bought item from sceneData.items; applyItem does the work.
        applyItem(sceneData.items[index], amount);
    }

    public final void applyItem(NewMallItem item, int amount) {
        if(null != item){
            // Type 2 passes amount to applyOperations. Type 3 splits linkedItemIds at commas and
            // applies each linked item from itemsById with amount 1, whatever amount was bought.
            // An unknown id gives null, which the null check skips: "a,b" with only "a" known
            // applies "a" once. Linked type 3 items recurse further, and other types do nothing.
            switch (item.effectType){
                case 2: // 单个关联项
                    applyOperations(item.variableOperations,amount); break;
                case 3: // 逗号分隔的多个关联项
                    String[] keys = item.linkedItemIds.split(",");
                    for (String key : keys) {
                        item = sceneData.itemsById.containsKey(key) ?
                                sceneData.itemsById.get(key) : null;
                        applyItem(item,1);
                    }
                    break;
            }
        }
    }

    /** 初始化商品列表 */
    @Override
    public void createItems(){
        Paint paint;
        for (int i = 0; i < itemCount; i++) {
            NewMallItem pData = sceneData.items[i];
            // 颜色
            if(null!=pData.image.name
                    && !pData.image.isEmpty()){
                // The item image is scaled to the item's width and height. Without an image name,
                // a blank bitmap of that size keeps the slot non-null, which createPriceLabel and
                // createItemIcon test for.
                Bitmap bt0 = BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(PathBitmaps
                                .newBuilder("Graphics/UI/"), pData.image.name),
                        pData.width, pData.height);
                itemImages[i] = new ShopSprite(bt0);
            } else {
                itemImages[i] = new ShopSprite(
                        EngineUtil.newBitmap(pData.width, pData.height));
            }
            itemImages[i].posX = pData.x;
            itemImages[i].posY = pData.y;
            itemImages[i].setLayer(6003);
            // 灰色
            if(null!=pData.greyLayer && ! pData.greyLayer.isEmpty()){
                Bitmap bt1 = BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(PathBitmaps
                                .newBuilder("Graphics/UI/"), pData.greyLayer.name),
                        pData.greyLayerWidth, pData.greyLayerHeight);
                itemImages[i].pasteBitmap(bt1, pData.greyLayerX, pData.greyLayerY);
                bt1.recycle();
            }
            // 边框
            if(sceneData.showBorders && null!=pData.border &&
                    !pData.border.isEmpty()){
                Bitmap bt2 = BitmapUtils.scaleBitmap(
                        PathBitmaps.loadBitmap(
                                PathBitmaps.newBuilder("Graphics/UI/"),
                                pData.border.name), pData.borderWidth, pData.borderHeight);
                itemImages[i].pasteBitmap(bt2, pData.borderX, pData.borderY);
                bt2.recycle();
            }
            itemImages[i].refreshBitmap(itemImages[i].bitmap);

            // 拥有
            int ownedWidth;
            paint = new Paint();
            // The owned-count label is created only when this flag is set. Otherwise
            // ownedLabels[i] stays null, and the release code checks for that.
            if(sceneData.showExtraText) {
                paint.setTextSize(pData.extraTextStyle.fontSize);
                ownedWidth = (int)paint.measureText(pData.extraText);
                int ownedHeight = (int)paint.getFontSpacing();
                ownedLabels[i] = new Sprite(EngineUtil.newBitmap(ownedWidth, ownedHeight));
                // Label positions are offsets added to the item's x and y, so each label moves
                // with its item.
                ownedLabels[i].posX = pData.extraTextX + pData.x ;
                ownedLabels[i].posY = pData.extraTextY + pData.y;
                ownedLabels[i].setLayer(6007);
                ownedLabels[i].drawChar(pData.extraText, 0, 0, new ArgbColor(pData.extraTextStyle.color),
                        pData.extraTextStyle.fontSize, textEffect, effectColor);
            }

            // 名称
            if(sceneData.showNames){
                int sd = pData.nameStyle.fontSize;
                paint.setTextSize(sd);
                // sd first holds the font size and then the font spacing, which is used as the
                // line step, so line j is drawn at y = j * sd.
                sd = (int)paint.getFontSpacing();
                int nameWidth = pData.nameArea.width;
                // The bitmap is the name area's width by its height.
                int nameHeight = pData.nameArea.height;
                nameLabels[i] = new Sprite(EngineUtil.newBitmap(nameWidth, nameHeight));
                nameLabels[i].posX = pData.nameArea.x + pData.x;
                nameLabels[i].posY = pData.nameArea.y + pData.y;
                nameLabels[i].setLayer(6006);
                List<String> lstLine = wrapText(pData.name,
                        pData.nameStyle.fontSize,
                        pData.nameArea.width);
                for (int j = 0; j < lstLine.size(); j++) {
                    nameLabels[i].drawChar(lstLine.get(j), 0, j*sd,
                            new ArgbColor(pData.nameStyle.color),
                            pData.nameStyle.fontSize, textEffect, effectColor);
                }
            }

            // 鲜花图标
            if(null != flowerIcon){
                itemImages[i].pasteBitmap(flowerIcon, pData.flowerIconX, pData.flowerIconY);
            }

            // 价格文字与图标/按钮
            createPriceLabel(i);
            // This and createPriceLabel skip the slot when itemImages[i] is null and release any
            // older sprite first, so either can be called again for the same index.
            createItemIcon(i);
        }
    }

    // 数量编辑按钮
    public SpriteButton minusButton;
    public SpriteButton plusButton;

    // 数字贴图缓存
    public Bitmap[] digitBitmaps;

    // 数量数字
    public ShopSprite   quantityLabel;

    // 检测商品按钮点击
    @Override
    public boolean updateBuyButtons() {
        if (itemCount <= 0)
            return false;
        for (int i = 0; i < itemCount; i++) {
            if (buyButtons[i] != null) {
                // updateSelected runs on each button before isClicked. The loop stops at the first
                // clicked button, so at most one purchase starts per update.
                buyButtons[i].updateSelected();
                if (buyButtons[i].isClicked()) {
                    selectedIndex = i;
                    // Every new selection starts at quantity 1, so buy() charges the unit
                    // price once.
                    quantity = 1;
                    buy(sceneData.items[selectedIndex].price*quantity);
                    return true;
                }
            }
        }

        return false;
    }

    // 初始化选中商品的详情面板
    @Override
    public void createDetailPanel() {
        // This guards the index used for sceneData.items below. Without a selection, no panel is
        // built.
        if(selectedIndex<0 || selectedIndex>=sceneData.items.length) return;
        // 初始数量
        quantity = sceneData.detailPanel.startQuantity;
        // A startQuantity of 0 or less is raised to 1.
        if(1>quantity) quantity = 1;

        // 面板底图
        NewMallItem pData = sceneData.items[selectedIndex];
        if(null!=sceneData.detailPanel.background && ! sceneData.detailPanel.background.isEmpty()){
            detailPanel = new ShopSprite(
                    PathBitmaps.loadBitmap(
                            PathBitmaps.newBuilder("Graphics/UI/"), sceneData.detailPanel.background.name));
        } else {
            // When no panel image is set, a blank screen-sized bitmap is used so the later draw
            // calls still have a target.
            detailPanel = new ShopSprite(EngineUtil.newBitmap(
                    meltera.rt.EngineGlobals.gameWidth, meltera.rt.EngineGlobals.gameHeight));
        }
        detailPanel.setLayer(6010);
        // 面板附加图
        if(null!=sceneData.detailPanel.extraImage && !sceneData.detailPanel.extraImage.isEmpty()){
            Bitmap bt1 = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.detailPanel.extraImage.name);
            // The extra image and the border use panel-specific sizes and positions, not the
            // item's own, and each is recycled after pasting.
            bt1 = BitmapUtils.scaleBitmap(bt1,sceneData.detailPanel.extraImageWidth, sceneData.detailPanel.extraImageHeight);
            detailPanel.pasteBitmap(bt1, sceneData.detailPanel.extraImageX, sceneData.detailPanel.extraImageY);
            bt1.recycle();
        }
        // 商品边框图
        if(sceneData.detailPanel.showBorder && null!=pData.border && !pData.border.isEmpty()){
            Bitmap bt1 = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), pData.border.name);
            bt1 = BitmapUtils.scaleBitmap(bt1,sceneData.detailPanel.borderWidth, sceneData.detailPanel.borderHeight);
            detailPanel.pasteBitmap(bt1, sceneData.detailPanel.borderX, sceneData.detailPanel.borderY);
            bt1.recycle();
        }
        // 商品附加文字
        if(sceneData.detailPanel.showExtraText){
            detailPanel.drawChar(pData.extraText, sceneData.detailPanel.extraTextX,
                    sceneData.detailPanel.extraTextY, new ArgbColor(pData.extraTextStyle.color),
                    pData.extraTextStyle.fontSize, textEffect, effectColor);
        }
        // 商品文字，按宽度换行
        if(sceneData.detailPanel.showDescription){
            // The item's name is wrapped to the description area's width, and line j is drawn at
            // cy + j times the font spacing.
            int cx = sceneData.detailPanel.descriptionArea.x;
            int cy = sceneData.detailPanel.descriptionArea.y;
            Paint paint = new Paint();
            paint.setTextSize(pData.nameStyle.fontSize);
            int sd = (int)paint.getFontSpacing();
            List<String> lstLine = wrapText(pData.name,
                    pData.nameStyle.fontSize,
                    sceneData.detailPanel.descriptionArea.width);
            for (int j = 0; j < lstLine.size(); j++) {
                detailPanel.drawChar(lstLine.get(j), cx, cy+j*sd,
                        new ArgbColor(pData.nameStyle.color),
                        pData.nameStyle.fontSize, textEffect, effectColor);
            }
        }
        // 鲜花图标
        if(null != flowerIcon && !flowerIcon.isRecycled()){
            detailPanel.pasteBitmap(flowerIcon, sceneData.detailPanel.flowerIconX, sceneData.detailPanel.flowerIconY);
        }
        // 总价
        detailPanel.drawChar("总价:", sceneData.detailPanel.totalLabelX,
                sceneData.detailPanel.totalLabelY, new ArgbColor(pData.priceStyle.color),
                pData.priceStyle.fontSize, textEffect, effectColor);
        // The panel is refreshed first; updateTotalLabel then builds the separate total sprite on
        // layer 6012 above it.
        detailPanel.refreshBitmap(detailPanel.bitmap);
        // 刷新价格
        updateTotalLabel();
    }


    // 数量加减
    @Override
    public void updateDetail(){
        // 点击减
        boolean quantityChanged = false;
        if(minusButton!=null){
            minusButton.updateSelected();
            if(minusButton.isClicked()){
                // Quantity wraps within 1 to 99: minus at 1 gives 99, and plus at 99 gives 1.
                quantity --; if(1>quantity) quantity = 99;
                quantityChanged = true;
            }
        }
        // 点击加
        if(plusButton!=null){
            plusButton.updateSelected();
            if(plusButton.isClicked()){
                quantity++; if(99< quantity) quantity = 1;
                quantityChanged = true;
            }
        }
        if(quantityChanged){
            // The total is redrawn on any change, but the return below skips rebuilding the
            // quantity sprite unless both steppers exist.
            updateTotalLabel();
            // 数量数字
            if(plusButton == null || minusButton == null) return;
            if(quantityLabel != null)
                quantityLabel.release();
            String str = "" + quantity;
            if(sceneData.detailPanel.useDigitImages && digitBitmaps != null) {
                // The bitmap is one digit wide per character: "42" gets twice the digit width,
                // with digit 4 pasted at x 0 and digit 2 at one digit width. Each character is
                // parsed back into its index in digitBitmaps.
                Bitmap numberBitmap = EngineUtil.newBitmap(digitBitmaps[0].getWidth() * str.length(), digitBitmaps[0].getHeight());
                quantityLabel = new ShopSprite(numberBitmap);
                for (int i = 0; i < str.length(); i++) {
                    quantityLabel.pasteBitmap(digitBitmaps[Integer.parseInt("" + str.charAt(i))], digitBitmaps[0].getWidth() * i, 0);
                }
            } else {
                // Without digit images, the number is drawn as text in the item's price style, on
                // a bitmap sized to the measured text.
                Paint paint = new Paint();
                NewMallItem pData = sceneData.items[selectedIndex];
                paint.setTextSize(pData.priceStyle.fontSize);
                Bitmap bitMap = EngineUtil.newBitmap((int) paint.measureText(str), (int) paint.getFontSpacing());
                quantityLabel = new ShopSprite(bitMap);
                quantityLabel.drawChar(str, 0, 0, new ArgbColor(
                                pData.priceStyle.color),
                        pData.priceStyle.fontSize, textEffect, effectColor);
            }
            quantityLabel.refreshBitmap(quantityLabel.bitmap);
            quantityLabel.posX = sceneData.detailPanel.quantityX;
            quantityLabel.posY = sceneData.detailPanel.quantityY;
            quantityLabel.setLayer(6011);
        }
    }

    /** 刷新总价文字 */
    public final void updateTotalLabel() {
        if(selectedIndex<0 || selectedIndex>itemCount) return;
        // Each call releases the previous total sprite and builds a new one.
        if(null!=totalPriceLabel) totalPriceLabel.release();
        NewMallItem pData = sceneData.items[selectedIndex];
        int szAll = pData.priceStyle.fontSize;
        Paint paint = new Paint();
        paint.setTextSize(szAll);
        int h2 = (int)paint.getFontSpacing();

        // Multiplication binds before the string concatenation, so price 5 and quantity 3 give "
        // 15 朵", not " 53 朵".
        String str = " " + pData.price * quantity + " 朵";
        totalPriceLabel = new Sprite(EngineUtil.newBitmap((int)paint.measureText(str), h2));

        totalPriceLabel.posX = sceneData.detailPanel.totalX;
        totalPriceLabel.posY = sceneData.detailPanel.totalY;
        totalPriceLabel.setLayer(6012);

        // The y offset is (font size - font spacing) / 2: size 20 with spacing 24 draws the text
        // at y -2.
        totalPriceLabel.drawChar(str, 0,
                (pData.priceStyle.fontSize - h2) / 2,
                new ArgbColor(pData.priceStyle.color),
                pData.priceStyle.fontSize, textEffect, effectColor);
    }

    /** 销毁资源 */
    @Override
    public void releaseExtras(){
        if (titlePicture != null) {
            titlePicture.release();
            titlePicture = null;
        }

        // Each slice is recycled and nulled, then the array is dropped, so updateDetail's
        // digitBitmaps check falls back to drawing text.
        if (digitBitmaps != null) {
            for (int i = 0; i < digitBitmaps.length; i++) {
                if (digitBitmaps[i] != null && !digitBitmaps[i].isRecycled()) {
                    digitBitmaps[i].recycle();
                    digitBitmaps[i] = null;
                }
            }
            digitBitmaps = null;
        }
    }

    /** 释放按钮和缓存 */
    @Override
    public void releaseDetailControls(){
        if(minusButton != null){
            minusButton.release();
            // The fields are nulled so updateDetail's null checks skip the steppers after release.
            minusButton = null;
        }
        if(plusButton != null){
            plusButton.release();
            plusButton = null;
        }
        if (quantityLabel != null) {
            quantityLabel.release();
            quantityLabel = null;
        }
    }

    @Override
    public void releaseItems() {
        for (int i = 0; i < itemCount; i++) {
            // Every slot is checked because label, icon and button slots are filled only for some
            // items and flags; the arrays themselves are nulled after the loop.
            if(itemImages != null && itemImages[i] != null){
                itemImages[i].release();
                itemImages[i] = null;
            }

            if(priceLabels != null && priceLabels[i] != null){
                priceLabels[i].release();
                priceLabels[i] = null;
            }

            if(ownedLabels != null && ownedLabels[i] != null){
                ownedLabels[i].release();
                ownedLabels[i] = null;
            }

            if(nameLabels != null && nameLabels[i] != null){
                nameLabels[i].release();
                nameLabels[i] = null;
            }

            if(itemIcons != null && itemIcons[i] != null){
                itemIcons[i].release();
                itemIcons[i] = null;
            }

            if(buyButtons != null && buyButtons[i] != null){
                buyButtons[i].release();
                buyButtons[i] = null;
            }
        }

        itemImages = null;
        priceLabels = null;
        ownedLabels = null;
        nameLabels = null;
        itemIcons = null;
        buyButtons = null;
    }

    /** 商品单价文字 */
    @Override
    public void createPriceLabel(int i) {
        if(itemImages[i] == null || i>itemCount) return;
        if(priceLabels[i] != null) priceLabels[i].release();
        NewMallItem pData = sceneData.items[i];
        int mw;
        String str = "" + sceneData.items[i].price + " 朵";
        int fontSize = pData.priceStyle.fontSize;
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        int h1 = (int) paint.getFontSpacing();
        mw = (int)paint.measureText(str);
        priceLabels[i] = new Sprite(EngineUtil.newBitmap(mw, h1));
        // Like the other labels, the price sits at an offset from the item's origin, on a bitmap
        // sized to the measured text by one line of font spacing.
        priceLabels[i].posX = sceneData.items[i].priceX + sceneData.items[i].x;
        priceLabels[i].posY = sceneData.items[i].priceY + sceneData.items[i].y;
        priceLabels[i].setLayer(6005);
        // This uses the shared UI text colour of the system settings instead of the item's own
        // colour, unlike the other labels.
        priceLabels[i].drawChar(str, 0, 0, main.rbrs.GameState.gameData.system.uiTextColor,
                pData.priceStyle.fontSize, textEffect, effectColor);
    }

    /** 商品图标或按钮 */
    @Override
    public void createItemIcon(int i) {
        if (itemImages[i] == null || i > itemCount) return;
        if (itemIcons[i] != null) itemIcons[i].release();
        if (buyButtons[i] != null) buyButtons[i].release();
        NewMallItem pData = sceneData.items[i];
        int cx = pData.buyButton.x;
        int cy = pData.buyButton.y;
        // The position is the buy-button offset plus the item origin: an item at (100, 200) with
        // offset (30, 150) puts the icon or button at (130, 350).
        cx += pData.x;
        cy += pData.y;
        // Three cases. displayMode 2 shows fixedImage. Otherwise a type 2 item gets a buy button
        // while it is repeatable or purchaseCounts[i] is 0. Anything else shows soldOutImage. A
        // missing image becomes a 1x1 blank sprite, and rebuilding after the count turns non-zero
        // swaps a non-repeatable item's button for the sold-out image.
        if (sceneData.items[i].displayMode == 2) { // 固定图片
            if (pData.fixedImage != null && !pData.fixedImage.isEmpty()) {
                Bitmap bt1 = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), pData.fixedImage.name);
                itemIcons[i] = new Sprite(bt1);
            } else
                itemIcons[i] = new Sprite(EngineUtil.newBitmap(1, 1));
            itemIcons[i].posX = cx;
            itemIcons[i].posY = cy;
            itemIcons[i].setLayer(6004);
        } else if (sceneData.items[i].effectType == 2
                && (sceneData.items[i].repeatable || ShopState.purchaseCounts[i] == 0)) {
            // 按钮
            buyButtons[i] = new SpriteButton(PathBitmaps.loadBitmap(PathBitmaps
                    .newBuilder("Graphics/Button/"), buttonStyles[sceneData.items[i].buyButton.styleIndex].normalImage.name),
                    PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"),
                            buttonStyles[sceneData.items[i].buyButton.styleIndex].pressedImage.name),
                    "", null,
                    true, false, textEffect, effectColor);
            buyButtons[i].setX(cx);
            buyButtons[i].setY(cy);
            buyButtons[i].setLayer(6004);
        } else {// 图片
            if (pData.soldOutImage != null && !pData.soldOutImage.isEmpty()) {
                Bitmap bt1 = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), pData.soldOutImage.name);
                itemIcons[i] = new Sprite(bt1);
            } else
                itemIcons[i] = new Sprite(EngineUtil.newBitmap(1, 1));
            itemIcons[i].posX = cx;
            itemIcons[i].posY = cy;
            itemIcons[i].setLayer(6004);
        }
    }

    public final List<String> wrapText(String text, int fontSize, int maxWidth) {
        // 计算文本换行
        Paint paint = new Paint(); paint.setTextSize(fontSize);
        List<String> textLines = new ArrayList<String>();
        StringBuilder currentLine = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            // Greedy per-character wrapping: a character that would push the measured line past
            // maxWidth starts a new line. With maxWidth 50 and 20-pixel characters, "ABCD" gives
            // "AB" and "CD". If the first character alone is wider than maxWidth, the first line
            // is empty.
            if (paint.measureText(currentLine.toString() + character) > maxWidth) {
                textLines.add(currentLine.toString());
                currentLine = new StringBuilder("" + character);
            } else {
                currentLine.append(character);
            }
        }
        // The last line is always added, so empty text returns one empty line.
        textLines.add(currentLine.toString());
        return textLines;
    }
}
