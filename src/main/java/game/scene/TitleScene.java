/*
 * Runs the title screen: init resets the stage and stops sound, then either fades in an intro
 * image or builds the menu at once. update counts delayFrames down and, each time it reaches zero,
 * advances the intro: the first expiry fades the image out, and the next builds the menu through
 * createMenu. It also polls the buttons and passes a click to activateButton, which replaces
 * EngineGlobals.scene. The shared menu buttons are hidden on every update and shown again in
 * dispose.
 */
package game.scene;

import android.util.Log;

import meltera.rt.SpriteButton;

import weldavan.game.scene.Scene;

import game.data.TitleScreenData;

import main.rbrs.GameState;

public class TitleScene extends Scene {
	
	/**
	 * 是否播放标题音乐和菜单动画
	 */
	public boolean playBgm;
	
	public meltera.rt.Sprite background;    //背景
	
	public meltera.rt.Sprite introImage;          //标题 菜单 图一次性动画
	public int fadeFrames;          //标题 菜单 动画速度
	public int delayFrames;       //用于停滞动画
	public boolean showingMenu=false;   //菜单界面绘制标识
	public boolean animationDone=false; //动画播放完成标识
	
	public TitleScreenData titleSettings;      //标题 参数
	
	
	public SpriteButton[] buttons;  //按钮组
	
	@Override
	public void init() {
		// 停止所有CG和背景音
		if (GameState.stage != null) {
			GameState.stage.reset();
		}
		titleSettings = GameState.gameData.system.titleScreen;   //主菜单数据

		// 停止所有声音
		main.rbrs.SoundPlayer.stopSe();
		main.rbrs.SoundPlayer.bgsPlayer.stop();
		main.rbrs.SoundPlayer.bgsPlayer.reset();
		main.rbrs.SoundPlayer.bgsFading=false;
		main.rbrs.SoundPlayer.stopVoice();
		Log.d("isrun", ""+playBgm);
		// The intro runs only when the data enables it, names an image, and playBgm is true; it
		// fades in over 30 frames, and delayFrames makes update wait for it.
		if (titleSettings.hasIntro) {// 允许播放主菜单UI设定bgs
			if (titleSettings.introImage.name.length() > 0&&playBgm) {
				fadeFrames = 30;
				introImage = new meltera.rt.Sprite("Graphics/UI/" + titleSettings.introImage);
				introImage.posX=0;
				introImage.posY=0;
				introImage.fade(introImage.alpha,1f, fadeFrames);
				delayFrames = fadeFrames;	
				
				// Returning here defers createMenu until update finishes the intro.
				return;
			}
		}
		fadeFrames = 15;	
		createMenu();
	}
	

	@Override
	public void dispose() {
		// Shows the shared menu buttons again, since update hides them on every frame.
		GameState.stage.menuButton.setVisible(true);
		if(GameState.stage.floatingMenuButton!=null){
			GameState.stage.floatingMenuButton.setVisible(true);
		}
		if (introImage != null) {
			introImage.release();
		}
		if (background != null) {
			background.release();
		}
		if (buttons != null) {
			for (SpriteButton button : buttons) {
				if (button != null) {
					button.release();
				}
			}
		}
		
		
	}
	
	@Override
	public void update() 
	{
		if(meltera.rt.InputState.backPressed)
		{
			// Clearing the flag consumes the back press, so one press opens one exit dialog.
			meltera.rt.InputState.backPressed=false;
			main.test.opalyer.OrgPlayerActivity.showExitDialog();
		}
		// 绘制动画背景
		GameState.stage.menuButton.setVisible(false);
		GameState.stage.menuButton.updateSelected();
		if (GameState.stage.floatingMenuButton != null) {
			GameState.stage.floatingMenuButton.setVisible(false);
			GameState.stage.floatingMenuButton.updateSelected();
		}
		// 动画延迟处理
		if (delayFrames > 0) {
			delayFrames--;
		}else{
			// 绘制动画处理
			if(showingMenu&&animationDone){
				// 绘制按钮
				createMenu();
			}else if(titleSettings.hasIntro&&!animationDone&&!showingMenu){
				if (introImage != null) {
					introImage.fade(introImage.alpha,0f, fadeFrames);
					delayFrames = fadeFrames;			
					showingMenu = true;
					animationDone = true;
				}
			}
			
			// 绘制按钮
			if (buttons != null) {
				for (SpriteButton button : buttons) {
					if (button != null) {
						button.updateSelected();
						// 按钮点击处理
						if (button.isClicked()) {
							// With selectOnFirstTap, the first tap on an unselected button only
							// marks it forceSelected and clears the others, and continue goes on
							// checking the rest; a second tap on it activates it.
							if (GameState.selectOnFirstTap) 
							{
								// 首次点击只选中按钮
								if(!button.forceSelected)
								{
									button.forceSelected = true;
									for(int i=0;i<buttons.length;i++){
										if(buttons[i]!=button)
										{
											try {
												buttons[i].forceSelected = false;
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
									continue;
								}
							}
							GameState.gameData.system.clickSound.playSoundEffect();
							activateButton(button);
							// Only one button is activated per frame.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 处理菜单按钮
	 */
	public void activateButton(SpriteButton button) 
	{
		// 开始游戏
		if (button.tag.equals("NewGame")) 
		{
			try {
				// Failures to start the background ping thread are printed and do not stop a new
				// game.
				Thread thread = new Thread(new LogPingTask(4002));
				thread.start(); // 启动线程
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 初始化全局参数
			GameState.session.variables = new game.data.VariableTable();				
			// Variables are replaced with a fresh table before jumping to the start event, so a
			// new game keeps none from earlier play.
			GameState.interpreter.startLabel(
					GameState.gameData.system.startEventId);
			// Every scene switch here disposes first, releasing this scene's sprites and showing
			// the shared menu buttons; Exit does not.
			dispose();
			meltera.rt.EngineGlobals.scene =  new GameScene(); 
			main.rbrs.SoundPlayer.fadeOutBgm(2);
		} else
		// 读档
		if (button.tag.equals("LoadGame")) 
		{
			dispose();
			meltera.rt.EngineGlobals.scene =  new SaveLoadScene(true,false); 
		} else
		// CG
		if (button.tag.equals("CG")) 
		{
			dispose();
			meltera.rt.EngineGlobals.scene = new CgGalleryScene(true);
		} else
		// BGM
		if (button.tag.equals("BGM")) 
		{
			dispose();
			meltera.rt.EngineGlobals.scene = new MusicRoomScene(true);
		} else
		// SETTING
		if (button.tag.equals("Setting")) {
			dispose();
			meltera.rt.EngineGlobals.scene = new SettingsScene(true);
		} else
		// 退出
		if (button.tag.equals("Exit")) 
		{
			main.test.opalyer.OrgPlayerActivity.exitGame();
		}
	}
	
	@Override
	public void setArgument(Object param) {
		// The cast unboxes, so a null or non-Boolean argument throws.
		playBgm = (Boolean)param;
	}
	
	public TitleScene(boolean playBgm) {
		super(playBgm);
	}
	
	
	
	/**
	 * 创建主界面的背景和按钮
	 */
	public final void createMenu() {
		showingMenu=false;
		background = new meltera.rt.Sprite("Graphics/Background/" + titleSettings.background);
		// Slots whose style lacks a normal or pressed image stay null, and update and dispose skip
		// them.
		buttons = new SpriteButton[titleSettings.buttons.length];
		for (int i = 0; i < buttons.length; i++) {// 生成按钮UI
			// styleIndex selects the look from the shared button styles.
			game.data.ButtonStyle style = GameState.gameData.system.buttonStyles[titleSettings.buttons[i].styleIndex];
			if (!style.normalImage.isEmpty()&&!style.pressedImage.isEmpty()) {
				SpriteButton button = new SpriteButton("Graphics/Button/" + style.normalImage
						, "Graphics/Button/" + style.pressedImage, "", null
						, false, false, GameState.gameData.system.textEffectType, GameState.gameData.system.textEffectColor);
				button.setX(titleSettings.buttons[i].x);
				button.setY(titleSettings.buttons[i].y);
				button.setVisible(true);
				// Tags are assigned by position from a fixed list of six, so the i-th configured
				// button always gets the i-th action.
				button.tag = new String[] { "NewGame", "LoadGame", "CG", "BGM", "Setting", "Exit", }[i];
				buttons[i] = button;
			}
		}
		// An empty BGM entry stops any music; otherwise music starts only when playBgm is true,
		// leaving current playback untouched.
		if (!titleSettings.bgm.file.isEmpty())//允许播放主菜单BGM
		{
			if(playBgm)
			{
				main.rbrs.SoundPlayer.playBgm("Audio/BGM/" + titleSettings.bgm.file.name,titleSettings.bgm.volume);
			}
			
		} else {
			main.rbrs.SoundPlayer.stopBgm();
		}
	}

	
}
