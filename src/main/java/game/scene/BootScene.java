/*
 * Decides at startup whether to resume from a leftover home save. init creates the shared
 * interpreter and stage if they are missing, then either posts a resume dialog to the activity's
 * UI handler when the save file exists or sets resumeChoice to 3. Each frame, update polls
 * AppGlobals.resumeChoice, which the dialog buttons set. It restores game state from the save on
 * 1, deletes the save on 2, and otherwise routes to the game or title scene.
 */
package game.scene;

import android.app.AlertDialog;

import meltera.rt.EngineUtil;

import weldavan.game.scene.Scene;

import game.interpreter.Interpreter;

import java.io.File;

import main.box.data.AppGlobals;
import main.rbrs.ByteReader;
import main.rbrs.GameState;

public class BootScene extends Scene {
	
	public meltera.rt.Sprite background;
	
	public boolean pendingRelease;
	
	/**
	 * 初始化标题UI资源
	 */
	@Override
	public void init() 
	{
		// Creates the interpreter and stage only when absent, so objects already held in GameState
		// are kept.
		if (GameState.interpreter == null) 
		{
			GameState.interpreter = new Interpreter();
		}
		if (GameState.stage == null) 
		{
			GameState.stage = new game.canvas.Stage();
		}
		AppGlobals.CLifeLine = false;
		// 检查主目录是否存在主菜单存档
		File file = new File(AppGlobals.rootPath + "homeSave.oge");
		// The dialog is shown through the activity's UI handler rather than the game loop, and
		// update keeps returning while resumeChoice is 0.
		if (file.exists()) {
			((main.test.opalyer.OrgPlayerActivity) meltera.rt.EngineGlobals.context).uiHandler.post(new ShowResumeDialogTask(this));
		} else {
			// With no save, 3 sends the first update straight to the skip-title or title branch.
			AppGlobals.resumeChoice = 3;
		}
	}

	/**
	 * 移除占用的资源
	 */
	@Override
	public void dispose() {
		try {
			// Any exception from releasing, including one from an unset background, is printed and
			// ignored.
			background.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示处理
	 */
	@Override
	public void update() 
	{
		// resumeChoice drives this scene: 0 waits for the dialog, 1 resumes the save, 2 discards it,
		// and 3 or more leaves the scene.
		int state = AppGlobals.resumeChoice;
		if (state == 0)
		{
			return;
		}
		// 等待释放资源
		if (pendingRelease)
		{
			// Resources are released only on a frame with a touch down; until then each frame
			// returns here.
			if (meltera.rt.InputState.touchDown)
			{
				dispose();
				pendingRelease = false;
			}
			return;
		}
		// 继续
		if (state == 1) 
		{	
			String savePath = AppGlobals.rootPath + "homeSave.oge";
			// 继续读取
			if (new File(savePath).exists())
			{
				// 读取上次游戏
				ByteReader reader = new ByteReader(savePath, false);
				// Two leading strings are read and discarded; every read after this must follow
				// the order in which the save was laid out.
				reader.readString();
				reader.readString();
				GameState.interpreter.restore(reader);
				GameState.session.variables.readFrom(reader);
				GameState.session.strings.readFrom(reader);
				GameState.stage.load(reader);
				
				// 读取背景设定
				GameState.session.backlog.readFrom(reader);
				GameState.customScreenIndex = reader.nextInt();
				
				try {
					// The chat list and screen UI flag sit at the end of the data inside try
					// blocks, so a save that stops earlier still resumes with what was read.
					boolean restore = reader.readBoolean();
					if(GameState.stage.chatList!=null)
					{
						GameState.stage.chatList.dispose();
						GameState.stage.chatList = null;
					}
					if(restore){
						GameState.stage.chatList = new game.canvas.ChatList(reader, 0);
					}
				} catch (Exception e1) {
				}
				
				
				try {
					// 读取截图设定
					GameState.stage.screenUi=new ScreenUi();
					GameState.stage.screenUi.visible=reader.readBoolean();
				} catch (Exception e) {
				}

				// 清除
				reader.data=null;
				
				try {
					// Animated pictures come from a sibling file named as the save path plus "m".
					GameState.stage.animatedPictures.load(savePath+"m");
				} catch (Exception e) {
				}
				
				EngineUtil.readCounters(savePath);
			}
			
			// 清除存档
			ByteReader.deleteRecursive(new File(AppGlobals.rootPath+"homeSave.oge"));
			
			AppGlobals.homeSavePending = false;
			meltera.rt.EngineGlobals.scene = new GameScene();
			AppGlobals.resumeChoice = 3;
		}
		else
		// 重新开始
		if(state==2)
		{
			// 清除存档
			ByteReader.deleteRecursive(new File(AppGlobals.rootPath+"homeSave.oge"));
			AppGlobals.homeSavePending = false;
			// The next frame takes the final branch and continues to the start event or the title.
			AppGlobals.resumeChoice = 3;

		}else
		{
			// 暂停游戏
			if(GameState.gameData.system.skipTitleScreen)
			{
				// 清除所有CG立绘
				try {
					for(game.canvas.MessageWindow window:GameState.stage.messageWindows)
					{
						window.hide();
					}
				} catch (Exception e) {
				}
				// 刷新缓存
				GameState.interpreter.startLabel(GameState.gameData.system.startEventId);
				meltera.rt.EngineGlobals.scene = new GameScene();
			}else
			{
				// true asks the title scene to play its music and intro.
				meltera.rt.EngineGlobals.scene = new TitleScene(true);
			}
		}
		
	}

	public final void showResumeDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(meltera.rt.EngineGlobals.context);
		dialog.setMessage("系统检测到您上次游戏异常退出，是否接着上次的地方开始呢？");
		dialog.setTitle("提示");
		dialog.setPositiveButton("继续上次游戏", new ContinueGameClickListener(this));
		dialog.setNegativeButton("我要重新开始", new RestartGameClickListener(this));
		// Not cancelable, so the player must pick a button; the continue listener sets
		// resumeChoice to 1.
		dialog.setCancelable(false).create().show();
	}

}
