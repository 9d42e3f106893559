/*
 * Runs the settings screen: init builds a background or hides message windows, then a panel, two
 * window buttons, up to two toggle pairs and three volume slider slots from the game data's
 * settings layout, and update polls them once per frame. Toggle clicks write session.autoPlay, and
 * slider drags write the session volumes and push them to SoundPlayer. The close button, the back
 * key and the title button all leave through dispose and then assign a new EngineGlobals.scene.
 * isTitle is read in init, update, dispose and exitScene, so setArgument has to run before init,
 * and dispose nulls the control fields, so it can run only once.
 */
package game.scene;

import android.graphics.Bitmap;

import meltera.rt.ToggleImage;
import meltera.rt.SpriteButton;
import meltera.rt.EngineUtil;

import weldavan.game.scene.Scene;

import game.data.SettingsScreenData;

import java.util.ArrayList;
import java.util.List;

public class SettingsScene extends Scene {

    /**
     * Window buttons, with close at index 0 and return-to-title at index 1; update tells them
     * apart by tag, not by index.
     */
    public SpriteButton[] topButtons;
    /**
     * The auto-play pair comes first, then the screen-mode pair, and each is added only when its
     * show flag is set, so the list holds 0, 2 or 4 entries.
     */
    public List<ToggleImage> toggleButtons;
    /**
     * After init this always has three slots: BGM at 0, SE at 1 and voice at 2, with null in the
     * slot of a hidden slider; update reads the volumes from these fixed indexes.
     */
    public List<meltera.rt.GaugeBar> sliders;

    public SettingsScreenData settingsLayout;
    public meltera.rt.Sprite background;
    public meltera.rt.Sprite panel;
    /**
     * When true, init shows the title background instead of hiding message windows, and exiting
     * returns to TitleScene instead of the game.
     */
    public boolean isTitle;

    /**
     * The flag is passed to Scene; this constructor does not assign the isTitle field, which in
     * this class only setArgument sets.
     */
    public SettingsScene(boolean isTitle){
        super(isTitle);
    }

    /**
     * The parameter must be a Boolean: any other type throws ClassCastException, and null throws
     * NullPointerException on unboxing.
     */
    @Override
    public void setArgument(Object parameter) {
        //获取画面参数
        isTitle = (Boolean) parameter;
    }

    /**
     * Every later method relies on the fields set here, and isTitle must already hold its value
     * when this runs.
     */
    @Override
    public void init() {

        main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();

        //载入背景
        if (isTitle) {
            //标题画面的背景
            String backgroundName = "Graphics/Background/" + main.rbrs.GameState.gameData.system.titleScreen.background;
            background = new meltera.rt.Sprite(backgroundName);
            // Layer 5999 keeps the background under the panel at 6000 and the controls at 6500.
            background.setLayer(5999);
        } else {
            //清空立绘
            game.canvas.MessageWindow[] windows = main.rbrs.GameState.stage.messageWindows;
            // When an in-game screen closes, dispose brings these windows back with restore.
            for (game.canvas.MessageWindow window : windows) {
                window.hide();
            }
        }

        //载入游戏数据中设置的图片
        settingsLayout = main.rbrs.GameState.gameData.system.settingsScreen;
        if (settingsLayout.background.name.length()>0) {
            panel = new meltera.rt.Sprite("Graphics/UI/" + settingsLayout.background);
        } else {
            // With no picture name configured, a 1x1 bitmap is used so panel is never
            // null when released.
            panel = new meltera.rt.Sprite(EngineUtil.newBitmap(1,1));
        }
        panel.setLayer(6000);

        //窗口按钮
        topButtons = new SpriteButton[2];
        // The tag strings set here are what update compares to choose between closing and going to
        // the title.
        topButtons[0] = createButton(settingsLayout.closeButton, "cmdClose");
        topButtons[1] = createButton(settingsLayout.titleButton, "cmdTitle");

        toggleButtons = new ArrayList<ToggleImage>();

        //自动播放开关
        if (settingsLayout.showAutoButtons) {
            // The on button starts checked when auto-play is on and the off button starts checked
            // when it is off, so exactly one button of the pair is checked.
            toggleButtons.add(createToggleButton(settingsLayout.autoOnButton, "cmdAutoOn",
                    main.rbrs.GameState.session.autoPlay));
            toggleButtons.add(createToggleButton(settingsLayout.autoOffButton, "cmdAutoOff",
                    !main.rbrs.GameState.session.autoPlay));
        }

        //全屏窗口开关
        if (settingsLayout.showScreenModeButtons) {
            // Full screen always starts checked and window unchecked; a click only swaps these two
            // marks, because update acts on no screen-mode command.
            toggleButtons.add(createToggleButton(settingsLayout.fullScreenButton, "cmdFull", true));
            toggleButtons.add(createToggleButton(settingsLayout.windowButton, "cmdWin", false));
        }

        //滑块
        sliders = new ArrayList<meltera.rt.GaugeBar>();

        //音量控制
        if (settingsLayout.showBgmSlider) sliders.add(createSlider("" + settingsLayout.sliderImage, "" + settingsLayout.sliderBackground, "cmdBGM", main.rbrs.GameState.session.bgmVolume, settingsLayout.bgmSliderX, settingsLayout.bgmSliderY));
        else sliders.add(null);
        // A hidden slider still takes a null slot so SE stays at index 1 and voice at index 2; for
        // example, with BGM hidden the list is null, SE, voice.
        if (settingsLayout.showSeSlider) sliders.add(createSlider("" + settingsLayout.sliderImage, "" + settingsLayout.sliderBackground, "cmdSE", main.rbrs.GameState.session.seVolume, settingsLayout.seSliderX, settingsLayout.seSliderY));
        else sliders.add(null);
        if (settingsLayout.showVoiceSlider) sliders.add(createSlider("" + settingsLayout.sliderImage, "" + settingsLayout.sliderBackground, "cmdVoice", main.rbrs.GameState.session.voiceVolume, settingsLayout.voiceSliderX, settingsLayout.voiceSliderY));
        else sliders.add(null);

        //按钮互斥
        if (settingsLayout.showAutoButtons) {
            // update dereferences partner on every click, so every toggle in the list is paired
            // here.
            toggleButtons.get(0).partner = toggleButtons.get(1);
            toggleButtons.get(1).partner = toggleButtons.get(0);
        }
        // The full-screen pair is the last two buttons: indexes 2 and 3 after the auto-play pair,
        // 0 and 1 when auto-play is hidden.
        if (settingsLayout.showScreenModeButtons) {
            toggleButtons.get(toggleButtons.size() - 2).partner = toggleButtons.get(toggleButtons.size() - 1);
            toggleButtons.get(toggleButtons.size() - 1).partner = toggleButtons.get(toggleButtons.size() - 2);
        }

    }

    /**
     * Works in three stages: the window buttons, then the toggle pairs and sliders, then the back
     * key. A handled window button ends the frame early because the scene has already been
     * disposed and its fields nulled.
     */
    @Override
    public void update() {

        //判断窗口按钮是否被按下
        boolean handled = false;
        if (topButtons != null) {
            for (int i = 0; i < topButtons.length; i++) {
                if (topButtons[i] != null && topButtons[i].isClicked()){
                    if (topButtons[i].tag.equals("cmdClose")) {
                        //关闭
                        exitScene();
                    } else if (topButtons[i].tag.equals("cmdTitle")){
                        //标题
                        dispose();
                        // Only an in-game settings screen resets the stage before leaving for the
                        // title.
                        if (!isTitle) main.rbrs.GameState.stage.reset();
                        main.rbrs.SoundPlayer.stopBgm();
                        main.rbrs.SoundPlayer.stopBgs();
                        main.rbrs.SoundPlayer.stopVoice();
                        main.rbrs.SoundPlayer.stopSe();
                        // Returning to the title releases this scene's resources first, then the
                        // four SoundPlayer calls run before the next scene is picked.
                        if (main.rbrs.GameState.gameData.system.skipTitleScreen)
                            meltera.rt.EngineGlobals.scene = new BootScene();
                        else
                            meltera.rt.EngineGlobals.scene = new TitleScene(true);
                    }
                    handled = true;
                    break;
                }
            }
        }

        //跳过画面其余的操作
        if (handled) return;

        //刷新图片和选项状态
        if (toggleButtons != null) {
            for (int i = 0; i < toggleButtons.size(); i++) {
                ToggleImage pair = toggleButtons.get(i);

                // touched is recomputed each frame from the sprite, while shownTouched and
                // shownChecked remember what was last drawn, so the bitmap is swapped only when
                // either state changes.
                pair.touched = pair.sprite.isTouched();
                if (pair.sprite.visible) {
                    //更换按钮图片
                    if (pair.shownChecked != pair.checked || pair.shownTouched != pair.touched) {
                        // A checked button always shows images[0]. An unchecked one shows
                        // images[0] while touched and images[1] otherwise; for example, unchecked
                        // and untouched gives images[1].
                        if (pair.checked) {
                            pair.sprite.showBitmap(pair.images[0]);
                        } else {
                            Bitmap bitmap = pair.images[pair.touched ? 0 : 1];
                            if (bitmap != pair.sprite.bitmap) {
                                pair.sprite.showBitmap(bitmap);
                            }
                        }
                        pair.shownTouched = pair.touched;
                        pair.shownChecked = pair.checked;
                    }
                }

                // A click needs the sprite touched while InputState.touchDown is set. It checks
                // this button and unchecks its partner even if it was already checked, and it
                // plays the click sound each time.
                if (toggleButtons.get(i).touched &&
                        meltera.rt.InputState.touchDown) {

                    //点击按钮，标记状态
                    main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();

                    toggleButtons.get(i).partner.checked = false;
                    toggleButtons.get(i).checked = true;

                    // Only the auto-play pair changes session state; cmdFull and cmdWin fall
                    // through with only their checked marks changed.
                    if (toggleButtons.get(i).command.equals("cmdAutoOn")) {
                        //自动播放开
                        main.rbrs.GameState.session.autoPlay = true;
                    } else if (toggleButtons.get(i).command.equals("cmdAutoOff")) {
                        //自动播放关
                        main.rbrs.GameState.session.autoPlay = false;
                    }
                }
            }
        }

        //刷新滑块
        if (sliders != null) {
            for (int i = 0; i < sliders.size(); i++) {
                if (sliders.get(i) != null) {
                    meltera.rt.GaugeBar control = sliders.get(i);

                    //更新触点
                    if (control.background.visible)
                        control.refresh();

                    //更新位置
                    if(meltera.rt.InputState.dragging){
                        {
                            meltera.rt.GaugeBar slider = sliders.get(i);
                            // The hit test scales the slider's stored rectangle by the screen
                            // factor; the top edge is exclusive, the other edges inclusive.
                            if (meltera.rt.InputState.touchY > slider.background.posY * meltera.rt.EngineGlobals.scale &&
                                    meltera.rt.InputState.touchY <= (slider.background.posY + slider.background.height) * meltera.rt.EngineGlobals.scale) {
                                if (meltera.rt.InputState.touchX >= slider.background.posX * meltera.rt.EngineGlobals.scale &&
                                        meltera.rt.InputState.touchX <= (slider.background.posX + slider.background.width) * meltera.rt.EngineGlobals.scale) {
                                    //在触点上
                                    //需要移到的位置 (1.2倍原点最大值)
                                    int value = (int) ((meltera.rt.InputState.touchX - slider.background.posX * meltera.rt.EngineGlobals.scale) * slider.maxValue * 1.2 /
                                            slider.background.width);
                                    // With scale 1, posX 100, width 200 and maxValue 100, a touch
                                    // at x 200 gives (200 - 100) * 100 * 1.2 / 200 = 60, and a
                                    // touch at the right edge, x 300, gives 120, so the value can
                                    // pass maxValue.
                                    slider.value = value;
                                }
                            }
                        }

                        // This block runs on every dragging frame for every visible slider, even
                        // when the touch missed that slider, and in that case it stores the
                        // unchanged value again.
                        if (sliders.get(i).tag.equals("cmdBGM")) {
                            if (settingsLayout.showBgmSlider) {
                                main.rbrs.GameState.session.bgmVolume = sliders.get(0).value;
                                // The BGM slider drives both BGM and BGS: both session volumes get
                                // the same value, and each player volume is that value scaled by
                                // the current track volume.
                                main.rbrs.GameState.session.bgsVolume =  sliders.get(0).value;
                                main.rbrs.SoundPlayer.setBgmVolume(main.rbrs.SoundPlayer.scale(main.rbrs.GameState.session.bgmVolume,
                                        main.rbrs.SoundPlayer.bgmTrackVolume));
                                main.rbrs.SoundPlayer.setBgsVolume(main.rbrs.SoundPlayer.scale(main.rbrs.GameState.session.bgsVolume,
                                        main.rbrs.SoundPlayer.bgsTrackVolume));
                            }
                        } else if (sliders.get(i).tag.equals("cmdSE")) {
                            if (settingsLayout.showSeSlider) {
                                // SE and voice values go to SoundPlayer unscaled; indexes 1 and 2
                                // are the fixed slots filled in init.
                                main.rbrs.SoundPlayer.setSeVolume(sliders.get(1).value);
                                main.rbrs.GameState.session.seVolume = sliders.get(1).value;
                            }
                        } else if (sliders.get(i).tag.equals("cmdVoice")) {
                            if (settingsLayout.showVoiceSlider) {
                                main.rbrs.SoundPlayer.setVoiceVolume(sliders.get(2).value);
                                main.rbrs.GameState.session.voiceVolume = sliders.get(2).value;
                            }
                        }
                    }
                }
            }
        }

        //响应返回按钮
        if (meltera.rt.InputState.backPressed){
            // Clearing the flag consumes the back press before exitScene replaces the scene.
            meltera.rt.InputState.backPressed = false;
            exitScene();
        }

    }

    /**
     * Releases everything the scene created; after it topButtons, toggleButtons and sliders are null,
     * so it must run only once per scene.
     */
    @Override
    public void dispose() {

        //释放资源
        if (isTitle) background.release();
        else {
            // This undoes the hiding done in init and takes the same isTitle branch.
            game.canvas.MessageWindow[] windows = main.rbrs.GameState.stage.messageWindows;
            for (game.canvas.MessageWindow window : windows) {
                window.restore();
            }
        }
        panel.release();
        for (int i = 0; i < topButtons.length; i ++) {
            topButtons[i].release();
        }
        topButtons = null;
        for (int i = 0; i < toggleButtons.size(); i ++) {
            ToggleImage pair = toggleButtons.get(i);
            // Each bitmap is recycled only if it is present and not yet recycled, and its slot is
            // nulled before the sprite itself is released.
            if (pair.images[0] != null && !pair.images[0].isRecycled()){
                pair.images[0].recycle();
                pair.images[0] = null;
            }
            if (pair.images[1] != null && !pair.images[1].isRecycled()){
                pair.images[1].recycle();
                pair.images[1] = null;
            }
            pair.images = null;
            pair.sprite.release();
        }
        toggleButtons = null;
        // Null slots of hidden sliders are skipped, so only gauges that were created are released.
        for (int i = 0; i < sliders.size(); i ++) {
            if (sliders.get(i) != null) {
                meltera.rt.GaugeBar control = sliders.get(i);
                control.release();
            }
        }
        sliders = null;
    }


    /**
     * Builds one window button at the data's position on layer 6500, using the normal and pressed
     * images of the chosen style.
     */
    public SpriteButton createButton(game.data.ButtonPlacement data, String command){
        //创建按钮
        // The button images are picked from the settings data by data.styleIndex; an out-of-range
        // index throws here.
        SpriteButton obj = new SpriteButton("Graphics/Button/" + main.rbrs.GameState.gameData.system.buttonStyles[data.styleIndex].normalImage,
                "Graphics/Button/" + main.rbrs.GameState.gameData.system.buttonStyles[data.styleIndex].pressedImage,
                "", null, false, true,
                main.rbrs.GameState.gameData.system.textEffectType, main.rbrs.GameState.gameData.system.textEffectColor);
        obj.setX(data.x);
        obj.setY(data.y);
        obj.setVisible(true);
        obj.setLayer(6500);
        // update matches this tag against cmdClose and cmdTitle.
        obj.tag = command;
        return obj;
    }

    /**
     * The two style images become the toggle's images, which update swaps by checked and touched
     * state; isChecked sets the starting mark.
     */
    public ToggleImage createToggleButton(game.data.ButtonPlacement data, String command, boolean isChecked){
        //创建开关按钮对
        ToggleImage obj = new ToggleImage("Graphics/Button/" + main.rbrs.GameState.gameData.system.buttonStyles[data.styleIndex].normalImage,
                "Graphics/Button/" + main.rbrs.GameState.gameData.system.buttonStyles[data.styleIndex].pressedImage,
                isChecked);
        obj.sprite.posX = data.x;
        obj.sprite.posY = data.y;
        obj.sprite.visible = true;
        obj.sprite.setLayer(6500);
        obj.command = command;
        return obj;
    }

    public meltera.rt.GaugeBar createSlider(String backImage, String frontImage, String command, int value, int x, int y){
        meltera.rt.GaugeBar slider;
        //创建控制器

        /*滑块背景*/
        String backPath = "Graphics/UI/"+ backImage;
        // Both bitmaps are loaded before the gauge is built and are handed to it; positions are
        // set afterwards on whichever parts exist.
        Bitmap backBitmap = main.rbrs.BitmapUtils.loadBitmap(backPath);
        /*滑块图片*/
        String frontPath = "Graphics/UI/" + frontImage;
        Bitmap frontBitmap = main.rbrs.BitmapUtils.loadBitmap(frontPath);


        //滑块
        // The slider length is fixed at 100 units whatever value range is passed.
        slider = new meltera.rt.GaugeBar(backBitmap, frontBitmap, value, 100);
        // X and y are set only on the parts the slider actually created.
        if (slider.background!= null) slider.background.posX = x;
        if (slider.foregroundArea!= null) slider.foregroundArea.posX = x;
        if (slider.background!= null) slider.background.posY = y;
        if (slider.foregroundArea!= null) slider.foregroundArea.posY = y;
        // Layer 6500 places the slider with the buttons above the panel.
        slider.setVisible(true);
        slider.setLayer(6500);
        // update picks which session volume to write by this tag.
        slider.tag = command;
        return slider;
    }

    /**
     * The close button and the back key both use this method. It disposes first, so it must not be
     * called after dispose has already run.
     */
    public void exitScene() {
        //关闭界面
        dispose();
        main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
        // From the title this passes false to TitleScene, while the title button in update passes
        // true.
        if (isTitle) meltera.rt.EngineGlobals.scene = new TitleScene(false);
        else {
            // -1 means no scene is stored to return to, so a new GameScene is opened instead.
            if (main.rbrs.GameState.customScreenIndex != -1)
                meltera.rt.EngineGlobals.scene = new CustomScreenScene(main.rbrs.GameState.customScreenIndex);
            else meltera.rt.EngineGlobals.scene = new GameScene();
        }
    }
}
