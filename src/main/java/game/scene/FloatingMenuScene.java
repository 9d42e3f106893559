package game.scene;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.orange.alone2020.R;
import com.orange.oge.MainActive;

import meltera.rt.DTitle;
import meltera.rt.DrawBitmap;
import meltera.rt.HotPath;
import meltera.rt.LDownTaskList;
import meltera.rt.Make_view;

import weldavan.game.scene.DEvent;

import java.util.ArrayList;
import java.util.List;

import main.test.opalyer.VarEditorActivity;

/**
 * In-game floating menu.
 * Which items are shown is controlled by the check switch array.
 */
public class FloatingMenuScene extends DEvent {

    ////////////////////////////////////////////////
    //components
    public boolean released;                   //菜单是否已经释放
    public List<String> menuItems;                  //浮动菜单中的各个项目名称
    public DrawBitmap[] menuButtons;           //菜单按钮
    public HotPath[] itemLabels;                 //各菜单项的文字条目
    public HotPath[] dividers;      //各个菜单项目之间的分隔阴影线条
    public DrawBitmap[] iconButtons;                 //条目的小按钮
    public DrawBitmap returnButton;               //返回游戏按钮
    public HotPath rightArrow;                  //右侧箭头
    public int textX;                         //菜单文字相对按钮左侧的偏移
    public int textY;               //菜单文字相对按钮顶部的偏移
    public HotPath headerPath;
    public HotPath spareOverlay;
    public HotPath extraPath;
    public Make_view dimColor;                     //灰色
    public Make_view accentColor;                 //橙色


    ////////////////////////////////////////////////
    //define function
    @Override
    public void DEvent() {
        //init
        released = false;

        menuItems = new ArrayList<String>();

        //the name of the items of floating menu
        boolean[] shown = new boolean[]{false, true, false, false, true, true};
        String[] items = "更新日志|充值鲜花|分享游戏|数值修改|加入我们|返回游戏".split("\\|");

        // The feature is on only when the resource string equals exactly "1". Any other value
        // leaves it off.
        boolean hackerEnabled = DTitle.ADetailGindex.getString(R.string.var_hacker).equals("1");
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
        String[] selectedImages = {"system/newalone/01.png", "system/newalone/flower_2.png","system/newalone/02.png", "system/newalone/03.png", "system/newalone/04.png", "system/newalone/05.png"};

        //create components
        menuButtons = new DrawBitmap[items.length];
        itemLabels = new HotPath[items.length];
        iconButtons = new DrawBitmap[items.length];

        //each line divide shadow image
        dividers = new HotPath[items.length - 1];

        // color
        dimColor = new Make_view(213, 213, 213);
        accentColor = new Make_view(255, 172, 40);

        //calculate item's height
        int itemHeight;
        // menuItems has at least 3 entries, so this never divides by zero. The height is capped at
        // 78, so 720/4 = 180 becomes 78, while 200/4 = 50 stays 50.
        int maxHeight = DTitle.DHeader / menuItems.size();
        if (maxHeight > 78) {
            maxHeight = 78;
        } else {
            maxHeight = DTitle.DHeader / menuItems.size();
        }

        returnButton = new DrawBitmap(
                LDownTaskList.DEvent("system/alone/tb1130_r11_c23.png"),
                LDownTaskList.DEvent("system/alone/tb1130_r16_c23.png"),
                "",
                null,
                false, false,
                main.rbrs.GameState.gameData.system.textEffectType, main.rbrs.GameState.gameData.system.textEffectColor
        );
        returnButton.DrawBitmap(10002);
        returnButton.DEvent(main.rbrs.GameState.stage.floatingMenuButton.DEvent.UpService);
        returnButton.LDownTaskList(main.rbrs.GameState.stage.floatingMenuButton.DEvent.XSCG);
        returnButton.DEvent(1.0F, 60);
        returnButton.DEvent(1.0F, 1.0F, 60);
        returnButton.DEvent(true);

        //右侧箭头
        rightArrow = new HotPath(LDownTaskList.DEvent("system/newalone/right.png"));
        // The arrow sits 5 pixels to the left of the return button and is vertically centred on
        // it.
        rightArrow.UpService = returnButton.DEvent.UpService - rightArrow.SText - 5;
        rightArrow.XSCG = returnButton.DEvent.XSCG + (returnButton.DEvent.SendFlower - rightArrow.SendFlower) / 2;
        rightArrow.LDownTaskList(10002);
        rightArrow.DEvent(rightArrow.HotPath, 1.0F, 60);
        rightArrow.CMovePic = true;

        // The arrow's vertical midpoint is used as the anchor for stacking the menu buttons.
        int anchorY = rightArrow.XSCG + rightArrow.SendFlower / 2;

        //create each menu button
        for (int i = 0, j = 0; i < shown.length; i++) {
            if (!shown[i]) continue;

            itemHeight = maxHeight;

            //create shadow
            if (j > 0) {
                dividers[j - 1] = new HotPath(menuButtons[j - 1].DEvent.SText, 3, new Make_view(160, 160, 160, 205));
                dividers[j - 1].UpService = menuButtons[j - 1].DEvent.UpService;
                dividers[j - 1].XSCG = menuButtons[j - 1].DEvent.XSCG + menuButtons[j - 1].DEvent.SendFlower;
                dividers[j - 1].LDownTaskList(menuButtons[j - 1].DEvent.ADetailGindex);
                dividers[j - 1].HotPath = 1.0F;
                dividers[j - 1].DEvent(dividers[j - 1].HotPath, 1.0F, 0);
                dividers[j - 1].CMovePic = true;
            }

            menuButtons[j] = new DrawBitmap(
                    LDownTaskList.DEvent(256, itemHeight),
                    LDownTaskList.DEvent(256, itemHeight),
                    "",
                    null,
                    false, false,
                    main.rbrs.GameState.gameData.system.textEffectType, main.rbrs.GameState.gameData.system.textEffectColor
            );
            menuButtons[j].DrawBitmap(10002);
            menuButtons[j].DFloatButtonData = actions[i];
            menuButtons[j].DEvent(0.0F);
            menuButtons[j].DEvent(rightArrow.UpService - menuButtons[j].DEvent.SText);
            //set the location in the screen of this menu button
            menuButtons[j].LDownTaskList(anchorY - 1 - itemHeight + j * (3) + menuButtons[0].DEvent.SendFlower * j);

            menuButtons[j].DEvent(1.0F, 0);
            menuButtons[j].OrgPlayerActivity_2 = false;
            menuButtons[j].DEvent(shown[i]);

            // This centres the text band, which is 37 high, inside the button. With a height of 78
            // the offset is (78-37)/2 = 20.
            textY = (menuButtons[j].DEvent.SendFlower - 37) / 2;

            //各菜单前面的小按钮
            iconButtons[j] = new DrawBitmap(
                    LDownTaskList.DEvent(normalImages[i]),
                    LDownTaskList.DEvent(selectedImages[i]),
                    "",
                    null,
                    true, false,
                    main.rbrs.GameState.gameData.system.textEffectType, main.rbrs.GameState.gameData.system.textEffectColor
            );
            iconButtons[j].DrawBitmap(10005);
            iconButtons[j].DFloatButtonData = actions[i];
            iconButtons[j].OrgPlayerActivity_2 = false;
            // This centres the icon, a 28-pixel gap and the text width across button 0. The text
            // width assumes 31 per character from the first item's length, so 4 characters give
            // 124.
            iconButtons[j].DEvent(menuButtons[0].DEvent.UpService + (menuButtons[0].DEvent.SText - iconButtons[0].DEvent.SText - 28 - (wordLength * 31)) / 2);//小按钮的水平位置
            iconButtons[j].LDownTaskList(menuButtons[j].DEvent.XSCG + (menuButtons[j].DEvent.SendFlower - iconButtons[j].DEvent.SendFlower) / 2);//垂直居中
            iconButtons[j].DEvent(1.0F, 0);
            iconButtons[j].DEvent(shown[i]);

            //文本条目
            itemLabels[j] = new HotPath(menuButtons[0].DEvent.SText, menuButtons[j].DEvent.SendFlower, new Make_view(0, 0, 0, 205));
            itemLabels[j].UpService = menuButtons[j].DEvent.UpService;
            itemLabels[j].XSCG = menuButtons[j].DEvent.XSCG;
            itemLabels[j].LDownTaskList(10001);
            itemLabels[j].HotPath = 1.0F;
            itemLabels[j].DEvent(itemLabels[j].HotPath, 1.0F, 0);
            itemLabels[j].CMovePic = shown[i];

            j++;
        }
        //计算文字的水平偏移
        textX = iconButtons[0].DEvent.UpService + iconButtons[0].DEvent.SText + 28 - menuButtons[0].DEvent.UpService;
    }

    @Override
    public void DrawBitmap() {
        if (released == true) return;


        boolean handled = false;

        //处理每一个菜单项目
        for (int i = 0; i < menuButtons.length; i++) {
            if (menuButtons[i] == null) continue;

            // Any action below may release the menu, which sets finished; the loop then stops, so
            // no released button or image is polled or drawn.
            if (menuButtons[i].LDownTaskList()) {
                if (menuButtons[i].DFloatButtonData.equals("exit")) {
                    returnGame();
                } else if (menuButtons[i].DFloatButtonData.equals("recharge")) {
                    // The menu is released before the scene is replaced, so its images are freed
                    // first.
                    LDownTaskList();
                    DTitle.GameLoadView = new FlowerRechargeScene();

                }else if(menuButtons[i].DFloatButtonData.equals("make")){
                    MainActive.openQqGroup(DTitle.ADetailGindex);
                    returnGame();
                }else if(menuButtons[i].DFloatButtonData.equals("more")){
                    // The menu returns to the game before the variable editor activity is launched
                    // on top.
                    returnGame();
                    Intent intent = new Intent();
                    intent.setClass(DTitle.ADetailGindex, VarEditorActivity.class);
                    DTitle.ADetailGindex.startActivity(intent);

                }

                // A handled press suppresses the back-key check at the end of the frame, so one
                // input cannot trigger two returns.
                handled = true;
                if (released) break;
            }

            boolean menuTouched = menuButtons[i].DrawBitmap();
            // A press that released everything has ended the loop above, so this holds here.
            if (released == false) {

                // The touched item is redrawn with orange text and its icon in the selected state.
                // Other items get grey text.
                if (menuTouched) {
                    //半透明黑色背景
                    itemLabels[i].Make_view();
                    int width = menuButtons[0].DEvent.SText;
                    int height = menuButtons[0].DEvent.SendFlower;
                    Bitmap background = LDownTaskList.DEvent(width, height);
                    Canvas canvas = new Canvas(background);
                    Paint paint = new Paint();
                    paint.setColor(Color.argb(205, 0, 0, 0));
                    canvas.drawRect(new Rect(0, 0, width, height), paint);
                    itemLabels[i].DSystem(background);
                    // menuItems is indexed by the compacted index, which matches menuButtons after
                    // the skipping in DEvent.
                    itemLabels[i].DEvent(menuItems.get(i), textX, textY, accentColor, 31.0F, 0, null);
                    itemLabels[i].DEvent(itemLabels[i].Make_view);
                    iconButtons[i].OrgPlayerActivity_2 = true;
                } else {
                    //半透明黑色背景
                    itemLabels[i].Make_view();
                    int width = menuButtons[0].DEvent.SText;
                    int height = menuButtons[0].DEvent.SendFlower;
                    Bitmap background = LDownTaskList.DEvent(width, height);
                    Canvas canvas = new Canvas(background);
                    Paint paint = new Paint();
                    paint.setColor(Color.argb(205, 0, 0, 0));
                    canvas.drawRect(new Rect(0, 0, width, height), paint);
                    itemLabels[i].DSystem(background);
                    itemLabels[i].DEvent(menuItems.get(i), textX, textY, dimColor, 31.0F, 0, null);
                    itemLabels[i].DEvent(itemLabels[i].Make_view);
                    iconButtons[i].OrgPlayerActivity_2 = false;
                }
                if (iconButtons != null) for (DrawBitmap iconButton : iconButtons)
                    if (iconButton != null) iconButton.DrawBitmap();
            }

            if (menuTouched) handled = true;
        }
        //处理返回按钮
        if (returnButton != null) {
            returnButton.DrawBitmap();
            // The static flag is cleared before returning so that it fires only once.
            if (returnButton.LDownTaskList() || meltera.rt.OrgPlayerActivity.DEvent == true) {
                meltera.rt.OrgPlayerActivity.DEvent = false;
                returnGame();
                handled = true;
            }
        }

        //检查按返回键返回
        if (handled == false && meltera.rt.OrgPlayerActivity.DEvent()) returnGame();
    }

    /**
     * The menu releases itself before the game scene replaces it.
     */
    public final void returnGame() {
        LDownTaskList();
        DTitle.GameLoadView = new GameScene();
    }

    @Override
    public void LDownTaskList() {
        // This is set first so that any later DrawBitmap call in the same frame stops drawing.
        released = true;
        for (HotPath itemLabel : itemLabels) if (itemLabel != null) itemLabel.DHeader();
        for (DrawBitmap menuButton : menuButtons) if (menuButton != null) menuButton.DEvent();
        for (DrawBitmap iconButton : iconButtons) if (iconButton != null) iconButton.DEvent();
        // The single components are nulled after release, so a second call skips them. The array
        // entries are released but kept in place.
        if (headerPath != null) {
            headerPath.DHeader();
            headerPath = null;
        }
        if (returnButton != null) {
            returnButton.DEvent();
            returnButton = null;
        }
        if (dividers != null)
            for (HotPath divider : dividers)
                if (divider != null) divider.DHeader();
        if (spareOverlay != null) {
            spareOverlay.DHeader();
            spareOverlay = null;
        }
        if (extraPath != null) {
            extraPath.DHeader();
            extraPath = null;
        }
        if (rightArrow != null) {
            rightArrow.DHeader();
            rightArrow = null;
        }
    }
}
