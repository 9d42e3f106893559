package game.scene;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.android.tools.r8.PathBitmaps;

import meltera.rt.DrawBitmap;
import meltera.rt.LDownTaskList;

import main.rbrs.BitmapUtils;

/**
 * 章节选择场景。
 */
public class XInput extends CheckApkUpdate {
    public game.data.MallData sceneData;
    public DrawBitmap startButton;
    public DrawBitmap endButton;

    /**
     * 显示选中条目的详情面板：标题、分行的说明文字和鲜花数量。
     */
    @Override
    public void CLihuiControl() {
        // DHeader is -1 while nothing is selected, so the range check below also covers "no
        // selection". It also covers an index left over from a longer list.
        int selected = DHeader;
        if (selected >= 0 && selected < sceneData.items.length) {
            Bitmap firstButton = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"),
                    DSystem_2[sceneData.detailFirstButton.styleIndex].normalImage.name);
            int firstWidth = firstButton == null ? 0 : firstButton.getWidth();
            if (firstButton != null) firstButton.recycle();
            Bitmap secondButton = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"),
                    DSystem_2[sceneData.detailSecondButton.styleIndex].normalImage.name);
            int secondWidth = secondButton.getWidth();
            secondButton.recycle();
            game.data.ResourceName background = sceneData.detailPanel;
            DTitle_2 = background != null && !background.isEmpty()
                    ? new DDownOverData(BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"),
                    sceneData.detailPanel.name), meltera.rt.DTitle.OrgPlayerActivity, meltera.rt.DTitle.DHeader))
                    : new DDownOverData(LDownTaskList.DEvent(1, 1));
            DDownOverData panel = DTitle_2;
            // Centres the panel on the screen. For example, a 1280-wide screen and an 800-wide
            // panel give x = 240.
            panel.UpService = (meltera.rt.DTitle.OrgPlayerActivity - panel.SText) / 2;
            panel.XSCG = (meltera.rt.DTitle.DHeader - panel.SendFlower) / 2;
            panel.LDownTaskList(6007);
            meltera.rt.HotPath panelPath = DTitle_2;
            game.data.MallItem[] entries = sceneData.items;
            //标题居中显示
            panelPath.DEvent(entries[DHeader].name,
                    (panelPath.SText - main.rbrs.BitmapFont.measureText(entries[DHeader].name,
                    entries[DHeader].fontSize)) / 2 + DTitle_2.UpService, 320,
                    main.rbrs.GameState.gameData.system.uiTextColor,
                    sceneData.items[DHeader].fontSize, GameLoadView, GetUrl);
            // Pixel width of the description text at the entry's font size. The line-wrapping
            // below is based on it.
            int textWidth = main.rbrs.BitmapFont.measureText(entries[DHeader].description, entries[DHeader].fontSize);
            int firstX = sceneData.detailFirstButton.x;
            int left = sceneData.detailSecondButton.x;
            int lineWidth;
            //说明文字的宽度为两个按钮之间覆盖的范围
            if (firstX > left) {
                lineWidth = firstX + firstWidth - left;
            } else {
                lineWidth = left + secondWidth - firstX;
                left = firstX;
            }
            // Ceiling division: a width of 500 over lines of 200 needs 3 lines, not 2. lineWidth
            // must be non-zero here or the division throws.
            int extraLine = textWidth % lineWidth != 0 ? 1 : 0;
            String[] lines = new String[textWidth / lineWidth + extraLine];
            int length = lines.length;
            // Text that fits on one line is used whole, with no splitting.
            if (length == 1) {
                lines[0] = sceneData.items[DHeader].description;
            } else {
                // Assumes every character is about as wide as the font size. For example, 420 px
                // at size 20 gives 21 characters per line.
                int charsPerLine = lineWidth / sceneData.items[DHeader].fontSize;
                int start = 0;
                for (int line = 0; line < length; line++) {
                    int end = (line + 1) * charsPerLine;
                    // Clamps the last slice so substring never runs past the end of the text. The
                    // last line may therefore be shorter.
                    if (end > sceneData.items[DHeader].description.length()) {
                        end = sceneData.items[DHeader].description.length();
                    }
                    lines[line] = sceneData.items[DHeader].description.substring(start, end);
                    start = end;
                }
            }
            for (int line = 0; line < length; line++) {
                int size = sceneData.items[DHeader].fontSize;
                // The first line starts one and a half font sizes below the title row at 320. For
                // example, size 20 gives 350. Each later line moves down by size + 5.
                int top = size * 3 / 2 + 320;
                panelPath.DEvent(lines[line], left, (size + 5) * line + top,
                        main.rbrs.GameState.gameData.system.uiTextColor, size, GameLoadView, GetUrl);
            }
            if (OrgPlayerActivity_2 != null) {//鲜花图标
                panel.DEvent(OrgPlayerActivity_2, left,
                        sceneData.detailFirstButton.y - sceneData.items[DHeader].priceFontSize * 2);
                // The count text starts after the flower icon, so the two don't overlap.
                left += OrgPlayerActivity_2.getWidth();
            }
            String countText = sceneData.items[DHeader].price + " 朵";
            int countSize = sceneData.items[DHeader].priceFontSize;
            panelPath.DEvent(countText, left, sceneData.detailFirstButton.y - countSize * 2,
                    main.rbrs.GameState.gameData.system.uiTextColor, countSize, GameLoadView, GetUrl);
            meltera.root.shape.DEvent shape = DTitle_2;
            shape.DEvent(shape.Make_view);
        }
    }

    /**
     * 执行条目效果：类型 2 转到另一条目，类型 3 依次执行逗号分隔的多个条目。
     */
    public final void handleEntry(game.data.MallItem entry, int value) {
        // Missing entries, including names in a list that resolve to nothing, are ignored.
        if (entry == null) {
            return;
        }
        if (entry.effectType == 2) {
            DEvent(entry.variableOperations, value);
        } else if (entry.effectType == 3) {
            // Each comma-separated name is looked up and run with value 1, whatever value was
            // passed in. Nested type-3 lists recurse, so a list must not lead back to itself.
            String[] e = entry.linkedItemIds.split(",");
            for (String s : e) {
                handleEntry(sceneData.itemsById.get(s), 1);
            }
        }
    }

    /**
     * 条目图片。
     */
    @Override
    public void HotPath() {
        int count = XSCUI;
        HotPath = new DDownOverData[count];
        DFloatButtonData = new meltera.rt.HotPath[count];
        CMovePic = new meltera.rt.HotPath[count];
        CLifeLine = new DrawBitmap[count];
        for (int i = 0; i < XSCUI; i++) {
            // Entries with a zero or negative size get no image. Their slots stay null in all four
            // arrays, and every other method checks for that.
            if (sceneData.items[i].width <= 0 || sceneData.items[i].height <= 0) {//尺寸无效，不创建
                continue;
            }
            Bitmap image;
            if (sceneData.items[i].image != null && !sceneData.items[i].image.isEmpty()) {
                image = BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.items[i].image.name),
                        sceneData.items[i].width, sceneData.items[i].height);
            } else {
                image = LDownTaskList.DEvent(sceneData.items[i].width, sceneData.items[i].height);
            }
            HotPath[i] = new DDownOverData(image);
            HotPath[i].UpService = sceneData.items[i].x;
            HotPath[i].XSCG = sceneData.items[i].y;
            HotPath[i].LDownTaskList(6002);
            if (sceneData.items[i].overlay != null && !sceneData.items[i].overlay.isEmpty()) {
                Bitmap overlay = BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.items[i].overlay.name),
                        sceneData.items[i].overlayWidth, sceneData.items[i].overlayHeight);
                HotPath[i].DEvent(overlay, sceneData.items[i].overlayX, sceneData.items[i].overlayY);
            }
            if (sceneData.items[i].centerOverlay != null && !sceneData.items[i].centerOverlay.isEmpty()) {//居中叠加的图片
                Bitmap overlay = BitmapUtils.scaleBitmap(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.items[i].centerOverlay.name),
                        sceneData.items[i].centerOverlayWidth, sceneData.items[i].centerOverlayHeight);
                // Centres the overlay on the entry's base image by using half of the size
                // difference on each axis.
                HotPath[i].DEvent(overlay, (sceneData.items[i].width - sceneData.items[i].centerOverlayWidth) / 2,
                        (sceneData.items[i].height - sceneData.items[i].centerOverlayHeight) / 2);
            }
            if (OrgPlayerActivity_2 != null) {//鲜花图标
                HotPath[i].DEvent(OrgPlayerActivity_2, sceneData.items[i].flowerIconX, sceneData.items[i].flowerIconY);
            }
            meltera.rt.HotPath item = HotPath[i];
            item.DEvent(sceneData.items[i].name, sceneData.items[i].nameX, sceneData.items[i].nameY,
                    main.rbrs.GameState.gameData.system.uiTextColor, sceneData.items[i].fontSize,
                    GameLoadView, GetUrl);
            meltera.root.shape.DEvent shape = HotPath[i];
            shape.DEvent(shape.Make_view);
            // Runs only after HotPath[i] is assigned, because both helpers return early when that
            // slot is null.
            DrawBitmap(i);
            LDownTaskList(i);
        }
    }

    /**
     * 右侧剩余鲜花数。
     */
    @Override
    public void XSCUI() {
        Paint paint;
        int posY, timeY, titleY;
        String text;

        paint = new Paint();
        paint.setTextSize(sceneData.flowerLabelFontSize);
        // The label height is the larger of the font's line spacing and the flower icon's height.
        // That way neither gets clipped.
        timeY = (int) paint.getFontSpacing();
        if (OrgPlayerActivity_2 == null) {
            titleY = 0;
        } else {
            titleY = OrgPlayerActivity_2.getHeight();
        }
        text = main.box.data.AppGlobals.flowerCount + " 朵";
        // The label is wide enough for the measured count text plus the offset between the two
        // data positions.
        posY = sceneData.flowerCountX - sceneData.flowerLabelX + (int) paint.measureText(text);
        if (timeY <= titleY) {
            timeY = titleY;
        }
        XSCG = new DDownOverData(LDownTaskList.DEvent(posY, timeY));
        XSCG.UpService = sceneData.flowerLabelX;
        XSCG.XSCG = sceneData.flowerLabelY;
        XSCG.LDownTaskList(6006);
        XSCG.DEvent("剩余鲜花", 0, 0, main.rbrs.GameState.gameData.system.uiTextColor,
                sceneData.flowerLabelFontSize, GameLoadView, GetUrl);
        if (OrgPlayerActivity_2 != null) {
            // Centres the icon vertically within the label. For example, a 40 px label and a 24 px
            // icon give y = 8.
            XSCG.DEvent(OrgPlayerActivity_2, sceneData.flowerIconX - sceneData.flowerLabelX, (timeY - titleY) / 2);
        }
        meltera.rt.HotPath label = XSCG;
        label.DEvent(text, sceneData.flowerCountX - sceneData.flowerLabelX, sceneData.flowerCountY - sceneData.flowerLabelY,
                main.rbrs.GameState.gameData.system.uiTextColor, sceneData.flowerLabelFontSize,
                GameLoadView, GetUrl);
        meltera.root.shape.DEvent shape = XSCG;
        shape.DEvent(shape.Make_view);
    }

    /**
     * 按序号执行条目效果。
     */
    @Override
    public void DEvent(int order, int showAppropriateUrl) {
        // order indexes DTitle directly and is not range-checked here.
        handleEntry(sceneData.items[order], showAppropriateUrl);
    }

    /**
     * 释放所有条目的图片和按钮。
     */
    @Override
    public void DHeader() {
        // All four arrays are created together with the same length in HotPath(), so one length
        // bounds them all. Setting them to null afterwards makes DTitle() return false until they
        // are rebuilt.
        for (int i = 0; i < CLifeLine.length; i++) {
            if (HotPath[i] != null) {
                HotPath[i].DHeader();
            }
            if (DFloatButtonData[i] != null) {
                DFloatButtonData[i].DHeader();
            }
            if (CMovePic[i] != null) {
                CMovePic[i].DHeader();
            }
            if (CLifeLine[i] != null) {
                CLifeLine[i].DEvent();
            }
        }
        HotPath = null;
        DFloatButtonData = null;
        CMovePic = null;
        CLifeLine = null;
    }

    /**
     * 更新条目按钮，有按钮被点击时返回 true。
     */
    @Override
    public boolean DTitle() {
        // The buttons do not exist before HotPath() runs or after DHeader() has released them.
        if (CLifeLine == null) {
            return false;
        }
        int i = 0;
        while (i < CLifeLine.length) {
            if (CLifeLine[i] != null) {
                CLifeLine[i].DrawBitmap();
                // Only the first clicked button in index order is handled. It becomes the
                // selection that CLihuiControl() reads.
                if (CLifeLine[i].LDownTaskList()) {
                    DHeader = i;
                    UpService = 1;
                    DEvent(sceneData.items[i].price);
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
    public void DrawBitmap(int index) {
        int posX, posY, width;
        String text;
        Paint paint;
        if (HotPath[index] == null || index > XSCUI) {
            return;
        }
        // Releases the previous label first, so repeated calls replace it instead of piling up
        // sprites.
        if (DFloatButtonData[index] != null) {
            DFloatButtonData[index].DHeader();
        }
        text = sceneData.items[index].price + " 朵";
        paint = new Paint();
        paint.setTextSize(sceneData.items[index].priceFontSize);
        width = (int) paint.measureText(text);
        // The label position is the entry's offset added to the entry's base position.
        posX = sceneData.items[index].priceX + sceneData.items[index].x;
        posY = sceneData.items[index].priceY + sceneData.items[index].y;
        DFloatButtonData[index] = new meltera.rt.HotPath(LDownTaskList.DEvent(width, (int) paint.getFontSpacing()));
        DFloatButtonData[index].UpService = posX;
        DFloatButtonData[index].XSCG = posY;
        DFloatButtonData[index].LDownTaskList(6003);
        DFloatButtonData[index].DEvent(text, 0, 0, main.rbrs.GameState.gameData.system.uiTextColor,
                sceneData.items[index].priceFontSize, GameLoadView, GetUrl);
    }

    /**
     * 创建或更新条目的状态图片或按钮。
     */
    @Override
    public void LDownTaskList(int index) {
        if (HotPath[index] == null || index > XSCUI) {
            return;
        }
        // Both kinds of state object are cleared before rebuilding, so an entry never shows an
        // image and a button at once.
        if (CMovePic[index] != null) {
            CMovePic[index].DHeader();
        }
        if (CLifeLine[index] != null) {
            CLifeLine[index].DEvent();
        }
        //根据数据库创建不同内容
        int posX, posY;
        posX = sceneData.items[index].buyButton.x + sceneData.items[index].x;
        posY = sceneData.items[index].buyButton.y + sceneData.items[index].y;
        // Type 2 shows an image only. A 1x1 placeholder is used when no file is named, so the
        // sprite always exists.
        if (sceneData.items[index].displayMode == 2) {
            if (sceneData.items[index].fixedImage != null && !sceneData.items[index].fixedImage.isEmpty()) {
                CMovePic[index] = new meltera.rt.HotPath(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.items[index].fixedImage.name));
            } else {
                CMovePic[index] = new meltera.rt.HotPath(LDownTaskList.DEvent(1, 1));
            }
            CMovePic[index].UpService = posX;
            CMovePic[index].XSCG = posY;
            CMovePic[index].LDownTaskList(6004);
        } else if (sceneData.items[index].effectType == 2 &&
                (sceneData.items[index].repeatable || XSTitle.DrawBitmap[index] == 0)) {//可点击的按钮
            CLifeLine[index] = new DrawBitmap(
                    PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), DSystem_2[sceneData.items[index].buyButton.styleIndex].normalImage.name),
                    PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), DSystem_2[sceneData.items[index].buyButton.styleIndex].pressedImage.name),
                    "", null,
                    true, false, GameLoadView, GetUrl
            );
            CLifeLine[index].DEvent(posX);
            CLifeLine[index].LDownTaskList(posY);
            CLifeLine[index].DrawBitmap(6004);
            return;
        } else {
            if (sceneData.items[index].soldOutImage != null && !sceneData.items[index].soldOutImage.isEmpty()) {
                CMovePic[index] = new meltera.rt.HotPath(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.items[index].soldOutImage.name));
            } else {
                CMovePic[index] = new meltera.rt.HotPath(LDownTaskList.DEvent(1, 1));
            }
            CMovePic[index].UpService = posX;
            CMovePic[index].XSCG = posY;
            CMovePic[index].LDownTaskList(6004);
        }
    }

    @Override
    public void Make_view() {}

    /**
     * 释放场景按钮。
     */
    @Override
    public void OrgPlayerActivity() {
        if (startButton != null) {
            startButton.DEvent();
            startButton = null;
        }
        if (endButton != null) {
            endButton.DEvent();
            endButton = null;
        }
    }

    @Override
    public void XAnim() {}

    /**
     * 创建背景、鲜花数、半身图和场景按钮。
     */
    @Override
    public void XSTitle() {
        // The data must be set first because every later step reads from it.
        sceneData = XSTitle.DEvent_2;

        // Starts with no entry selected, so the detail panel is not drawn.
        DHeader = -1;
        if (sceneData.background != null && !sceneData.background.isEmpty()) {//背景图片
            DrawBitmap = new meltera.rt.HotPath(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.background.name));
        } else {
            DrawBitmap = new meltera.rt.HotPath(LDownTaskList.DEvent(1, 1));
        }
        DrawBitmap.LDownTaskList(6000);
        if (sceneData.flowerIcon != null && !sceneData.flowerIcon.isEmpty()) {//鲜花图标
            OrgPlayerActivity_2 = PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/UI/"), sceneData.flowerIcon.name);
        }
        // Called after the flower icon loads, because the label's size and layout depend on
        // whether the icon exists.
        XSCUI();//剩余鲜花数
        if (sceneData.halfBodyImage != null && !sceneData.halfBodyImage.isEmpty()) {//右下角的半身图
            ADetailGindex = new meltera.rt.HotPath(PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Half/"), sceneData.halfBodyImage.name));
        } else {
            ADetailGindex = new meltera.rt.HotPath(LDownTaskList.DEvent(1, 1));
        }
        // Anchors the half-body image to the bottom-right corner of the screen.
        ADetailGindex.UpService = meltera.rt.DTitle.OrgPlayerActivity - ADetailGindex.SText;
        ADetailGindex.XSCG = meltera.rt.DTitle.DHeader - ADetailGindex.SendFlower;
        ADetailGindex.LDownTaskList(6001);

        startButton = new DrawBitmap(
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), DSystem_2[sceneData.startButton.styleIndex].normalImage.name),
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), DSystem_2[sceneData.startButton.styleIndex].pressedImage.name),
                "", null,
                false, true, GameLoadView, GetUrl
        );
        startButton.DEvent(sceneData.startButton.x);
        startButton.LDownTaskList(sceneData.startButton.y);
        startButton.DrawBitmap(6005);

        endButton = new DrawBitmap(
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), DSystem_2[sceneData.endButton.styleIndex].normalImage.name),
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), DSystem_2[sceneData.endButton.styleIndex].pressedImage.name),
                "", null,
                false, true, GameLoadView, GetUrl
        );
        endButton.DEvent(sceneData.endButton.x);
        endButton.LDownTaskList(sceneData.endButton.y);
        endButton.DrawBitmap(6005);

        Make_view = new DrawBitmap(
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), DSystem_2[sceneData.exitButton.styleIndex].normalImage.name),
                PathBitmaps.loadBitmap(PathBitmaps.newBuilder("Graphics/Button/"), DSystem_2[sceneData.exitButton.styleIndex].pressedImage.name),
                "", null,
                false, true, GameLoadView, GetUrl
        );
        Make_view.DEvent(sceneData.exitButton.x);
        Make_view.LDownTaskList(sceneData.exitButton.y);
        Make_view.DrawBitmap(6005);
        // If there is no entry list, XSCUI keeps its previous value.
        if (sceneData.items != null) {
            XSCUI = sceneData.items.length;
        }
    }
}
