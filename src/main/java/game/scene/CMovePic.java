package game.scene;

import android.graphics.Bitmap;

import meltera.rt.DrawBitmap;
import meltera.rt.Make_view;

import weldavan.game.scene.DEvent;

import game.data.MusicRoomData;
import game.data.TitleScreenData;

public class CMovePic extends DEvent {
	
	// 默认页数据
	public MusicRoomData pageData;
	
	// 背景是否采用页指定背景
	public boolean hasBackground;
	// 动画结束后是否退出场景
	public boolean ready;
	// 动画剩余帧数
	public int countdown;
	
	// 背景图形
	public meltera.rt.HotPath backgroundPath;
	public Make_view view;
	public int baseX;
	
	public meltera.rt.HotPath uiPath;
	
	public meltera.rt.XAnim buttonAnim;
	public DrawBitmap[] items;
	public game.data.ButtonStyle[] buttonImages;
	public DrawBitmap backButton;
	public int pageCount, maxScroll;
	public Bitmap[] buttonBitmaps;
	
	public CMovePic(boolean hasBackground) {
		super(hasBackground);
	}
	
	@Override
	public void DEvent() {
		main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
		// 默认页数据
		pageData = main.rbrs.GameState.gameData.system.musicRoom;
		view = main.rbrs.GameState.gameData.system.textEffectColor;
		baseX = main.rbrs.GameState.gameData.system.textEffectType;
		
		// 如果有背景图片
		if (hasBackground) {
			TitleScreenData gWindowskin = main.rbrs.GameState.gameData.system.titleScreen;
			backgroundPath = new meltera.rt.HotPath(com.android.tools.r8.PathBitmaps.loadBitmap(
					new StringBuilder("Graphics/Background/"), gWindowskin.background));
			// The background is drawn at depth 5999, just under the main UI at 6000.
			backgroundPath.LDownTaskList(5999);
		} else {
			for (game.canvas.MessageWindow pic : main.rbrs.GameState.stage.messageWindows)
			{
				pic.hide();
			}
		}
		// 主UI
		if (pageData.background.name.length() > 0) {
			uiPath = new meltera.rt.HotPath(com.android.tools.r8.PathBitmaps.loadBitmap(
					new StringBuilder("Graphics/UI/"), pageData.background));
		} else {
			// With no UI image name, a 1x1 placeholder keeps uiPath non-null for the animation and
			// teardown below.
			uiPath = new meltera.rt.HotPath(meltera.rt.LDownTaskList.DEvent(1, 1));
		}
		uiPath.LDownTaskList(6000);
		// 返回按钮
		buttonImages = main.rbrs.GameState.gameData.system.buttonStyles;
		backButton = new DrawBitmap(com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
				buttonImages[pageData.backButton.styleIndex].normalImage.name),
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
				buttonImages[pageData.backButton.styleIndex].pressedImage.name), "", null, false, true, baseX, view);
		backButton.DrawBitmap(6004);
		backButton.DEvent(pageData.backButton.x);
		backButton.LDownTaskList(pageData.backButton.y);
		backButton.DFloatButtonData = "cmdBack";
		// 准备材质
		buttonBitmaps = new Bitmap[] {
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
						buttonImages[pageData.itemButton.styleIndex].normalImage.name),
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
						buttonImages[pageData.itemButton.styleIndex].pressedImage.name) };
		// 按钮动画
		buttonAnim = new meltera.rt.XAnim(pageData.scrollArea.x,
				pageData.scrollArea.y,
				pageData.scrollArea.width,
				pageData.scrollArea.height);
		buttonAnim.DEvent(6002);
		// 按钮
		try {
			items = new DrawBitmap[pageData.tracks.length];
			for (int index = 0; index < items.length; index++) {
				items[index] = createItem(index);
			}
			// 最大滚屏范围
			pageCount = (items.length + pageData.columns - 1) / pageData.columns;
			// The last page is measured by the first button's height, so an empty button list
			// throws here and the catch below skips the entry animation, leaving countdown at
			// zero.
			maxScroll = (pageCount-1) * pageData.rowSpacing + items[0].DEvent.SendFlower;
			// 进入动画
			layout(0, 1, false);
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
				"Audio/BGM/" + pageData.tracks[buttonId].bgmFile, 80);
	}
	
	public void layout(float startX, float endX, boolean autoExit)
	{
		// Every animated part moves over the same 5 frames, matching the wait in the update
		// method.
		this.countdown = 5;
		// 主UI拉伸动画
		uiPath.HotPath = startX;
		uiPath.DEvent(uiPath.HotPath, endX, countdown);
		// 返回按钮动画
		backButton.DEvent(startX);
		backButton.DEvent(endX, countdown);
		// 按钮动画
		for (int index = 0; index < items.length; index++) {
			items[index].DEvent(startX);
			items[index].DEvent(endX, countdown);
		}
		// 动画结束后是否跳转场景
		this.ready = autoExit;
	}
	
	public DrawBitmap createItem(int buttonId)
	{
		DrawBitmap button = new DrawBitmap(
				buttonBitmaps[0], buttonBitmaps[1],
				"", buttonAnim, true, false, baseX, view);
		// 按列数排列成网格
		int sx = pageData.columns;
		int sy = pageData.columnSpacing, sh = pageData.rowSpacing;
		// Buttons fill rows left to right: with 3 columns, index 7 lands in column 1 of row 2.
		int nx = buttonId % sx, ny = buttonId / sx;
		// 设置坐标
		button.DEvent(nx * sy);
		button.LDownTaskList(ny * sh);
		// 按钮的索引，同时也是按钮的ID
		button.DFloatButtonData = buttonId;
		
		// 设置按钮文字
		if (main.rbrs.GameState.session.unlocks.unlockedBgmIds.indexOf(buttonId) >= 0) {
			button.DrawBitmap.CChoiceBase.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
			main.rbrs.GameState.font.drawText(button.DrawBitmap,
					pageData.tracks[buttonId].title,
					pageData.textX, pageData.textY - main.rbrs.GameState.gameData.system.fontSize,
					main.rbrs.GameState.gameData.system.uiTextColor, baseX, view);
			button.DrawBitmap.DEvent(button.DrawBitmap.Make_view);
		}
		else {
			button.DrawBitmap.CChoiceBase.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
			main.rbrs.GameState.font.drawText(button.DrawBitmap,
					pageData.lockedText,
					pageData.textX, pageData.textY - main.rbrs.GameState.gameData.system.fontSize,
					main.rbrs.GameState.gameData.system.uiTextColor, baseX, view);
			button.DrawBitmap.DEvent(button.DrawBitmap.Make_view);
		}
		return button;
	}
	
	@Override
	public void LDownTaskList() {
		// 如果没有背景图片
		if (!hasBackground) {
			// A value of -1 means no custom menu, so the default menu scene opens.
			int custom_menu = main.rbrs.GameState.customScreenIndex;
			if (custom_menu != -1) {
				// 打开互斥菜单
				meltera.rt.DTitle.GameLoadView = new XSCG(custom_menu);
			} else {
				meltera.rt.DTitle.GameLoadView = new XBitmap();
			}
			for (game.canvas.MessageWindow pic : main.rbrs.GameState.stage.messageWindows)
				pic.restore();
		}
		// 背景
		if (hasBackground) backgroundPath.DHeader();
		// 菜单
		uiPath.DHeader();
		// 按钮
		backButton.DEvent();
		for (int index = 0; index < items.length; index++) {
			items[index].DEvent();
		}
		// Clearing the array makes any later loop over items throw, which the update method
		// catches.
		items = null;
	}

	@Override
	public void DrawBitmap() {
		// 等待屏幕动画
		if (countdown >= 0) {
			if (ready && countdown == 0) {
				LDownTaskList();
			}
			// Counting down past zero ends the wait, so a countdown of 5 blocks input for 6
			// frames.
			countdown--;
			return;
		}
		
		boolean PressButton = false;
		// 拖动滚屏
		if (meltera.rt.OrgPlayerActivity.HotPath && buttonAnim.DrawBitmap())
		{
			PressButton = true;
			
			// The drag offset is applied and the touch anchor reset only while the result stays
			// between 0 and -maxScroll, so a drag past either end is ignored rather than clamped.
			int scroll = (int) (buttonAnim.MupReceiver - (meltera.rt.OrgPlayerActivity.DFloatButtonData - meltera.rt.OrgPlayerActivity.CMovePic));
			if (scroll <= 0 && scroll >= -1*maxScroll)
			{
				buttonAnim.MupReceiver = scroll;
				meltera.rt.OrgPlayerActivity.DFloatButtonData = meltera.rt.OrgPlayerActivity.CMovePic;
			}
		}
		
		if (!PressButton) {
			try {
				if (backButton.LDownTaskList()) {
					main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
					PressButton = true;
					start();
				} else {
					for (int i = 0; i < items.length; i++) {
						if (items[i].LDownTaskList()) {
							main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
							PressButton = true;
							playBgm(((Integer)(items[i].DFloatButtonData)).intValue());
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				PressButton = false;
			}
			if (!PressButton) {
				if (meltera.rt.OrgPlayerActivity.DEvent) {
					meltera.rt.OrgPlayerActivity.DEvent = false;
					// 返回菜单
					start();
				}
			}
		}
	}
	
	public void start()
	{
		// With a background the scene switches at once without an exit animation; otherwise the
		// exit animation runs and the scene is left when it ends.
		if (hasBackground) {
			if (hasBackground) {
				meltera.rt.DTitle.GameLoadView = new DGameDataRe(false);
			} else {
				// 打开互斥菜单
				int custom_menu = main.rbrs.GameState.customScreenIndex;
				if (custom_menu != -1) {
					meltera.rt.DTitle.GameLoadView = new XSCG(custom_menu);
				} else {
					meltera.rt.DTitle.GameLoadView = new XBitmap();
				}
			}
			LDownTaskList();
			// 退出菜单
			return;
		}
		
		// 退出的动画
		layout(1, 0, true);
	}
	
	@Override
	public void DEvent(Object argument) {
		// 背景是否与默认
		hasBackground = (Boolean)argument;
	}
}
