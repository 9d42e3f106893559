/*
 * Shows a music room: a scrollable grid of track buttons that plays background music for unlocked
 * tracks. It draws either over the title background or over the game stage with the message
 * windows hidden. init builds the panel, back button, viewport and track buttons in that order,
 * because the track buttons reuse buttonBitmaps and are placed in viewport. update waits out the
 * countdown set by fade, then handles dragging, the back button, track clicks and the back key.
 * close either switches to the title scene at once or starts a fade-out whose last frame calls
 * dispose.
 */
package game.scene;

import android.graphics.Bitmap;

import meltera.rt.SpriteButton;
import meltera.rt.ArgbColor;

import weldavan.game.scene.Scene;

import game.data.MusicRoomData;

public class MusicRoomScene extends Scene {
	
	// 默认页数据
	public MusicRoomData musicRoomData;
	
	// 背景是否采用页指定背景
	public boolean hasBackground;
	// 动画结束后是否退出场景
	public boolean exitAfterFade;
	// 动画剩余帧数
	public int countdown;
	
	// 背景图形
	public meltera.rt.Sprite background;
	/**
	 * Text effect colour and type are cached from the system settings in init and passed to every
	 * button and text draw here.
	 */
	public ArgbColor effectColor;
	public int textEffect;
	
	public meltera.rt.Sprite panel;
	
	public meltera.rt.Viewport viewport;
	public SpriteButton[] trackButtons;
	public game.data.ButtonStyle[] buttonStyles;
	public SpriteButton backButton;
	/**
	 * Set once in init, these bound the viewport's vertical offset while dragging.
	 */
	public int rowCount, maxScroll;
	/**
	 * Normal and pressed bitmaps shared by all track buttons; createTrackButton reads them, so
	 * init fills this array before building the buttons.
	 */
	public Bitmap[] buttonBitmaps;
	
	public MusicRoomScene(boolean hasBackground) {
		super(hasBackground);
	}
	
	@Override
	public void init() {
		main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
		// 默认页数据
		musicRoomData = main.rbrs.GameState.gameData.system.musicRoom;
		effectColor = main.rbrs.GameState.gameData.system.textEffectColor;
		textEffect = main.rbrs.GameState.gameData.system.textEffectType;
		
		// 如果有背景图片
		if (hasBackground) {
			background = new meltera.rt.Sprite(com.android.tools.r8.PathBitmaps.loadBitmap(
					new StringBuilder("Graphics/Background/"), main.rbrs.GameState.gameData.system.titleScreen.background));
			// Layers stack background 5999, panel 6000, viewport 6002 and back button 6004, so the
			// title background stays under the UI.
			background.setLayer(5999);
		} else {
			for (game.canvas.MessageWindow window : main.rbrs.GameState.stage.messageWindows)
			{
				// Without its own background the scene sits over the stage, so the message windows
				// are hidden here and restored in dispose.
				window.hide();
			}
		}
		// 主UI
		if (musicRoomData.background.name.length() > 0) {
			panel = new meltera.rt.Sprite(com.android.tools.r8.PathBitmaps.loadBitmap(
					new StringBuilder("Graphics/UI/"), musicRoomData.background));
		} else {
			// With no UI image name, a 1x1 placeholder keeps panel non-null for the animation and
			// teardown below.
			panel = new meltera.rt.Sprite(meltera.rt.EngineUtil.newBitmap(1, 1));
		}
		panel.setLayer(6000);
		// 返回按钮
		buttonStyles = main.rbrs.GameState.gameData.system.buttonStyles;
		backButton = new SpriteButton(com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
				buttonStyles[musicRoomData.backButton.styleIndex].normalImage.name),
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
				buttonStyles[musicRoomData.backButton.styleIndex].pressedImage.name), "", null, false, true, textEffect, effectColor);
		backButton.setLayer(6004);
		backButton.setX(musicRoomData.backButton.x);
		backButton.setY(musicRoomData.backButton.y);
		backButton.tag = "cmdBack";
		// 准备材质
		buttonBitmaps = new Bitmap[] {
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
						buttonStyles[musicRoomData.itemButton.styleIndex].normalImage.name),
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
						buttonStyles[musicRoomData.itemButton.styleIndex].pressedImage.name) };
		// 按钮动画
		viewport = new meltera.rt.Viewport(musicRoomData.scrollArea.x,
				musicRoomData.scrollArea.y,
				musicRoomData.scrollArea.width,
				musicRoomData.scrollArea.height);
		viewport.setLayer(6002);
		// 按钮
		try {
			// Button ids are array indexes, which createTrackButton also uses to index
			// musicRoomData.tracks and to check the unlock list.
			trackButtons = new SpriteButton[musicRoomData.tracks.length];
			for (int index = 0; index < trackButtons.length; index++) {
				trackButtons[index] = createTrackButton(index);
			}
			// 最大滚屏范围
			rowCount = (trackButtons.length + musicRoomData.columns - 1) / musicRoomData.columns;
			// Rows come from ceiling division: 7 tracks in 3 columns give (7 + 2) / 3 = 3.
			// maxScroll is the spacing of every row but the first plus one button's height, so
			// rowSpacing 60 and a 50-pixel button give 2 * 60 + 50 = 170. With zero tracks,
			// trackButtons[0] throws inside the try, so the catch logs it and the entrance fade is
			// not started.
			maxScroll = (rowCount-1) * musicRoomData.rowSpacing + trackButtons[0].background.height;
			// 进入动画
			fade(0, 1, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void playBgm(int buttonId)
	{
		// Locked ids return without playing, matching the lockedText shown on their buttons.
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
		// update waits while countdown is 0 or above, so input is ignored for six updates (5 down
		// to 0) after each fade starts.
		this.countdown = 5;
		// 主UI拉伸动画
		panel.alpha = fromOpacity;
		panel.fade(panel.alpha, toOpacity, countdown);
		// 返回按钮动画
		backButton.setAlpha(fromOpacity);
		backButton.fadeTo(toOpacity, countdown);
		// 按钮动画
		for (int index = 0; index < trackButtons.length; index++) {
			trackButtons[index].setAlpha(fromOpacity);
			trackButtons[index].fadeTo(toOpacity, countdown);
		}
		// 动画结束后是否跳转场景
		this.exitAfterFade = autoExit;
	}
	
	public SpriteButton createTrackButton(int buttonId)
	{
		SpriteButton button = new SpriteButton(
				buttonBitmaps[0], buttonBitmaps[1],
				"", viewport, true, false, textEffect, effectColor);
		// 按列数排列成网格
		int columns = musicRoomData.columns;
		int columnWidth = musicRoomData.columnSpacing, rowHeight = musicRoomData.rowSpacing;
		// Row-major placement: with 3 columns, id 4 lands in column 1, row 1, at (columnSpacing,
		// rowSpacing) inside the viewport the button was created with.
		int column = buttonId % columns, row = buttonId / columns;
		// 设置坐标
		button.setX(column * columnWidth);
		button.setY(row * rowHeight);
		// 按钮的索引，同时也是按钮的ID
		button.tag = buttonId;
		
		// 设置按钮文字
		if (main.rbrs.GameState.session.unlocks.unlockedBgmIds.indexOf(buttonId) >= 0) {
			// Unlocked ids draw the track title; the else branch draws lockedText at the same
			// position and style.
			button.overlay.paint.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
			main.rbrs.GameState.font.drawText(button.overlay,
					musicRoomData.tracks[buttonId].title,
					musicRoomData.textX, musicRoomData.textY - main.rbrs.GameState.gameData.system.fontSize,
					main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
			button.overlay.refreshBitmap(button.overlay.bitmap);
		}
		else {
			button.overlay.paint.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
			main.rbrs.GameState.font.drawText(button.overlay,
					musicRoomData.lockedText,
					musicRoomData.textX, musicRoomData.textY - main.rbrs.GameState.gameData.system.fontSize,
					main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
			button.overlay.refreshBitmap(button.overlay.bitmap);
		}
		return button;
	}
	
	@Override
	public void dispose() {
		// 如果没有背景图片
		if (!hasBackground) {
			// The next scene is set here only without own background; in the other case close has
			// already chosen TitleScene before calling dispose.
			int customMenu = main.rbrs.GameState.customScreenIndex;
			if (customMenu != -1) {
				// 打开互斥菜单
				meltera.rt.EngineGlobals.scene = new CustomScreenScene(customMenu);
			} else {
				meltera.rt.EngineGlobals.scene = new GameScene();
			}
			for (game.canvas.MessageWindow window : main.rbrs.GameState.stage.messageWindows)
				window.restore();
		}
		// 背景
		if (hasBackground) background.release();
		// 菜单
		panel.release();
		// 按钮
		backButton.release();
		for (int index = 0; index < trackButtons.length; index++) {
			trackButtons[index].release();
		}
		trackButtons = null;
	}

	@Override
	public void update() {
		// 等待屏幕动画
		if (countdown >= 0) {
			// When close started a fade-out, dispose runs on the last waiting frame and so picks
			// the next scene.
			if (exitAfterFade && countdown == 0) {
				dispose();
			}
			countdown--;
			return;
		}
		
		boolean handled = false;
		// 拖动滚屏
		if (meltera.rt.InputState.dragging && viewport.isTouched())
		{
			handled = true;
			
			// Content moves by the finger's travel since the anchor: offsetY -40, anchor 300 and
			// touch 280 give -40 - 20 = -60. The move and the new anchor apply only if the result
			// stays between 0 and -maxScroll, so a drag past either end leaves the offset
			// unchanged.
			int scroll = (int) (viewport.offsetY - (meltera.rt.InputState.dragAnchorY - meltera.rt.InputState.touchY));
			if (scroll <= 0 && scroll >= -1*maxScroll)
			{
				viewport.offsetY = scroll;
				meltera.rt.InputState.dragAnchorY = meltera.rt.InputState.touchY;
			}
		}
		
		if (!handled) {
			try {
				if (backButton.isClicked()) {
					main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
					handled = true;
					close();
				} else {
					for (int i = 0; i < trackButtons.length; i++) {
						if (trackButtons[i].isClicked()) {
							main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
							handled = true;
							playBgm((Integer) trackButtons[i].tag);
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				handled = false;
			}
			if (!handled) {
				// The back key is checked only when nothing else handled this frame, and the flag
				// is cleared so one press closes once.
				if (meltera.rt.InputState.backPressed) {
					meltera.rt.InputState.backPressed = false;
					// 返回菜单
					close();
				}
			}
		}
	}
	
	public void close()
	{
		// With its own background the scene switches to TitleScene and disposes at once, with no
		// fade-out.
		if (hasBackground) {
			if (hasBackground) {
				meltera.rt.EngineGlobals.scene = new TitleScene(false);
			} else {
				// 打开互斥菜单
				int customMenu = main.rbrs.GameState.customScreenIndex;
				if (customMenu != -1) {
					meltera.rt.EngineGlobals.scene = new CustomScreenScene(customMenu);
				} else {
					meltera.rt.EngineGlobals.scene = new GameScene();
				}
			}
			dispose();
			// 退出菜单
			return;
		}
		
		// 退出的动画
		fade(1, 0, true);
	}
	
	/**
	 * A null or non-Boolean argument throws here, from the unboxing or the cast.
	 */
	@Override
	public void setArgument(Object argument) {
		// 背景是否与默认
		hasBackground = (Boolean)argument;
	}
}
