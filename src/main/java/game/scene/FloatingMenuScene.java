/*
 * Builds an in-game floating menu that sits beside the floating menu button. init() picks which
 * entries to show from a fixed six-slot table and creates one row for each visible entry: a blank
 * hit button, a translucent text strip, a small icon button and a divider under each row except
 * the last. Rows are placed relative to a return button and an arrow. update() runs each frame: it
 * polls clicks, dispatches on the button's tag, and redraws each row's label in orange when
 * touched or grey otherwise. Every close path calls dispose(), which sets released and frees the
 * sprites, and then replaces EngineGlobals.scene.
 */
package game.scene;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.orange.alone2020.R;
import com.orange.oge.MainActive;

import meltera.rt.EngineGlobals;
import meltera.rt.SpriteButton;
import meltera.rt.Sprite;
import meltera.rt.EngineUtil;
import meltera.rt.ArgbColor;

import weldavan.game.scene.Scene;

import java.util.ArrayList;
import java.util.List;

import main.test.opalyer.VarEditorActivity;

/**
 * In-game floating menu.
 * Which items are shown is controlled by the shown array in init().
 */
public class FloatingMenuScene extends Scene {

    ////////////////////////////////////////////////
    //components
    public boolean released;                   //菜单是否已经释放
    /**
     * Labels of the visible rows in display order; index k is the text of row k in menuButtons,
     * itemLabels and iconButtons.
     */
    public List<String> menuItems;                  //浮动菜单中的各个项目名称
    /**
     * Sized to all six slots but filled only from index 0 up to the visible count, so the trailing
     * entries stay null; update() and dispose() skip them.
     */
    public SpriteButton[] menuButtons;           //菜单按钮
    public Sprite[] itemLabels;                 //各菜单项的文字条目
    /**
     * Entry k lies along the bottom edge of row k; the last visible row gets none.
     */
    public Sprite[] dividers;      //各个菜单项目之间的分隔阴影线条
    public SpriteButton[] iconButtons;                 //条目的小按钮
    public SpriteButton returnButton;               //返回游戏按钮
    public Sprite rightArrow;                  //右侧箭头
    /**
     * Computed once at the end of init() from the first icon's right edge plus a 28 px gap,
     * measured from the row's left edge.
     */
    public int textX;                         //菜单文字相对按钮左侧的偏移
    /**
     * Recomputed for every row in init(); all rows share the same height, so the last value fits
     * every row.
     */
    public int textY;               //菜单文字相对按钮顶部的偏移
    public Sprite headerPath;
    public Sprite spareOverlay;
    public Sprite extraPath;
    public ArgbColor dimColor;                     //灰色
    public ArgbColor accentColor;                 //橙色


    ////////////////////////////////////////////////
    //define function
    @Override
    public void init() {
        //init
        released = false;

        menuItems = new ArrayList<String>();

        //the name of the items of floating menu
        boolean[] shown = new boolean[]{false, true, false, false, true, true};
        // Six names split on '|'; slot i lines up with shown[i], actions[i] and both image arrays.
        String[] items = "更新日志|充值鲜花|分享游戏|数值修改|加入我们|返回游戏".split("\\|");

        // A resource value of "1" turns on slot 3. It both flips shown[3] and adds the label,
        // which keeps menuItems in step with the rows the loop builds.
        boolean hackerEnabled = EngineGlobals.context.getString(R.string.var_hacker).equals("1");
        // The order of additions must follow the order of true flags in shown, because the loop
        // gives row j the label at menuItems index j.
        menuItems.add(items[1]);//充值鲜花
        if (hackerEnabled) {
            shown[3] = true;
            menuItems.add(items[3]);//数值修改
        }
        menuItems.add(items[4]);//加入我们
        menuItems.add(items[5]);//返回游戏


        //the length in characters of the first item of the menu
        int wordLength = menuItems.get(0).length();

        //the action keys of the menu buttons
        String[] actions = {"update","recharge", "share","more","make","exit"};

        //menu buttons pictures
        String[] normalImages = {"system/newalone/1.png", "system/newalone/flower_1.png","system/newalone/2.png", "system/newalone/3.png", "system/newalone/4.png", "system/newalone/5.png"};
        // Selected-state icons, parallel to normalImages by slot.
        String[] selectedImages = {"system/newalone/01.png", "system/newalone/flower_2.png","system/newalone/02.png", "system/newalone/03.png", "system/newalone/04.png", "system/newalone/05.png"};

        //create components
        menuButtons = new SpriteButton[items.length];
        itemLabels = new Sprite[items.length];
        iconButtons = new SpriteButton[items.length];

        //each line divide shadow image
        dividers = new Sprite[items.length - 1];

        // color
        dimColor = new ArgbColor(213, 213, 213);
        accentColor = new ArgbColor(255, 172, 40);

        //calculate item's height
        int itemHeight;
        // Row height is game height divided by the visible row count, capped at 78. For example,
        // 720 / 3 = 240 becomes 78, while 280 / 4 = 70 stays 70.
        int maxHeight = EngineGlobals.gameHeight / menuItems.size();
        if (maxHeight > 78) {
            maxHeight = 78;
        } else {
            maxHeight = EngineGlobals.gameHeight / menuItems.size();
        }

        // Placed exactly over the floating menu button's background, on the same layer as the
        // rows.
        returnButton = new SpriteButton(
                EngineUtil.loadAssetBitmap("system/alone/tb1130_r11_c23.png"),
                EngineUtil.loadAssetBitmap("system/alone/tb1130_r16_c23.png"),
                "",
                null,
                false, false,
                main.rbrs.GameState.gameData.system.textEffectType, main.rbrs.GameState.gameData.system.textEffectColor
        );
        returnButton.setLayer(10002);
        returnButton.setX(main.rbrs.GameState.stage.floatingMenuButton.background.posX);
        returnButton.setY(main.rbrs.GameState.stage.floatingMenuButton.background.posY);
        returnButton.fadeTo(1.0F, 60);
        returnButton.scaleTo(1.0F, 1.0F, 60);
        returnButton.setVisible(true);

        //右侧箭头
        rightArrow = new Sprite(EngineUtil.loadAssetBitmap("system/newalone/right.png"));
        // The arrow sits 5 px left of the return button and is vertically centred on it.
        rightArrow.posX = returnButton.background.posX - rightArrow.width - 5;
        rightArrow.posY = returnButton.background.posY + (returnButton.background.height - rightArrow.height) / 2;
        rightArrow.setLayer(10002);
        rightArrow.fade(rightArrow.alpha, 1.0F, 60);
        rightArrow.visible = true;

        // Vertical centre of the arrow; the first row's bottom edge lands one pixel above it.
        int anchorY = rightArrow.posY + rightArrow.height / 2;

        //create each menu button
        for (int i = 0, j = 0; i < shown.length; i++) {
            // A skipped slot advances i but not j, so row arrays stay compact.
            if (!shown[i]) continue;

            itemHeight = maxHeight;

            //create shadow
            if (j > 0) {
                // The divider for the previous row is made only when a later row starts. It is 3
                // px high, as wide as that row, placed at its bottom edge and on its layer.
                dividers[j - 1] = new Sprite(menuButtons[j - 1].background.width, 3, new ArgbColor(160, 160, 160, 205));
                dividers[j - 1].posX = menuButtons[j - 1].background.posX;
                dividers[j - 1].posY = menuButtons[j - 1].background.posY + menuButtons[j - 1].background.height;
                dividers[j - 1].setLayer(menuButtons[j - 1].background.layer);
                dividers[j - 1].alpha = 1.0F;
                dividers[j - 1].fade(dividers[j - 1].alpha, 1.0F, 0);
                dividers[j - 1].visible = true;
            }

            // Both bitmaps are blank, so the button serves as the touch area; the visible row is
            // drawn by itemLabels on layer 10001 beneath it.
            menuButtons[j] = new SpriteButton(
                    EngineUtil.newBitmap(256, itemHeight),
                    EngineUtil.newBitmap(256, itemHeight),
                    "",
                    null,
                    false, false,
                    main.rbrs.GameState.gameData.system.textEffectType, main.rbrs.GameState.gameData.system.textEffectColor
            );
            menuButtons[j].setLayer(10002);
            // The slot's action key; update() reads it back to decide what a click does.
            menuButtons[j].tag = actions[i];
            menuButtons[j].setAlpha(0.0F);
            // The row's right edge touches the arrow's left edge.
            menuButtons[j].setX(rightArrow.posX - menuButtons[j].background.width);
            //set the location in the screen of this menu button
            menuButtons[j].setY(anchorY - 1 - itemHeight + j * 3 + menuButtons[0].background.height * j);

            // The Y set above stacks rows downward by height plus 3. With anchorY 400 and height
            // 78, row 0 gets y = 321 and row 1 gets 321 + 81 = 402.
            menuButtons[j].fadeTo(1.0F, 0);
            menuButtons[j].forceSelected = false;
            menuButtons[j].setVisible(shown[i]);

            // Centres a 37 px band in the row; a height of 78 gives (78 - 37) / 2 = 20.
            textY = (menuButtons[j].background.height - 37) / 2;

            //各菜单前面的小按钮
            iconButtons[j] = new SpriteButton(
                    EngineUtil.loadAssetBitmap(normalImages[i]),
                    EngineUtil.loadAssetBitmap(selectedImages[i]),
                    "",
                    null,
                    true, false,
                    main.rbrs.GameState.gameData.system.textEffectType, main.rbrs.GameState.gameData.system.textEffectColor
            );
            iconButtons[j].setLayer(10005);
            iconButtons[j].tag = actions[i];
            iconButtons[j].forceSelected = false;
            // Every row uses row 0 and the first icon's width, so all icons share one column. The
            // icon, the 28 px gap and wordLength × 31 px of text are centred in the row. For
            // example, (256 - 40 - 28 - 4 × 31) / 2 = 32.
            iconButtons[j].setX(menuButtons[0].background.posX + (menuButtons[0].background.width - iconButtons[0].background.width - 28 - (wordLength * 31)) / 2);//小按钮的水平位置
            iconButtons[j].setY(menuButtons[j].background.posY + (menuButtons[j].background.height - iconButtons[j].background.height) / 2);//垂直居中
            iconButtons[j].fadeTo(1.0F, 0);
            iconButtons[j].setVisible(shown[i]);

            //文本条目
            itemLabels[j] = new Sprite(menuButtons[0].background.width, menuButtons[j].background.height, new ArgbColor(0, 0, 0, 205));
            itemLabels[j].posX = menuButtons[j].background.posX;
            itemLabels[j].posY = menuButtons[j].background.posY;
            itemLabels[j].setLayer(10001);
            itemLabels[j].alpha = 1.0F;
            itemLabels[j].fade(itemLabels[j].alpha, 1.0F, 0);
            itemLabels[j].visible = shown[i];

            j++;
        }
        //计算文字的水平偏移
        textX = iconButtons[0].background.posX + iconButtons[0].background.width + 28 - menuButtons[0].background.posX;
    }

    @Override
    public void update() {
        // After dispose() the sprites are released, so nothing is polled.
        if (released) return;


        // Set when any button takes input this frame. If nothing did, a touch release anywhere
        // closes the menu at the end of update().
        boolean handled = false;

        //处理每一个菜单项目
        for (int i = 0; i < menuButtons.length; i++) {
            // Slots past the visible row count are null.
            if (menuButtons[i] == null) continue;

            // Any action below may release the menu, which sets released; the loop then stops, so
            // no released button or image is polled or drawn.
            if (menuButtons[i].isClicked()) {
                // Recharge disposes directly and moves to FlowerRechargeScene. The other branches
                // go through returnGame() to GameScene.
                if (menuButtons[i].tag.equals("exit")) {
                    returnGame();
                } else if (menuButtons[i].tag.equals("recharge")) {
                    dispose();
                    EngineGlobals.scene = new FlowerRechargeScene();

                }else if(menuButtons[i].tag.equals("make")){
                    // Opens the group, then closes the menu back to the game.
                    MainActive.openQqGroup(EngineGlobals.context);
                    returnGame();
                }else if(menuButtons[i].tag.equals("more")){
                    // Closes the menu first, then starts VarEditorActivity with an explicit Intent
                    // from the global context.
                    returnGame();
                    Intent intent = new Intent();
                    intent.setClass(EngineGlobals.context, VarEditorActivity.class);
                    EngineGlobals.context.startActivity(intent);

                }

                handled = true;
                // Each branch above ends with released set. A tag matching none of them leaves
                // released false, so the loop goes on.
                if (released) break;
            }

            // Returns whether the row is touched now; this drives both the highlight and handled.
            boolean menuTouched = menuButtons[i].updateSelected();
            // A press that released everything has ended the loop above, so this holds here.
            if (!released) {

                if (menuTouched) {
                    //半透明黑色背景
                    itemLabels[i].clearBitmap();
                    // The label bitmap is rebuilt each frame: a full-row bitmap filled with
                    // alpha-205 black, then the text on top. The two branches differ only in text
                    // colour and in the icon's forcedSelected state.
                    int width = menuButtons[0].background.width;
                    int height = menuButtons[0].background.height;
                    Bitmap background = EngineUtil.newBitmap(width, height);
                    Canvas canvas = new Canvas(background);
                    Paint paint = new Paint();
                    paint.setColor(Color.argb(205, 0, 0, 0));
                    canvas.drawRect(new Rect(0, 0, width, height), paint);
                    itemLabels[i].setBitmap(background);
                    // menuItems is indexed by the compacted index, which matches menuButtons after
                    // the skipping in init().
                    itemLabels[i].drawChar(menuItems.get(i), textX, textY, accentColor, 31.0F, 0, null);
                    itemLabels[i].refreshBitmap(itemLabels[i].bitmap);
                    // Keeps the icon in its selected image for as long as its row is touched.
                    iconButtons[i].forceSelected = true;
                } else {
                    //半透明黑色背景
                    itemLabels[i].clearBitmap();
                    int width = menuButtons[0].background.width;
                    int height = menuButtons[0].background.height;
                    Bitmap background = EngineUtil.newBitmap(width, height);
                    Canvas canvas = new Canvas(background);
                    Paint paint = new Paint();
                    paint.setColor(Color.argb(205, 0, 0, 0));
                    canvas.drawRect(new Rect(0, 0, width, height), paint);
                    itemLabels[i].setBitmap(background);
                    itemLabels[i].drawChar(menuItems.get(i), textX, textY, dimColor, 31.0F, 0, null);
                    itemLabels[i].refreshBitmap(itemLabels[i].bitmap);
                    iconButtons[i].forceSelected = false;
                }
                if (iconButtons != null) for (SpriteButton iconButton : iconButtons)
                    if (iconButton != null) iconButton.updateSelected();
            }

            // Touching a row counts as handled even without a click, so it does not trigger the
            // touch-release close.
            if (menuTouched) handled = true;
        }
        //处理返回按钮
        if (returnButton != null) {
            returnButton.updateSelected();
            // Either a tap on the return button or the back key closes the menu. The back flag is
            // cleared so the next scene does not see it again.
            if (returnButton.isClicked() || meltera.rt.InputState.backPressed) {
                meltera.rt.InputState.backPressed = false;
                returnGame();
                handled = true;
            }
        }

        //检查按返回键返回
        if (!handled && meltera.rt.InputState.consumeTouchRelease()) returnGame();
    }

    /**
     * dispose() must come first: it sets released, which stops update() in this frame before the
     * scene is swapped.
     */
    public final void returnGame() {
        dispose();
        EngineGlobals.scene = new GameScene();
    }

    @Override
    public void dispose() {
        // This is set first so that any later update() call in the same frame stops drawing.
        released = true;
        // Sprites in the arrays are released but the arrays are kept; single sprites below are
        // nulled after release.
        for (Sprite itemLabel : itemLabels) if (itemLabel != null) itemLabel.release();
        for (SpriteButton menuButton : menuButtons) if (menuButton != null) menuButton.release();
        for (SpriteButton iconButton : iconButtons) if (iconButton != null) iconButton.release();
        // These three sprites are released only when non-null and cleared afterwards, so they are
        // never released twice.
        if (headerPath != null) {
            headerPath.release();
            headerPath = null;
        }
        if (returnButton != null) {
            returnButton.release();
            returnButton = null;
        }
        if (dividers != null)
            for (Sprite divider : dividers)
                if (divider != null) divider.release();
        if (spareOverlay != null) {
            spareOverlay.release();
            spareOverlay = null;
        }
        if (extraPath != null) {
            extraPath.release();
            extraPath = null;
        }
        if (rightArrow != null) {
            rightArrow.release();
            rightArrow = null;
        }
    }
}
