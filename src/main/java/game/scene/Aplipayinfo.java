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
public class Aplipayinfo extends DEvent {

    public DrawBitmap[] topButtons;
    public List buttons;
    public List controls;

    public SettingsScreenData saveData;
    public meltera.rt.HotPath backgroundPath;
    public meltera.rt.HotPath picturePath;
    public boolean isTitle;

    public Aplipayinfo(boolean isTitle){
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
            String background = "Graphics/Background/" + main.rbrs.GameState.gameData.system.titleScreen.background;
            backgroundPath = new meltera.rt.HotPath(background);
            // The background is loaded one layer below the settings picture (5999 vs 6000) so the
            // picture draws over it.
            backgroundPath.LDownTaskList(5999);
        } else {
            //清空立绘
            game.canvas.MessageWindow[] Lihui = main.rbrs.GameState.stage.messageWindows;
            for (game.canvas.MessageWindow stClihuiData : Lihui) {
                stClihuiData.hide();
            }
        }

        //载入游戏数据中设置的图片
        saveData = main.rbrs.GameState.gameData.system.settingsScreen;
        if (saveData.background.name.length()>0) {
            picturePath = new meltera.rt.HotPath("Graphics/UI/" + saveData.background);
        } else {
            // With no picture name configured, a fallback path is used so picturePath is never
            // null when released.
            picturePath = new meltera.rt.HotPath(LDownTaskList.DEvent(1,1));
        }
        picturePath.LDownTaskList(6000);

        //窗口按钮
        topButtons = new DrawBitmap[2];
        topButtons[0] = createButton(saveData.closeButton, "cmdClose");
        topButtons[1] = createButton(saveData.titleButton, "cmdTitle");

        buttons = new ArrayList();

        //自动播放开关
        if (saveData.showAutoButtons) {
            // Each pair starts with exactly one side checked, taken from the stored auto-play
            // flag, so On and Off never both start selected.
            buttons.add(createToggleButton(saveData.autoOnButton, "cmdAutoOn",
                    main.rbrs.GameState.session.autoPlay));
            buttons.add(createToggleButton(saveData.autoOffButton, "cmdAutoOff",
                    !main.rbrs.GameState.session.autoPlay));
        }

        //全屏窗口开关
        if (saveData.showScreenModeButtons) {
            // The full-screen pair always starts with full-screen checked, whatever the current
            // window state.
            buttons.add(createToggleButton(saveData.fullScreenButton, "cmdFull", true));
            buttons.add(createToggleButton(saveData.windowButton, "cmdWin", false));
        }

        //滑块
        controls = new ArrayList();

        //音量控制
        if (saveData.showBgmSlider) controls.add(createControl("" + saveData.sliderImage, "" + saveData.sliderBackground, "cmdBGM", main.rbrs.GameState.session.bgmVolume, saveData.bgmSliderX, saveData.bgmSliderY));
        else controls.add(null);
        if (saveData.showSeSlider) controls.add(createControl("" + saveData.sliderImage, "" + saveData.sliderBackground, "cmdSE", main.rbrs.GameState.session.seVolume, saveData.seSliderX, saveData.seSliderY));
        else controls.add(null);
        if (saveData.showVoiceSlider) controls.add(createControl("" + saveData.sliderImage, "" + saveData.sliderBackground, "cmdVoice", main.rbrs.GameState.session.voiceVolume, saveData.voiceSliderX, saveData.voiceSliderY));
        else controls.add(null);

        //按钮互斥
        if (saveData.showAutoButtons) {
            ((DSystem)buttons.get(0)).LDownTaskList_3 = (DSystem)buttons.get(1);
            ((DSystem)buttons.get(1)).LDownTaskList_3 = (DSystem)buttons.get(0);
        }
        // The full-screen pair is the last two buttons: indexes 2 and 3 after the auto-play pair,
        // 0 and 1 when auto-play is hidden.
        if (saveData.showScreenModeButtons) {
            ((DSystem)buttons.get(buttons.size() - 2)).LDownTaskList_3 = (DSystem)buttons.get(buttons.size() - 1);
            ((DSystem)buttons.get(buttons.size() - 1)).LDownTaskList_3 = (DSystem)buttons.get(buttons.size() - 2);
        }

    }

    @Override
    public void DrawBitmap() {

        //判断窗口按钮是否被按下
        boolean rt = false;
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
                            meltera.rt.DTitle.GameLoadView = new DFloatButtonData();
                        else
                            meltera.rt.DTitle.GameLoadView = new DGameDataRe(true);
                    }
                    rt = true;
                    break;
                }
            }
        }

        //跳过画面其余的操作
        if (rt) return;

        //刷新图片和选项状态
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                DSystem pair = (DSystem)buttons.get(i);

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
                if (((DSystem) buttons.get(i)).DrawBitmap &&
                        meltera.rt.OrgPlayerActivity.DrawBitmap) {

                    //点击按钮，标记状态
                    main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();

                    ((DSystem)buttons.get(i)).LDownTaskList_3.DSystem = false;
                    ((DSystem)buttons.get(i)).DSystem = true;

                    if (((DSystem) buttons.get(i)).DHeader.equals("cmdAutoOn")) {
                        //自动播放开
                        main.rbrs.GameState.session.autoPlay = true;
                    } else if (((DSystem) buttons.get(i)).DHeader.equals("cmdAutoOff")) {
                        //自动播放关
                        main.rbrs.GameState.session.autoPlay = false;
                    }
                }
            }
        }

        //刷新滑块
        if (controls != null) {
            for (int i = 0; i < controls.size(); i++) {
                if (controls.get(i) != null) {
                    meltera.rt.CLihuiControl control = (meltera.rt.CLihuiControl) controls.get(i);

                    //更新触点
                    if (control.DEvent.CMovePic)
                        control.LDownTaskList();

                    //更新位置
                    if(meltera.rt.OrgPlayerActivity.HotPath){
                        {
                            meltera.rt.CLihuiControl all = (meltera.rt.CLihuiControl)controls.get(i);
                            // The hit test scales the slider's stored rectangle by the screen
                            // factor; the left edge is exclusive, the right edge inclusive.
                            if (meltera.rt.OrgPlayerActivity.CMovePic > all.DEvent.XSCG * meltera.rt.DTitle.XSCUI &&
                                    meltera.rt.OrgPlayerActivity.CMovePic <= (all.DEvent.XSCG + all.DEvent.SendFlower) * meltera.rt.DTitle.XSCUI) {
                                if (meltera.rt.OrgPlayerActivity.CLifeLine >= all.DEvent.UpService * meltera.rt.DTitle.XSCUI &&
                                        meltera.rt.OrgPlayerActivity.CLifeLine <= (all.DEvent.UpService + all.DEvent.SText) * meltera.rt.DTitle.XSCUI) {
                                    //在触点上
                                    //需要移到的位置 (1.2倍原点最大值)
                                    int p = (int) ((meltera.rt.OrgPlayerActivity.CLifeLine - all.DEvent.UpService * meltera.rt.DTitle.XSCUI) * all.DrawBitmap * 1.2 /
                                            (double) all.DEvent.SText);
                                    all.OrgPlayerActivity = p;
                                }
                            }
                        }

                        if (((meltera.rt.CLihuiControl)controls.get(i)).DSystem.equals("cmdBGM")) {
                            if (saveData.showBgmSlider) {
                                // The BGM value is written to two settings fields and applied to
                                // both outputs, so both follow one slider.
                                main.rbrs.GameState.session.bgmVolume = ((meltera.rt.CLihuiControl) controls.get(0)).OrgPlayerActivity;
                                main.rbrs.GameState.session.bgsVolume =  ((meltera.rt.CLihuiControl) controls.get(0)).OrgPlayerActivity;
                                main.rbrs.SoundPlayer.setBgmVolume(main.rbrs.SoundPlayer.scale(main.rbrs.GameState.session.bgmVolume,
                                        main.rbrs.SoundPlayer.bgmTrackVolume));
                                main.rbrs.SoundPlayer.setBgsVolume(main.rbrs.SoundPlayer.scale(main.rbrs.GameState.session.bgsVolume,
                                        main.rbrs.SoundPlayer.bgsTrackVolume));
                            }
                        } else if (((meltera.rt.CLihuiControl)controls.get(i)).DSystem.equals("cmdSE")) {
                            if (saveData.showSeSlider) {
                                main.rbrs.SoundPlayer.setSeVolume(((meltera.rt.CLihuiControl) controls.get(1)).OrgPlayerActivity);
                                main.rbrs.GameState.session.seVolume = ((meltera.rt.CLihuiControl) controls.get(1)).OrgPlayerActivity;
                            }
                        } else if (((meltera.rt.CLihuiControl)controls.get(i)).DSystem.equals("cmdVoice")) {
                            if (saveData.showVoiceSlider) {
                                main.rbrs.SoundPlayer.setVoiceVolume(((meltera.rt.CLihuiControl) controls.get(2)).OrgPlayerActivity);
                                main.rbrs.GameState.session.voiceVolume = ((meltera.rt.CLihuiControl) controls.get(2)).OrgPlayerActivity;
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
        if (isTitle) backgroundPath.DHeader();
        else {
            game.canvas.MessageWindow[] Lihui = main.rbrs.GameState.stage.messageWindows;
            for (game.canvas.MessageWindow stClihuiData : Lihui) {
                stClihuiData.restore();
            }
        }
        picturePath.DHeader();
        for (int i = 0; i < topButtons.length; i ++) {
            topButtons[i].DEvent();
        }
        topButtons = null;
        for (int i = 0; i < buttons.size(); i ++) {
            DSystem pair = (DSystem)buttons.get(i);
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
        buttons = null;
        for (int i = 0; i < controls.size(); i ++) {
            if (controls.get(i) != null) {
                meltera.rt.CLihuiControl control = (meltera.rt.CLihuiControl)controls.get(i);
                control.DEvent();
            }
        }
        controls = null;
    }


    public DrawBitmap createButton(game.data.ButtonPlacement data, String filename){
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
        obj.DFloatButtonData = filename;
        return obj;
    }

    public DSystem createToggleButton(game.data.ButtonPlacement data, String filename, boolean isChecked){
        //创建开关按钮对
        DSystem obj = null;
        obj = new DSystem("Graphics/Button/" + main.rbrs.GameState.gameData.system.buttonStyles[data.styleIndex].normalImage,
                "Graphics/Button/" + main.rbrs.GameState.gameData.system.buttonStyles[data.styleIndex].pressedImage,
                isChecked);
        obj.Make_view.UpService = data.x;
        obj.Make_view.XSCG = data.y;
        obj.Make_view.CMovePic = true;
        obj.Make_view.LDownTaskList(6500);
        obj.DHeader = filename;
        return obj;
    }

    public meltera.rt.CLihuiControl createControl(String filePaht, String BgPath, String Name, int CurPosition, int MinPosition, int MaxPosition){
        meltera.rt.CLihuiControl control;
        //创建控制器

        /*滑块图片*/
        String GvBarPath = "Graphics/UI/"+ filePaht;
        Bitmap GvBarBmp = main.rbrs.BitmapUtils.loadBitmap(GvBarPath);
        /*滑块背景*/
        String BarBgPath = "Graphics/UI/" + BgPath;
        Bitmap BarBgBmp = main.rbrs.BitmapUtils.loadBitmap(BarBgPath);


        //滑块
        int MVPosition = CurPosition;
        // The slider length is fixed at 100 units whatever value range is passed.
        int MVLong =100;

        control = new meltera.rt.CLihuiControl(GvBarBmp, BarBgBmp, MVPosition, MVLong);
        // Min and max are set only on the parts the slider actually created.
        if (control.DEvent!= null) control.DEvent.UpService = MinPosition;
        if (control.XSTitle!= null) control.XSTitle.UpService = MinPosition;
        if (control.DEvent!= null) control.DEvent.XSCG = MaxPosition;
        if (control.XSTitle!= null) control.XSTitle.XSCG = MaxPosition;
        control.DEvent(true);
        control.DrawBitmap(6500);
        control.DSystem = Name;
        return control;
    }

    public void exitScene () {
        //关闭界面
        LDownTaskList();
        main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
        if (isTitle) meltera.rt.DTitle.GameLoadView = new DGameDataRe(false);
        else {
            // -1 means no scene is stored to return to, so a new XBitmap scene is opened instead.
            if (main.rbrs.GameState.customScreenIndex != -1)
                meltera.rt.DTitle.GameLoadView = new XSCG(main.rbrs.GameState.customScreenIndex);
            else meltera.rt.DTitle.GameLoadView = new XBitmap();
        }
    }
}
