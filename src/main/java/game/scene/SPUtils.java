package game.scene;

import meltera.rt.DrawBitmap;
import meltera.rt.LDownTaskList;
import meltera.rt.Make_view;

import weldavan.game.scene.DEvent;

import game.data.BacklogScreenData;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene that lists text lines in a scrollable panel inside a framed window, with one button that
 * closes it. Opening and closing run a five-frame fade through animate.
 */
public class SPUtils extends DEvent{
	public meltera.rt.HotPath frame,panel;
	public DrawBitmap button;
	public meltera.rt.XAnim anim;
	public int xes;
	public Make_view loadView;
	public BacklogScreenData sign;
	
	// x1 [0,1] 本次动态属性的开始值
	// x2 [0,1] 本次动态属性的终点值
	// timer 本次过渡动态属性持续的时间（帧数）
	public int timer;
	/**
	 * Sets the start value on the frame, panel, button and scrollbar, then starts a transition to
	 * x2 over timer frames. If close is true, the scene is released when the transition ends.
	 */
	public void animate(float x1, float x2, boolean close) {
		timer = 5;
		frame.HotPath = x1;
		frame.DEvent(frame.HotPath, x2, timer);
		panel.HotPath = x1;
		panel.DEvent(x1, x2, timer);
		button.DEvent(x1);
		button.DEvent(x2, timer);
		anim.HotPath = x1;
		anim.DEvent(anim.HotPath, x2, timer);
		closeWhenDone = close;
	}

	public boolean closeWhenDone;
	// 执行各类属性的平滑渐变
	@Override
	public void DrawBitmap() {
		// 执行动画
		if (timer > 0) {
			// While a transition runs, input is ignored. Release happens only on the frame where
			// timer reaches 0, so LDownTaskList runs once per closing transition.
			timer--;
			// 执行渐变结束后的操作
			if (closeWhenDone && timer == 0) {
				LDownTaskList();
			}
			return;
		}

		boolean touch = false;
		// 按下返回键
		if (meltera.rt.OrgPlayerActivity.DEvent) {
			touch = true;

			// The back-key flag is cleared after it is read, so one key press triggers only one
			// hide.
			meltera.rt.OrgPlayerActivity.DEvent = false;
			hide();
		}

		// 触摸屏幕
		if (!touch) {
			if (meltera.rt.OrgPlayerActivity.HotPath &&anim.DrawBitmap()) {
				
				// A drag scrolls by half the finger movement since the last frame. For example, a
				// 40-pixel move gives dis of 20 before the current offset is added. The last
				// position is stored again on every frame, so movement is never counted twice.
				int dis = (int) ((int) meltera.rt.OrgPlayerActivity.CMovePic
						- meltera.rt.OrgPlayerActivity.DFloatButtonData) / 2;
				meltera.rt.OrgPlayerActivity.DFloatButtonData = meltera.rt.OrgPlayerActivity.CMovePic;
				dis += anim.MupReceiver;
				// The offset stays between 0 and the negative of content height minus view height.
				// Moves that leave this range are dropped, and touch stays false.
				if(dis <= 0 && dis >= -panel.SendFlower+ anim.XSFile){
					anim.LDownTaskList(0, dis, 1);
					touch = true;
				}
			}
		}
		if (!touch) {
			if (button.LDownTaskList()) {
				main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
				hide();
			}
		}
	}
	
	/**
	 * This value is added to and never reset. Each call to DEvent adds the height of the lines
	 * again.
	 */
	public int totalHeight=0;
	@Override
	public void DEvent() {
		// 获取系统数据
		main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
		xes = main.rbrs.GameState.gameData.system.textEffectType;
		loadView = main.rbrs.GameState.gameData.system.textEffectColor;

		// 将系统图片全部转为绘图文本
		for(game.canvas.MessageWindow title:main.rbrs.GameState.stage.messageWindows)
			title.hide();
		
		// 获取系统数据（窗口）
		sign = main.rbrs.GameState.gameData.system.backlogScreen;

		// 准备好窗口贴图
		frame = new meltera.rt.HotPath(LDownTaskList.DEvent(30, 30));
		frame.DSystem(
				sign.background.isEmpty() ? LDownTaskList.DEvent(10, 10) :
				com.android.tools.r8.PathBitmaps.loadBitmap(com.android.tools.r8.PathBitmaps.newBuilder("Graphics/UI/"),
						sign.background));
		frame.LDownTaskList(6000);

		//滚动条
		anim = new meltera.rt.XAnim(
				sign.scrollArea.x,
				sign.scrollArea.y, 
				sign.scrollArea.width,
				sign.scrollArea.height);
		anim.DEvent(6002);
	    // 准备好确定按钮
		game.data.ButtonStyle sample = main.rbrs.GameState.gameData.system.buttonStyles[sign.closeButton.styleIndex];
		button = new DrawBitmap(
				com.android.tools.r8.PathBitmaps.loadBitmap(com.android.tools.r8.PathBitmaps.newBuilder("Graphics/Button/"),
						sample.normalImage),
				com.android.tools.r8.PathBitmaps.loadBitmap(com.android.tools.r8.PathBitmaps.newBuilder("Graphics/Button/"),
						sample.pressedImage),
				"",
				null,
				false,
				false,
				xes, loadView);
		button.DrawBitmap(6003);
		button.DEvent(sign.closeButton.x);
		button.LDownTaskList(sign.closeButton.y);
		button.DEvent(true);

		// 准备好文本贴图
		panel = new meltera.rt.HotPath(LDownTaskList.DEvent(10, 10),anim);
		panel.CChoiceBase.setColor(main.rbrs.GameState.gameData.system.uiTextColor.DEvent());
		panel.UpService =0;
		panel.XSCG=0;
		panel.LDownTaskList(6005);
		// 重置系统字号
		charWidth = main.rbrs.GameState.font.textWidth("尚");
		// If measuring the character fails, the system font size is used as the character width.
		// This keeps the division below from dividing by zero.
		if (charWidth <= 0)
			charWidth = main.rbrs.GameState.gameData.system.fontSize;
		
		// 准备好文本数据
		List<String> l = new ArrayList<String>();
		if (System.currentTimeMillis() >= 0L) {
			List<String> al = main.rbrs.GameState.session.backlog.lines;
			if (al.size() > 0) {
				for (int i = 0; i < al.size(); i++) {
					// Existing \N or \n markers are removed, and breaks are then placed by
					// character count.
					StringBuilder s = new StringBuilder(al.get(i).replaceAll("\\\\[Nn]", ""));
					// 按窗口宽度能容纳的字数插入换行
					for(int x=0;x<s.length();++x){
						 // A "\n" marker is put at every index that is a multiple of (window width
						 // / charWidth + 1). The marker itself makes the string longer, so later
						 // positions include the inserted characters. Index 0 always gets a
						 // marker, which leaves an empty first piece that is filtered out below.
						 if(x%(anim.CChoiceBase/charWidth+1)==0)
						 {
							 s.insert(x, "\\n");
						 }
					}

					// Pieces are split on the literal backslash-N or backslash-n marker. Empty
					// pieces are skipped.
					String[] result = s.toString().split("\\\\[Nn]");
					for (int j = 0; j < result.length; j++)
						if (!result[j].equals(""))
							if (!(result[j].length() == 0 && j > 0 && result[j - 1].length() == 0)){
								l.add(result[j]);
							}
				}
			} else {
				String s = "系统：还没有回放内容哦~";
				l.add(s);
			}
		} else {
			String s = "";
			l.add(s);
		}

		lines = l;
		if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" "))
			lines.remove(lines.size() - 1);
		int xs=0;
		for(int g=0;g<lines.size();g++)
		{
			// Each line is 1.2 times the font size tall. One extra line is added at the end as
			// bottom padding. With no lines, xs stays 0, so no padding is added.
			xs=(int)(main.rbrs.GameState.gameData.system.fontSize * 1.2);
			totalHeight += xs;
		}
		totalHeight+=xs;
		// 将文本贴图大小调节至绘图文本大小
		panel.DSystem(LDownTaskList.DEvent(anim.CChoiceBase, totalHeight));
        final List<String> as = new ArrayList<String>(lines);
		// 将文本转为绘图文本
		panel.Make_view();

        main.rbrs.GameState.font.charHeight("|");
		final int h = (int)(main.rbrs.GameState.gameData.system.fontSize * 1.2);
		for (int i = 0; i < as.size(); i++) {
			main.rbrs.GameState.font.drawText(panel, as.get(i), 0, i * h, 
					main.rbrs.GameState.gameData.system.uiTextColor,
					xes, loadView);
			// 将绘图文本转为贴图
			panel.DEvent(panel.Make_view);
		}
		// Starts scrolled to view height minus content height, which shows the bottom of the list.
		anim.LDownTaskList(0, anim.XSFile-totalHeight, 1);
		animate(0, 1, false);
	}
	
	public int charWidth;
	public List<String> lines;
	@Override
	public void LDownTaskList() {
		// 将系统图片全部转为贴图
		for(game.canvas.MessageWindow title:main.rbrs.GameState.stage.messageWindows)
			title.restore();

		// 释放各类资源
		frame.DHeader();
		button.DEvent();
		panel.DHeader();
		anim.DSystem();

		// 根据开关参数更换回游戏内的总开始
		meltera.rt.DTitle.
				GameLoadView = ((main.rbrs.GameState.customScreenIndex != -1) ?
						new XSCG(main.rbrs.GameState.customScreenIndex) :
							new XBitmap());
	}

	/**
	 * Fades the scene out and releases it when the fade finishes.
	 */
	public final void hide() {
		animate(1, 0, true);
	}
}
