/*
 * Shows a scrollable grid of buttons, one per gallery item, each marked with a thumbnail when its
 * index is in the unlocked list or with the locked image otherwise. Tapping an unlocked item loads
 * its full picture on a top layer. init() builds the sprites, buttons and scroll limit, then
 * starts a five-frame fade in. update() runs each frame: it lets a running fade count down, then
 * handles the back key, drag scrolling, taps and closing the picture. hide() either switches
 * straight to the title scene or fades out and lets update() call dispose().
 */
package game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import meltera.rt.SpriteButton;
import meltera.rt.EngineUtil;
import meltera.rt.ArgbColor;

import weldavan.game.scene.Scene;

public class CgGalleryScene extends Scene {

	/**
	 * True when the gallery opens over the title screen background; it decides whether init()
	 * hides message windows, how hide() leaves and whether dispose() picks the next scene.
	 */
	public boolean hasBackground;

	public CgGalleryScene(boolean hasBackground) {
		super(hasBackground);
	}

	@Override
	public void setArgument(Object args) {
		// The argument must be a Boolean: any other type throws ClassCastException, and null
		// throws NullPointerException on unboxing.
		hasBackground = (Boolean) args;
	}

	public meltera.rt.Sprite background, panel, picture;
	public SpriteButton backButton;
	public SpriteButton[] buttons;
	public Bitmap[] buttonBitmaps;
	public int textEffect;
	public ArgbColor effectColor;
	public game.data.CgRoomData galleryLayout;
	public game.data.ButtonStyle[] buttonStyles;
	/**
	 * cgCount is the number of gallery items, rowCount the number of grid rows and maxScroll the
	 * largest upward scroll in pixels; init() sets all three.
	 */
	public int cgCount, rowCount, maxScroll;
	public meltera.rt.Viewport viewport;

	// fromOpacity [0,1] 本次动态属性的开始值
	// toOpacity [0,1] 本次动态属性的终点值
	// timer 本次过渡动态属性持续的时间（帧数）
	public int timer;

	/**
	 * The background and picture sprites are not faded. The five-frame timer also blocks input in
	 * update() until the transition ends.
	 */
	public void fade(float fromOpacity, float toOpacity, boolean close) {
		timer = 5;
		panel.alpha = fromOpacity;
		panel.fade(panel.alpha, toOpacity, timer);
		backButton.setAlpha(fromOpacity);
		backButton.fadeTo(toOpacity, timer);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setAlpha(fromOpacity);
			buttons[i].fadeTo(toOpacity, timer);
		}
		closeWhenDone = close;
	}

	/**
	 * viewingPicture is true while the full picture is shown; it blocks scrolling and button taps,
	 * and lets the back key or a touch release close the picture.
	 */
	public boolean closeWhenDone, viewingPicture;

	@Override
	public void update() {
		// 执行动画
		if (timer > 0) {
			// Input is ignored until the fade ends, and dispose() runs only on the frame that
			// brings timer to 0 during a closing fade.
			timer--;
			// 执行渐变结束后的操作
			if (closeWhenDone && timer == 0) {
				dispose();
			}
			return;
		}

		boolean touch = false;
		if (meltera.rt.InputState.backPressed) {
			meltera.rt.InputState.backPressed = false;
			if (viewingPicture) {
				picture.visible = false;
				viewingPicture = false;
			} else {
				hide();
			}
		}

		// 判断滑动（如果有浏览大图则禁止滚屏）
		if (!viewingPicture) {
			if(meltera.rt.InputState.dragging 
					&& viewport.isTouched()){
				// The viewport follows the finger one to one. For example, offsetY -100, anchor
				// 300 and touch 260 give -100 - 40 = -140.
				int offset = (int) (viewport.offsetY - (meltera.rt.InputState.dragAnchorY - meltera.rt.InputState.touchY));
				// Offsets run from 0 at the top down to -maxScroll. When maxScroll is negative
				// because the grid is shorter than the viewport, no offset passes and the grid
				// cannot scroll.
				if (offset <= 0
						&& offset >= maxScroll * -1) {
					viewport.offsetY = offset;
					// The anchor moves only when the offset is accepted, so a drag past a limit
					// keeps measuring from the last accepted position.
					meltera.rt.InputState.dragAnchorY = meltera.rt.InputState.touchY;
				}
				// Any drag inside the viewport counts as handled, even when its offset was
				// rejected, so no tap is checked on that frame.
				touch = true;
			}
		}

		// 查看大图
		if (!viewingPicture) {
			if (!touch) {
				if (backButton.isClicked()) {
					main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
					hide();
					touch = true;
				}
			}
			if (!touch) {
				for (int i = 0; i < buttons.length; i++)
					if (buttons[i].isClicked()) {
						main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
						// The tag is the item index set in init(); the same index is looked up in
						// the unlocked list and the items array.
						int picId = (Integer) buttons[i].tag;
						if (main.rbrs.GameState.session.unlocks.unlockedCgIds
								.indexOf(picId) > -1)
							if (galleryLayout.items[picId].picture != null
									&& galleryLayout.items[picId].picture.name
											.length() > 0) {
								picture.releaseContent();
								Bitmap bitmap = com.android.tools.r8.PathBitmaps.loadBitmap(
										new StringBuilder("Graphics/Background/"),
										galleryLayout.items[picId].picture.name);
								picture.setBitmap(bitmap);
								// 开启大图显示
								picture.visible = true;
								viewingPicture = true;
							}
						// A tap on a locked item, or on one without a picture, still plays the
						// sound and ends the loop without opening anything.
						touch = true;
						break;
					}
			}
		}

		// 退出大图
		if (viewingPicture && meltera.rt.InputState.touchReleased) {
			// These input flags are cleared so the touch that closes the picture is consumed by
			// this check.
			meltera.rt.InputState.dragging = false;
			meltera.rt.InputState.touchDown = false;
			meltera.rt.InputState.touchReleased = false;

			picture.visible = false;
			viewingPicture = false;
		}
	}

	@Override
	public void init() {
		// 获取系统数据
		main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
		textEffect = main.rbrs.GameState.gameData.system.textEffectType;
		effectColor = main.rbrs.GameState.gameData.system.textEffectColor;

		// 准备好静止窗贴图
		if (hasBackground) {
			background = new meltera.rt.Sprite(
					com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Background/"),
							main.rbrs.GameState.gameData.system.titleScreen.background));
			background.setLayer(5999);

		} else
			for (game.canvas.MessageWindow window : main.rbrs.GameState.stage.messageWindows)
				window.hide();

		// 获取系统数据（窗口）
		galleryLayout = main.rbrs.GameState.gameData.system.cgRoom;
		buttonStyles = main.rbrs.GameState.gameData.system.buttonStyles;

		// 准备好窗口贴图
		panel = new meltera.rt.Sprite(galleryLayout.background.name.length() > 0 ? com.android.tools.r8.PathBitmaps.loadBitmap(
				new StringBuilder("Graphics/UI/"), galleryLayout.background) : EngineUtil.newBitmap(
				1, 1));
		panel.setLayer(6000);
		// 准备好返回按钮
		backButton = new SpriteButton(
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
						buttonStyles[galleryLayout.backButton.styleIndex].normalImage.name),
				com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
						buttonStyles[galleryLayout.backButton.styleIndex].pressedImage.name),
				"", null, false, true, textEffect, effectColor);
		backButton.setLayer(6004);
		backButton.setX(galleryLayout.backButton.x);
		backButton.setY(galleryLayout.backButton.y);
		backButton.tag = "cmdBack";

        // 滚动条
		viewport = new meltera.rt.Viewport(galleryLayout.scrollArea.x,
				galleryLayout.scrollArea.y, galleryLayout.scrollArea.width,
				galleryLayout.scrollArea.height);
		viewport.setLayer(6002);

		// 准备好CG贴图所需要的信息
		cgCount = galleryLayout.items.length;
		// The item style's two images are loaded once and shared by every item button; a missing
		// image is replaced by a 1x1 bitmap on the first pass of the loop.
		buttonBitmaps = new Bitmap[] {
		com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
				buttonStyles[galleryLayout.itemButton.styleIndex].normalImage.name),
		com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
				buttonStyles[galleryLayout.itemButton.styleIndex].pressedImage.name) };
        Log.d("CG列表长度", main.rbrs.GameState.session.unlocks.unlockedCgIds.size()+"");
	    for(int j=0;j<main.rbrs.GameState.session.unlocks.unlockedCgIds.size();j++)
	    {
	    	Log.d("CGindex", main.rbrs.GameState.session.unlocks.unlockedCgIds.get(j)+"");
	    }
		buttons = new SpriteButton[cgCount];
		for (int i = 0; i < buttons.length; i++) {
			if (buttonBitmaps[0] == null)
				buttonBitmaps[0] = EngineUtil.newBitmap(1, 1);
			if (buttonBitmaps[1] == null)
				buttonBitmaps[1] = EngineUtil.newBitmap(1, 1);

			buttons[i] = new SpriteButton(buttonBitmaps[0], buttonBitmaps[1], "",
					viewport, true, false, textEffect, effectColor);
			// Buttons are placed row by row. With 3 columns, button 4 goes to column 1, row 1.
			buttons[i].setX(i % galleryLayout.columns
					* galleryLayout.columnSpacing);
			buttons[i].setY(i / galleryLayout.columns
					* galleryLayout.rowSpacing);
			buttons[i].setVisible(true);
			// 用来判断点击的是哪个按钮
			buttons[i].tag = i;

			// 创建装饰层（用于遮罩在按钮上方）
			Bitmap overlay = null;
			if (main.rbrs.GameState.session.unlocks.unlockedCgIds
					.indexOf(i) >= 0) {
				// Only the last path segment of the picture's text form is kept, after backslashes
				// become slashes; for example CG\ev01.png gives ev01.png and then ev01_S.png.
				String str = galleryLayout.items[i].picture + "";
				String thumbnailName = "";
			    // 处理一下文件名字的问题
			    if (str.length() <= 0)
				    thumbnailName = "";
				else
				{ 
					try{
						 str=str.replaceAll("\\\\","/");
			 			String[] parts = str.split("\\/",-1);
			 			str= parts[parts.length-1];
			 			
			 			}
			 			catch(Exception e)
			 			{
	                        e.printStackTrace();
	                        Log.e("WEB", str+e.toString());
			 			}
		 		
		 			// CG 缩略图文件名为原图名加 _S 后缀 (a name without a dot gets _S at its end)
		 			int index = str.lastIndexOf(".");
		 			if (index < 0) index = str.length();
		 			String name = str.substring(0, index);
		 			String ext = str.substring(index);
		 			thumbnailName=name+"_S"+ext;
				}
				// Thumbnails and the locked image both come from Graphics/System/, not from the
				// full picture's folder.
				overlay = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/System/"), thumbnailName);
			} else if (galleryLayout.lockedImage.name.length() > 0) {
				overlay = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/System/"),
						galleryLayout.lockedImage.name);
			}
	    	
			// The overlay is drawn into the button's own overlay bitmap at the thumbnail offset,
			// then the loaded bitmap is recycled.
			Canvas canvas = new Canvas(buttons[i].overlay.bitmap);
			if (overlay != null) {
				canvas.drawBitmap(overlay, galleryLayout.thumbnailX, galleryLayout.thumbnailY,
						new Paint());
				overlay.recycle();
			}
		}
		// Ceiling division: 7 items in 3 columns give (7+2)/3 = 3 rows.
		rowCount = (cgCount + galleryLayout.columns - 1)
				/ galleryLayout.columns;
		// The first button's background height stands for the last row. For example, height 100,
		// row spacing 120, 3 rows and viewport 300 give 100+240-300 = 40.
		maxScroll = buttons[0].background.height + galleryLayout.rowSpacing
				* (rowCount - 1) - viewport.height;

		// 大图显示层
		picture = new meltera.rt.Sprite(EngineUtil.newBitmap(1, 1));
		picture.setLayer(8002);
		picture.visible = false;
		viewingPicture = false;
		// Starting from opacity 0, the scene appears over five frames and ignores input until
		// then.
		fade(0, 1, false);
	}

	public void hide() {
		// With a background, the title scene is set and resources are released at once without a
		// fade; otherwise the fade-out ends with update() calling dispose().
		if (hasBackground) {
			meltera.rt.EngineGlobals.scene = new TitleScene(false);
			dispose();
		} else {
			fade(1, 0, true);
		}
	}

	@Override
	public void dispose() {
		// Only a gallery opened without a background picks the next scene here and brings back the
		// message windows hidden in init().
		if (!hasBackground) {
			// A value of -1 goes back to the GameScene, and any other value opens the custom screen
			// for that value.
			if (main.rbrs.GameState.customScreenIndex != -1) {
				Log.d("WEB", "XSCG");
				meltera.rt.EngineGlobals.scene = new CustomScreenScene(main.rbrs.GameState.customScreenIndex);
			} else {
				meltera.rt.EngineGlobals.scene = new GameScene();
			}
			for (game.canvas.MessageWindow window : main.rbrs.GameState.stage.messageWindows)
				window.restore();
		}
		// background exists only when the scene was created with a background.
		if (background != null)
			background.release();
		panel.release();
		picture.release();
		backButton.release();
		for (int i = 0; i < buttons.length; i++)
			buttons[i].release();
	}
}
