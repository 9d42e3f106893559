package game.scene;

import android.graphics.Bitmap;

import meltera.rt.DrawBitmap;
import meltera.rt.Make_view;

import weldavan.game.scene.DEvent;

import game.data.MusicRoomData;
import game.data.TitleScreenData;

public class MusicRoomScene extends DEvent {
	
	// 默认页数据
	public MusicRoomData musicRoomData;
	
	// 背景是否采用页指定背景
	public boolean hasBackground;
	// 动画结束后是否退出场景
	public boolean exitAfterFade;
	// 动画剩余帧数
	public int countdown;
	
	// 背景图形
	public meltera.rt.HotPath background;
	public Make_view effectColor;
	public int textEffect;
	
	public meltera.rt.HotPath panel;
	
	public meltera.rt.XAnim viewport;
	public DrawBitmap[] trackButtons;
	public game.data.ButtonStyle[] buttonStyles;
	public DrawBitmap backButton;
	public int rowCount, maxScroll;
	public Bitmap[] buttonBitmaps;
	
	public MusicRoomScene(boolean hasBackground) {
		super(hasBackground);
	}
	
	@Override
	public void DEvent() {
		main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
		// 默认页数据
		musicRoomData = main.rbrs.GameState.gameData.system.musicRoom;
		effectColor = main.rbrs.GameState.gameData.system.textEffectColor;
		textEffect = main.rbrs.GameState.gameData.system.textEffectType;
		
		// 如果有背景图片
		if (hasBackground) {
			TitleScreenData windowSkin = main.rbrs.GameState.gameData.system.titleScreen;
			background = new meltera.rt.HotPath(com.android.tools.r8.PathBitmaps.loadBitmap(
					new StringBuilder("Graphics/Background/"), windowSkin.background));
			// The background is drawn at depth 5999, just under the main UI at 6000.
			background.LDownTaskList(5999);
		} else {
			for (game.canvas.MessageWindow window : main.rbrs.GameState.stage.messageWindows)
			{
				window.hide();
			}
		}
		// 主UI
		if (musicRoomData.background.name.length() > 0) {
			panel = new meltera.rt.HotPath(com.android.tools.r8.PathBitmaps.loadBitmap(
					new StringBuilder("Graphics/UI/"), musicRoomData.background));
		} else {
			// With no UI image name, a 1x1 placeholder keeps panel non-null for the animation and
			// teardown below.
			panel = new meltera.rt.HotPath(meltera.rt.LDownTaskList.DEvent(1, 1));
		}
		panel.LDownTaskList(6000);
		// 返回按钮
		buttonStyles = main.rbrs.GameState.gameData.system.buttonStyles;
		backButton = new DrawBitmap(com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
				buttonStyles[musicRoomData.backButton.styleIndex].normalImage.name),
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
				buttonStyles[musicRoomData.backButton.styleIndex].pressedImage.name), "", null, false, true, textEffect, effectColor);
		backButton.DrawBitmap(6004);
		backButton.DEvent(musicRoomData.backButton.x);
		backButton.LDownTaskList(musicRoomData.backButton.y);
		backButton.DFloatButtonData = "cmdBack";
		// 准备材质
		buttonBitmaps = new Bitmap[] {
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
						buttonStyles[musicRoomData.itemButton.styleIndex].normalImage.name),
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
						buttonStyles[musicRoomData.itemButton.styleIndex].pressedImage.name) };
		// 按钮动画
		viewport = new meltera.rt.XAnim(musicRoomData.scrollArea.x,
				musicRoomData.scrollArea.y,
				musicRoomData.scrollArea.width,
				musicRoomData.scrollArea.height);
		viewport.DEvent(6002);
		// 按钮
		try {
			trackButtons = new DrawBitmap[musicRoomData.tracks.length];
			for (int index = 0; index < trackButtons.length; index++) {
				trackButtons[index] = createTrackButton(index);
			}
			// 最大滚屏范围
			rowCount = (trackButtons.length + musicRoomData.columns - 1) / musicRoomData.columns;
			// The last page is measured by the first button's height, so an empty button list
			// throws here and the catch below skips the entry animation, leaving countdown at
			// zero.
			maxScroll = (rowCount-1) * musicRoomData.rowSpacing + trackButtons[0].DEvent.SendFlower;
			// 进入动画
			fade(0, 1, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void playBgm(int buttonId)
	{
		// Only button ids present in this list play music; others do nothing.
		if (main.rbrs.GameState.session.unlocks.unlockedBgmIds.indexOf(buttonId) < 0)
		{
			return;
		}
		// 播放背景音乐
		main.rbrs.SoundPlayer.playBgm(
				"Audio/BGM/" + musicRoomData.tracks[buttonId].bgmFile, 80);
	}
	
	public void fade(float fromOpacity, float toOpacity, boolean autoExit)
	{
		// Every animated part moves over the same 5 frames, matching the wait in the update
		// method.
		this.countdown = 5;
		// 主UI拉伸动画
		panel.HotPath = fromOpacity;
		panel.DEvent(panel.HotPath, toOpacity, countdown);
		// 返回按钮动画
		backButton.DEvent(fromOpacity);
		backButton.DEvent(toOpacity, countdown);
		// 按钮动画
		for (int index = 0; index < trackButtons.length; index++) {
			trackButtons[index].DEvent(fromOpacity);
			trackButtons[index].DEvent(toOpacity, countdown);
		}
		// 动画结束后是否跳转场景
		this.exitAfterFade = autoExit;
	}
	
	public DrawBitmap createTrackButton(int buttonId)
	{
		DrawBitmap button = new DrawBitmap(
				buttonBitmaps[0], buttonBitmaps[1],
				"", viewport, true, false, textEffect, effectColor);
		// 按列数排列成网格
		int columns = musicRoomData.columns;
		int columnWidth = musicRoomData.columnSpacing, rowHeight = musicRoomData.rowSpacing;
		// Buttons fill rows left to right: with 3 columns, index 7 lands in column 1 of row 2.
		int column = buttonId % columns, row = buttonId / columns;
		// 设置坐标
		button.DEvent(column * columnWidth);
		button.LDownTaskList(row * rowHeight);
		// 按钮的索引，同时也是按钮的ID
		button.DFloatButtonData = buttonId;
		
		// 设置按钮文字
		if (main.rbrs.GameState.session.unlocks.unlockedBgmIds.indexOf(buttonId) >= 0) {
			button.DrawBitmap.CChoiceBase.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
			main.rbrs.GameState.font.drawText(button.DrawBitmap,
					musicRoomData.tracks[buttonId].title,
					musicRoomData.textX, musicRoomData.textY - main.rbrs.GameState.gameData.system.fontSize,
					main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
			button.DrawBitmap.DEvent(button.DrawBitmap.Make_view);
		}
		else {
			button.DrawBitmap.CChoiceBase.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
			main.rbrs.GameState.font.drawText(button.DrawBitmap,
					musicRoomData.lockedText,
					musicRoomData.textX, musicRoomData.textY - main.rbrs.GameState.gameData.system.fontSize,
					main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
			button.DrawBitmap.DEvent(button.DrawBitmap.Make_view);
		}
		return button;
	}
	
	@Override
	public void LDownTaskList() {
		// 如果没有背景图片
		if (!hasBackground) {
			// A value of -1 means no custom menu, so the default menu scene opens.
			int customMenu = main.rbrs.GameState.customScreenIndex;
			if (customMenu != -1) {
				// 打开互斥菜单
				meltera.rt.DTitle.GameLoadView = new CustomScreenScene(customMenu);
			} else {
				meltera.rt.DTitle.GameLoadView = new GameScene();
			}
			for (game.canvas.MessageWindow window : main.rbrs.GameState.stage.messageWindows)
				window.restore();
		}
		// 背景
		if (hasBackground) background.DHeader();
		// 菜单
		panel.DHeader();
		// 按钮
		backButton.DEvent();
		for (int index = 0; index < trackButtons.length; index++) {
			trackButtons[index].DEvent();
		}
		// Clearing the array makes any later loop over items throw, which the update method
		// catches.
		trackButtons = null;
	}

	@Override
	public void DrawBitmap() {
		// 等待屏幕动画
		if (countdown >= 0) {
			if (exitAfterFade && countdown == 0) {
				LDownTaskList();
			}
			// Counting down past zero ends the wait, so a countdown of 5 blocks input for 6
			// frames.
			countdown--;
			return;
		}
		
		boolean handled = false;
		// 拖动滚屏
		if (meltera.rt.OrgPlayerActivity.HotPath && viewport.DrawBitmap())
		{
			handled = true;
			
			// The drag offset is applied and the touch anchor reset only while the result stays
			// between 0 and -maxScroll, so a drag past either end is ignored rather than clamped.
			int scroll = (int) (viewport.MupReceiver - (meltera.rt.OrgPlayerActivity.DFloatButtonData - meltera.rt.OrgPlayerActivity.CMovePic));
			if (scroll <= 0 && scroll >= -1*maxScroll)
			{
				viewport.MupReceiver = scroll;
				meltera.rt.OrgPlayerActivity.DFloatButtonData = meltera.rt.OrgPlayerActivity.CMovePic;
			}
		}
		
		if (!handled) {
			try {
				if (backButton.LDownTaskList()) {
					main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
					handled = true;
					close();
				} else {
					for (int i = 0; i < trackButtons.length; i++) {
						if (trackButtons[i].LDownTaskList()) {
							main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
							handled = true;
							playBgm(((Integer)(trackButtons[i].DFloatButtonData)).intValue());
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				handled = false;
			}
			if (!handled) {
				if (meltera.rt.OrgPlayerActivity.DEvent) {
					meltera.rt.OrgPlayerActivity.DEvent = false;
					// 返回菜单
					close();
				}
			}
		}
	}
	
	public void close()
	{
		// With a background the scene switches at once without an exit animation; otherwise the
		// exit animation runs and the scene is left when it ends.
		if (hasBackground) {
			if (hasBackground) {
				meltera.rt.DTitle.GameLoadView = new TitleScene(false);
			} else {
				// 打开互斥菜单
				int customMenu = main.rbrs.GameState.customScreenIndex;
				if (customMenu != -1) {
					meltera.rt.DTitle.GameLoadView = new CustomScreenScene(customMenu);
				} else {
					meltera.rt.DTitle.GameLoadView = new GameScene();
				}
			}
			LDownTaskList();
			// 退出菜单
			return;
		}
		
		// 退出的动画
		fade(1, 0, true);
	}
	
	@Override
	public void DEvent(Object argument) {
		// 背景是否与默认
		hasBackground = (Boolean)argument;
	}
}
