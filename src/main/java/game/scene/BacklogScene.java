package game.scene;

import meltera.rt.SpriteButton;
import meltera.rt.EngineUtil;
import meltera.rt.ArgbColor;

import weldavan.game.scene.Scene;

import game.data.BacklogScreenData;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene that lists text lines in a scrollable panel inside a framed window, with one button that
 * closes it. Opening and closing run a five-frame fade.
 */
public class BacklogScene extends Scene{
	public meltera.rt.Sprite frame,panel;
	public SpriteButton closeButton;
	public meltera.rt.Viewport viewport;
	public int textEffect;
	public ArgbColor effectColor;
	public BacklogScreenData backlogLayout;
	
	// fromOpacity [0,1] 本次动态属性的开始值
	// toOpacity [0,1] 本次动态属性的终点值
	// timer 本次过渡动态属性持续的时间（帧数）
	public int timer;
	/**
	 * Sets the start value on the frame, panel, button and scrollbar, then starts a transition to
	 * toOpacity over timer frames. If close is true, the scene is released when the transition ends.
	 */
	public void fade(float fromOpacity, float toOpacity, boolean close) {
		timer = 5;
		frame.alpha = fromOpacity;
		// frame.alpha was just set, so this fade starts at fromOpacity like the other three parts.
		frame.fade(frame.alpha, toOpacity, timer);
		panel.alpha = fromOpacity;
		panel.fade(fromOpacity, toOpacity, timer);
		closeButton.setAlpha(fromOpacity);
		closeButton.fadeTo(toOpacity, timer);
		viewport.alpha = fromOpacity;
		viewport.fade(viewport.alpha, toOpacity, timer);
		// This is read only when timer reaches 0 in update, so it can be set after the fades
		// start.
		closeWhenDone = close;
	}

	public boolean closeWhenDone;
	// 执行各类属性的平滑渐变
	@Override
	public void update() {
		// 执行动画
		if (timer > 0) {
			// While a transition runs, input is ignored. Release happens only on the frame where
			// timer reaches 0, so dispose() runs once per closing transition.
			timer--;
			// 执行渐变结束后的操作
			if (closeWhenDone && timer == 0) {
				dispose();
			}
			return;
		}

		// Marks the input as used, so the back key, drag and close button are checked in that
		// order and at most one acts per frame.
		boolean touch = false;
		// 按下返回键
		if (meltera.rt.InputState.backPressed) {
			touch = true;

			// The back-key flag is cleared after it is read, so one key press triggers only one
			// hide.
			meltera.rt.InputState.backPressed = false;
			hide();
		}

		// 触摸屏幕
		if (!touch) {
			if (meltera.rt.InputState.dragging &&viewport.isTouched()) {
				
				// A drag scrolls by half the finger movement since the last frame. For example, a
				// 40-pixel move gives an offset of 20 before the current offset is added. The last
				// position is stored again on every frame, so movement is never counted twice.
				int offset = (int) ((int) meltera.rt.InputState.touchY
						- meltera.rt.InputState.dragAnchorY) / 2;
				meltera.rt.InputState.dragAnchorY = meltera.rt.InputState.touchY;
				// For example, a panel 600 high in a view 400 high allows offsets from -200 to 0;
				// a panel shorter than the view allows no scroll.
				offset += viewport.offsetY;
				// The offset stays between 0 and the negative of content height minus view height.
				// Moves that leave this range are dropped, and touch stays false.
				if(offset <= 0 && offset >= -panel.height+ viewport.height){
					viewport.scrollTo(0, offset, 1);
					touch = true;
				}
			}
		}
		if (!touch) {
			if (closeButton.isClicked()) {
				// The sound plays before hide starts the closing fade, during which input is
				// ignored.
				main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
				hide();
			}
		}
	}
	
	/**
	 * This value is added to and never reset. Each call to init() adds the height of the lines
	 * again.
	 */
	public int totalHeight=0;
	@Override
	public void init() {
		// 获取系统数据
		main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
		textEffect = main.rbrs.GameState.gameData.system.textEffectType;
		effectColor = main.rbrs.GameState.gameData.system.textEffectColor;

		// 将系统图片全部转为绘图文本
		for(game.canvas.MessageWindow window:main.rbrs.GameState.stage.messageWindows)
			window.hide();
		
		// 获取系统数据（窗口）
		backlogLayout = main.rbrs.GameState.gameData.system.backlogScreen;

		// 准备好窗口贴图
		frame = new meltera.rt.Sprite(EngineUtil.newBitmap(30, 30));
		// An empty background name gives a blank 10x10 bitmap instead of a file load.
		frame.setBitmap(
				backlogLayout.background.isEmpty() ? EngineUtil.newBitmap(10, 10) :
				com.android.tools.r8.PathBitmaps.loadBitmap(com.android.tools.r8.PathBitmaps.newBuilder("Graphics/UI/"),
						backlogLayout.background));
		frame.setLayer(6000);

		//滚动条
		viewport = new meltera.rt.Viewport(
				backlogLayout.scrollArea.x,
				backlogLayout.scrollArea.y, 
				backlogLayout.scrollArea.width,
				backlogLayout.scrollArea.height);
		viewport.setLayer(6002);
	    // 准备好确定按钮
		game.data.ButtonStyle buttonStyle = main.rbrs.GameState.gameData.system.buttonStyles[backlogLayout.closeButton.styleIndex];
		closeButton = new SpriteButton(
				com.android.tools.r8.PathBitmaps.loadBitmap(com.android.tools.r8.PathBitmaps.newBuilder("Graphics/Button/"),
						buttonStyle.normalImage),
				com.android.tools.r8.PathBitmaps.loadBitmap(com.android.tools.r8.PathBitmaps.newBuilder("Graphics/Button/"),
						buttonStyle.pressedImage),
				"",
				null,
				false,
				false,
				textEffect, effectColor);
		closeButton.setLayer(6003);
		closeButton.setX(backlogLayout.closeButton.x);
		closeButton.setY(backlogLayout.closeButton.y);
		closeButton.setVisible(true);

		// 准备好文本贴图
		panel = new meltera.rt.Sprite(EngineUtil.newBitmap(10, 10),viewport);
		panel.paint.setColor(main.rbrs.GameState.gameData.system.uiTextColor.toArgb());
		panel.posX =0;
		panel.posY=0;
		panel.setLayer(6005);
		// 重置系统字号
		charWidth = main.rbrs.GameState.font.textWidth("尚");
		// If measuring the character fails, the system font size is used as the character width.
		// This keeps the division below from dividing by zero.
		if (charWidth <= 0)
			charWidth = main.rbrs.GameState.gameData.system.fontSize;
		
		// 准备好文本数据
		List<String> wrapped = new ArrayList<String>();
		if (System.currentTimeMillis() >= 0L) {
			List<String> history = main.rbrs.GameState.session.backlog.lines;
			// An empty history shows a single placeholder line instead.
			if (history.size() > 0) {
				for (int i = 0; i < history.size(); i++) {
					// Existing \N or \n markers are removed, and breaks are then placed by
					// character count.
					StringBuilder s = new StringBuilder(history.get(i).replaceAll("\\\\[Nn]", ""));
					// 按窗口宽度能容纳的字数插入换行
					for(int x=0;x<s.length();++x){
						 // A "\n" marker is put at every index that is a multiple of (window width
						 // / charWidth + 1). The marker itself makes the string longer, so later
						 // positions include the inserted characters. Index 0 always gets a
						 // marker, which leaves an empty first piece that is filtered out below.
						 if(x%(viewport.width/charWidth+1)==0)
						 {
							 // For example, a 300-wide view with 30-wide characters gives a period
							 // of 11. Each inserted marker is two characters, so every piece holds
							 // at most 9 characters.
							 s.insert(x, "\\n");
						 }
					}

					// Pieces are split on the literal backslash-N or backslash-n marker. Empty
					// pieces are skipped.
					String[] result = s.toString().split("\\\\[Nn]");
					for (int j = 0; j < result.length; j++)
						if (!result[j].equals(""))
							if (!(result[j].length() == 0 && j > 0 && result[j - 1].length() == 0)){
								wrapped.add(result[j]);
							}
				}
			} else {
				wrapped.add("系统：还没有回放内容哦~");
			}
		} else {
			wrapped.add("");
		}

		lines = wrapped;
		// A trailing line made of one space is dropped before heights are summed.
		if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" "))
			lines.remove(lines.size() - 1);
		int lineHeight=0;
		for(int g=0;g<lines.size();g++)
		{
			// Each line is 1.2 times the font size tall. One extra line is added at the end as
			// bottom padding. With no lines, lineHeight stays 0, so no padding is added.
			lineHeight=(int)(main.rbrs.GameState.gameData.system.fontSize * 1.2);
			totalHeight += lineHeight;
		}
		totalHeight+=lineHeight;
		// 将文本贴图大小调节至绘图文本大小
		panel.setBitmap(EngineUtil.newBitmap(viewport.width, totalHeight));
		// 将文本转为绘图文本
		panel.clearBitmap();

        main.rbrs.GameState.font.charHeight("|");
		// This is the same height used for totalHeight, so line i is drawn at y = i * h. A font
		// size of 20 gives h 24 and puts index 3 at y 72.
		final int h = (int)(main.rbrs.GameState.gameData.system.fontSize * 1.2);
		for (int i = 0; i < lines.size(); i++) {
			main.rbrs.GameState.font.drawText(panel, lines.get(i), 0, i * h, 
					main.rbrs.GameState.gameData.system.uiTextColor,
					textEffect, effectColor);
			// 将绘图文本转为贴图
			panel.refreshBitmap(panel.bitmap);
		}
		// Starts scrolled to view height minus content height, which shows the bottom of the list.
		viewport.scrollTo(0, viewport.height-totalHeight, 1);
		// closeWhenDone is false here, so the opening fade leaves the scene in place.
		fade(0, 1, false);
	}
	
	public int charWidth;
	public List<String> lines;
	@Override
	public void dispose() {
		// 将系统图片全部转为贴图
		for(game.canvas.MessageWindow window:main.rbrs.GameState.stage.messageWindows)
			window.restore();

		// 释放各类资源
		frame.release();
		// These are released without null checks, so dispose must run only after init.
		closeButton.release();
		panel.release();
		viewport.dispose();

		// 根据开关参数更换回游戏内的总开始
		meltera.rt.EngineGlobals.
				scene = ((main.rbrs.GameState.customScreenIndex != -1) ?
						new CustomScreenScene(main.rbrs.GameState.customScreenIndex) :
							new GameScene());
	}

	/**
	 * Fades the scene out and releases it when the fade finishes.
	 */
	public final void hide() {
		// hide is reached only while no fade is running, because update returns early during a
		// fade.
		fade(1, 0, true);
	}
}
