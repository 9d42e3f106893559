package game.scene;

import android.graphics.Bitmap;

import meltera.rt.DSystem;
import meltera.rt.DrawBitmap;
import meltera.rt.LDownTaskList;

import weldavan.game.scene.DEvent;

import game.data.SettingsScreenData;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings scene, built from the game's settings data: two window buttons, up to two toggle pairs
 * and three slider slots.
 */
public class SettingsScene extends DEvent {

    public DrawBitmap[] topButtons;
    public List toggleButtons;
    public List sliders;

    public SettingsScreenData settingsLayout;
    public meltera.rt.HotPath background;
    public meltera.rt.HotPath panel;
    public boolean isTitle;

    public SettingsScene(boolean isTitle){
        super(isTitle);
    }

    @Override
    public void DEvent(Object parameter) {
        //获取画面参数
        isTitle = (Boolean) parameter;
    }

    @Override
    public void DEvent() {

        main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();

        //载入背景
        if (isTitle) {
            //标题画面的背景
            String backgroundName = "Graphics/Background/" + main.rbrs.GameState.gameData.system.titleScreen.background;
            background = new meltera.rt.HotPath(backgroundName);
            // The background is loaded one layer below the settings picture (5999 vs 6000) so the
            // picture draws over it.
            background.LDownTaskList(5999);
        } else {
            //清空立绘
            game.canvas.MessageWindow[] windows = main.rbrs.GameState.stage.messageWindows;
            for (game.canvas.MessageWindow window : windows) {
                window.hide();
            }
        }

        //载入游戏数据中设置的图片
        settingsLayout = main.rbrs.GameState.gameData.system.settingsScreen;
        if (settingsLayout.background.name.length()>0) {
            panel = new meltera.rt.HotPath("Graphics/UI/" + settingsLayout.background);
        } else {
            // With no picture name configured, a fallback path is used so panel is never
            // null when released.
            panel = new meltera.rt.HotPath(LDownTaskList.DEvent(1,1));
        }
        panel.LDownTaskList(6000);

        //窗口按钮
        topButtons = new DrawBitmap[2];
        topButtons[0] = createButton(settingsLayout.closeButton, "cmdClose");
        topButtons[1] = createButton(settingsLayout.titleButton, "cmdTitle");

        toggleButtons = new ArrayList();

        //自动播放开关
        if (settingsLayout.showAutoButtons) {
            // Each pair starts with exactly one side checked, taken from the stored auto-play
            // flag, so On and Off never both start selected.
            toggleButtons.add(createToggleButton(settingsLayout.autoOnButton, "cmdAutoOn",
                    main.rbrs.GameState.session.autoPlay));
            toggleButtons.add(createToggleButton(settingsLayout.autoOffButton, "cmdAutoOff",
                    !main.rbrs.GameState.session.autoPlay));
        }

        //全屏窗口开关
        if (settingsLayout.showScreenModeButtons) {
            // The full-screen pair always starts with full-screen checked, whatever the current
            // window state.
            toggleButtons.add(createToggleButton(settingsLayout.fullScreenButton, "cmdFull", true));
            toggleButtons.add(createToggleButton(settingsLayout.windowButton, "cmdWin", false));
        }

        //滑块
        sliders = new ArrayList();

        //音量控制
        if (settingsLayout.showBgmSlider) sliders.add(createSlider("" + settingsLayout.sliderImage, "" + settingsLayout.sliderBackground, "cmdBGM", main.rbrs.GameState.session.bgmVolume, settingsLayout.bgmSliderX, settingsLayout.bgmSliderY));
        else sliders.add(null);
        if (settingsLayout.showSeSlider) sliders.add(createSlider("" + settingsLayout.sliderImage, "" + settingsLayout.sliderBackground, "cmdSE", main.rbrs.GameState.session.seVolume, settingsLayout.seSliderX, settingsLayout.seSliderY));
        else sliders.add(null);
        if (settingsLayout.showVoiceSlider) sliders.add(createSlider("" + settingsLayout.sliderImage, "" + settingsLayout.sliderBackground, "cmdVoice", main.rbrs.GameState.session.voiceVolume, settingsLayout.voiceSliderX, settingsLayout.voiceSliderY));
        else sliders.add(null);

        //按钮互斥
        if (settingsLayout.showAutoButtons) {
            ((DSystem)toggleButtons.get(0)).LDownTaskList_3 = (DSystem)toggleButtons.get(1);
            ((DSystem)toggleButtons.get(1)).LDownTaskList_3 = (DSystem)toggleButtons.get(0);
        }
        // The full-screen pair is the last two buttons: indexes 2 and 3 after the auto-play pair,
        // 0 and 1 when auto-play is hidden.
        if (settingsLayout.showScreenModeButtons) {
            ((DSystem)toggleButtons.get(toggleButtons.size() - 2)).LDownTaskList_3 = (DSystem)toggleButtons.get(toggleButtons.size() - 1);
            ((DSystem)toggleButtons.get(toggleButtons.size() - 1)).LDownTaskList_3 = (DSystem)toggleButtons.get(toggleButtons.size() - 2);
        }

    }

    @Override
    public void DrawBitmap() {

        //判断窗口按钮是否被按下
        boolean handled = false;
        if (topButtons != null) {
            for (int i = 0; i < topButtons.length; i++) {
                // Only the first pressed window button is handled, then the rest of the frame is
                // skipped, so a scene switch is not followed by updates on released objects.
                if (topButtons[i] != null && topButtons[i].LDownTaskList()){
                    if (topButtons[i].DFloatButtonData.equals("cmdClose")) {
                        //关闭
                        exitScene();
                    } else if (topButtons[i].DFloatButtonData.equals("cmdTitle")){
                        //标题
                        LDownTaskList();
                        if (!isTitle) main.rbrs.GameState.stage.reset();
                        main.rbrs.SoundPlayer.stopBgm();
                        main.rbrs.SoundPlayer.stopBgs();
                        main.rbrs.SoundPlayer.stopVoice();
                        main.rbrs.SoundPlayer.stopSe();
                        // Returning to the title releases this scene's resources first, then the
                        // four DrawBitmap calls run before the next scene is picked.
                        if (main.rbrs.GameState.gameData.system.skipTitleScreen)
                            meltera.rt.DTitle.GameLoadView = new BootScene();
                        else
                            meltera.rt.DTitle.GameLoadView = new TitleScene(true);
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
                DSystem pair = (DSystem)toggleButtons.get(i);

                pair.DrawBitmap = pair.Make_view.CLihuiControl();
                if (pair.Make_view.CMovePic) {
                    //更换按钮图片
                    if (pair.XSTitle != pair.DSystem || pair.OrgPlayerActivity != pair.DrawBitmap) {
                        if (pair.DSystem) {
                            pair.Make_view.DrawBitmap(pair.DEvent[0]);
                        } else {
                            Bitmap bitmap = pair.DEvent[pair.DrawBitmap ? 0 : 1];
                            if (bitmap != pair.Make_view.Make_view) {
                                pair.Make_view.DrawBitmap(bitmap);
                            }
                        }
                        // The current states are stored so the next frame can compare against
                        // them.
                        pair.OrgPlayerActivity = pair.DrawBitmap;
                        pair.XSTitle = pair.DSystem;
                    }
                }

                // On a click, the partner button is unchecked and this one is checked, keeping the
                // pair mutually exclusive.
                if (((DSystem) toggleButtons.get(i)).DrawBitmap &&
                        meltera.rt.OrgPlayerActivity.DrawBitmap) {

                    //点击按钮，标记状态
                    main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();

                    ((DSystem)toggleButtons.get(i)).LDownTaskList_3.DSystem = false;
                    ((DSystem)toggleButtons.get(i)).DSystem = true;

                    if (((DSystem) toggleButtons.get(i)).DHeader.equals("cmdAutoOn")) {
                        //自动播放开
                        main.rbrs.GameState.session.autoPlay = true;
                    } else if (((DSystem) toggleButtons.get(i)).DHeader.equals("cmdAutoOff")) {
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
                    meltera.rt.CLihuiControl control = (meltera.rt.CLihuiControl) sliders.get(i);

                    //更新触点
                    if (control.DEvent.CMovePic)
                        control.LDownTaskList();

                    //更新位置
                    if(meltera.rt.OrgPlayerActivity.HotPath){
                        {
                            meltera.rt.CLihuiControl slider = (meltera.rt.CLihuiControl)sliders.get(i);
                            // The hit test scales the slider's stored rectangle by the screen
                            // factor; the left edge is exclusive, the right edge inclusive.
                            if (meltera.rt.OrgPlayerActivity.CMovePic > slider.DEvent.XSCG * meltera.rt.DTitle.XSCUI &&
                                    meltera.rt.OrgPlayerActivity.CMovePic <= (slider.DEvent.XSCG + slider.DEvent.SendFlower) * meltera.rt.DTitle.XSCUI) {
                                if (meltera.rt.OrgPlayerActivity.CLifeLine >= slider.DEvent.UpService * meltera.rt.DTitle.XSCUI &&
                                        meltera.rt.OrgPlayerActivity.CLifeLine <= (slider.DEvent.UpService + slider.DEvent.SText) * meltera.rt.DTitle.XSCUI) {
                                    //在触点上
                                    //需要移到的位置 (1.2倍原点最大值)
                                    int value = (int) ((meltera.rt.OrgPlayerActivity.CLifeLine - slider.DEvent.UpService * meltera.rt.DTitle.XSCUI) * slider.DrawBitmap * 1.2 /
                                            (double) slider.DEvent.SText);
                                    slider.OrgPlayerActivity = value;
                                }
                            }
                        }

                        if (((meltera.rt.CLihuiControl)sliders.get(i)).DSystem.equals("cmdBGM")) {
                            if (settingsLayout.showBgmSlider) {
                                // The BGM value is written to two settings fields and applied to
                                // both outputs, so both follow one slider.
                                main.rbrs.GameState.session.bgmVolume = ((meltera.rt.CLihuiControl) sliders.get(0)).OrgPlayerActivity;
                                main.rbrs.GameState.session.bgsVolume =  ((meltera.rt.CLihuiControl) sliders.get(0)).OrgPlayerActivity;
                                main.rbrs.SoundPlayer.setBgmVolume(main.rbrs.SoundPlayer.scale(main.rbrs.GameState.session.bgmVolume,
                                        main.rbrs.SoundPlayer.bgmTrackVolume));
                                main.rbrs.SoundPlayer.setBgsVolume(main.rbrs.SoundPlayer.scale(main.rbrs.GameState.session.bgsVolume,
                                        main.rbrs.SoundPlayer.bgsTrackVolume));
                            }
                        } else if (((meltera.rt.CLihuiControl)sliders.get(i)).DSystem.equals("cmdSE")) {
                            if (settingsLayout.showSeSlider) {
                                main.rbrs.SoundPlayer.setSeVolume(((meltera.rt.CLihuiControl) sliders.get(1)).OrgPlayerActivity);
                                main.rbrs.GameState.session.seVolume = ((meltera.rt.CLihuiControl) sliders.get(1)).OrgPlayerActivity;
                            }
                        } else if (((meltera.rt.CLihuiControl)sliders.get(i)).DSystem.equals("cmdVoice")) {
                            if (settingsLayout.showVoiceSlider) {
                                main.rbrs.SoundPlayer.setVoiceVolume(((meltera.rt.CLihuiControl) sliders.get(2)).OrgPlayerActivity);
                                main.rbrs.GameState.session.voiceVolume = ((meltera.rt.CLihuiControl) sliders.get(2)).OrgPlayerActivity;
                            }
                        }
                    }
                }
            }
        }

        //响应返回按钮
        if (meltera.rt.OrgPlayerActivity.DEvent){
            meltera.rt.OrgPlayerActivity.DEvent = false;
            exitScene();
        }

    }

    /**
     * Releases everything the scene created; after it topButtons, buttons and controls are null,
     * so it must run only once per scene.
     */
    @Override
    public void LDownTaskList() {

        //释放资源
        if (isTitle) background.DHeader();
        else {
            game.canvas.MessageWindow[] windows = main.rbrs.GameState.stage.messageWindows;
            for (game.canvas.MessageWindow window : windows) {
                window.restore();
            }
        }
        panel.DHeader();
        for (int i = 0; i < topButtons.length; i ++) {
            topButtons[i].DEvent();
        }
        topButtons = null;
        for (int i = 0; i < toggleButtons.size(); i ++) {
            DSystem pair = (DSystem)toggleButtons.get(i);
            // Both bitmaps of each pair are recycled only if still live, then the array is dropped
            // so it cannot be reused.
            if (pair.DEvent[0] != null && !pair.DEvent[0].isRecycled()){
                pair.DEvent[0].recycle();
                pair.DEvent[0] = null;
            }
            if (pair.DEvent[1] != null && !pair.DEvent[1].isRecycled()){
                pair.DEvent[1].recycle();
                pair.DEvent[1] = null;
            }
            pair. DEvent = null;
            pair.Make_view.DHeader();
        }
        toggleButtons = null;
        for (int i = 0; i < sliders.size(); i ++) {
            if (sliders.get(i) != null) {
                meltera.rt.CLihuiControl control = (meltera.rt.CLihuiControl)sliders.get(i);
                control.DEvent();
            }
        }
        sliders = null;
    }


    public DrawBitmap createButton(game.data.ButtonPlacement data, String command){
        //创建按钮
        DrawBitmap obj = null;
        // The button images are picked from the settings data by data.DEvent; an out-of-range
        // index throws here.
        obj = new DrawBitmap("Graphics/Button/" + main.rbrs.GameState.gameData.system.buttonStyles[data.styleIndex].normalImage,
                "Graphics/Button/" + main.rbrs.GameState.gameData.system.buttonStyles[data.styleIndex].pressedImage,
                "", null, false, true,
                main.rbrs.GameState.gameData.system.textEffectType, main.rbrs.GameState.gameData.system.textEffectColor);
        obj.DEvent(data.x);
        obj.LDownTaskList(data.y);
        obj.DEvent(true);
        // Buttons and sliders use layer 6500, above the settings picture at 6000.
        obj.DrawBitmap(6500);
        obj.DFloatButtonData = command;
        return obj;
    }

    public DSystem createToggleButton(game.data.ButtonPlacement data, String command, boolean isChecked){
        //创建开关按钮对
        DSystem obj = null;
        obj = new DSystem("Graphics/Button/" + main.rbrs.GameState.gameData.system.buttonStyles[data.styleIndex].normalImage,
                "Graphics/Button/" + main.rbrs.GameState.gameData.system.buttonStyles[data.styleIndex].pressedImage,
                isChecked);
        obj.Make_view.UpService = data.x;
        obj.Make_view.XSCG = data.y;
        obj.Make_view.CMovePic = true;
        obj.Make_view.LDownTaskList(6500);
        obj.DHeader = command;
        return obj;
    }

    public meltera.rt.CLihuiControl createSlider(String backImage, String frontImage, String command, int value, int x, int y){
        meltera.rt.CLihuiControl slider;
        //创建控制器

        /*滑块图片*/
        String backPath = "Graphics/UI/"+ backImage;
        Bitmap backBitmap = main.rbrs.BitmapUtils.loadBitmap(backPath);
        /*滑块背景*/
        String frontPath = "Graphics/UI/" + frontImage;
        Bitmap frontBitmap = main.rbrs.BitmapUtils.loadBitmap(frontPath);


        //滑块
        int current = value;
        // The slider length is fixed at 100 units whatever value range is passed.
        int maximum =100;

        slider = new meltera.rt.CLihuiControl(backBitmap, frontBitmap, current, maximum);
        // Min and max are set only on the parts the slider actually created.
        if (slider.DEvent!= null) slider.DEvent.UpService = x;
        if (slider.XSTitle!= null) slider.XSTitle.UpService = x;
        if (slider.DEvent!= null) slider.DEvent.XSCG = y;
        if (slider.XSTitle!= null) slider.XSTitle.XSCG = y;
        slider.DEvent(true);
        slider.DrawBitmap(6500);
        slider.DSystem = command;
        return slider;
    }

    public void exitScene () {
        //关闭界面
        LDownTaskList();
        main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
        if (isTitle) meltera.rt.DTitle.GameLoadView = new TitleScene(false);
        else {
            // -1 means no scene is stored to return to, so a new GameScene scene is opened instead.
            if (main.rbrs.GameState.customScreenIndex != -1)
                meltera.rt.DTitle.GameLoadView = new CustomScreenScene(main.rbrs.GameState.customScreenIndex);
            else meltera.rt.DTitle.GameLoadView = new GameScene();
        }
    }
}
