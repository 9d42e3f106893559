/*
 * Runs the save/load slot menu as a scene. init builds a panel, a back button and up to twelve
 * slot buttons inside a scrolling viewport, and draws each filled slot's time, event name and
 * thumbnail. update first runs the fade countdown, then polls the back button and the slots. A
 * chosen slot either writes a save and redraws that button, or loads a save and fades out. dispose
 * frees the sprites, restores message windows and picks the next scene; useBackground decides
 * between a title background with return to TitleScene, or hiding the game's message windows.
 */
package game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import meltera.rt.SpriteButton;
import meltera.rt.Sprite;
import meltera.rt.EngineUtil;
import meltera.rt.ArgbColor;
import meltera.rt.Viewport;

import weldavan.game.scene.Scene;

import game.canvas.MessageWindow;
import game.data.SaveScreenData;

import java.io.File;

import main.rbrs.BitmapUtils;

public class SaveLoadScene extends Scene {
	public int textEffect;
	public ArgbColor effectColor;
	public SaveScreenData slotLayout;
	public boolean useBackground;
	public boolean saveMode;
	public Sprite background;
	public Viewport slotViewport;
	public SpriteButton backButton;
	public SpriteButton[] buttons;
	public Sprite cgPath;
	public Sprite lifePath;
	public Sprite movePath;
	public Sprite buttonPath;
	public SpriteButton overlay;
	public Sprite panel;
	/**
	 * Frames left in the current fade; update ignores all input while this is above 0.
	 */
	public int countdown;
	/**
	 * While true, update skips the back button and slots; only releaseAll sets it back to false.
	 */
	public boolean busy = false;
	/**
	 * Set only after a successful load, so dispose switches to a GameScene.
	 */
	public boolean loaded = false;
	/**
	 * When true, update calls dispose on the frame the countdown reaches 0.
	 */
	public boolean closing;
	public int scrollMax;

	/**
	 * The array order is fixed: index 0 is useBackground and index 1 is saveMode. setArgument(Object)
	 * unpacks it in that same order.
	 */
	public SaveLoadScene(boolean useBackground, boolean saveMode) {
		super(new boolean[]{useBackground, saveMode});
	}

	@Override
	public void setArgument(Object array) {
		// The argument must be a boolean[] with at least two entries, or the cast or index throws.
		boolean[] args = (boolean[]) array;
		useBackground = args[0];
		saveMode = args[1];
	}

	@Override
	public void init() {
		main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
		textEffect = main.rbrs.GameState.gameData.system.textEffectType;
		effectColor = main.rbrs.GameState.gameData.system.textEffectColor;

		//准备好菜单的图层
		slotLayout = main.rbrs.GameState.gameData.system.saveScreen;
		// Layers stack as background 5999, panel 6000, slot viewport 6002, back button 6003.
		if (useBackground) {
			background = new Sprite(BitmapUtils.loadBitmap("Graphics/Background/" + main.rbrs.GameState.gameData.system.titleScreen.background));
			background.setLayer(5999);
		} else {
			for (MessageWindow window : main.rbrs.GameState.stage.messageWindows) {
				window.hide();
			}
		}
		// An empty name still gets a 1x1 sprite, so panel is never null for fade and dispose.
		if (slotLayout.background.isEmpty()) {
			panel = new Sprite(EngineUtil.newBitmap(1, 1));
		} else {
			panel = new Sprite(BitmapUtils.loadBitmap("Graphics/UI/" + slotLayout.background));
		}
		panel.setLayer(6000);

		//返回按钮
		game.data.ButtonStyle backStyle = main.rbrs.GameState.gameData.system.buttonStyles[slotLayout.backButton.styleIndex];
		Bitmap back = BitmapUtils.loadBitmap("Graphics/Button/" + backStyle.normalImage);
		Bitmap backPressed = BitmapUtils.loadBitmap("Graphics/Button/" + backStyle.pressedImage);
		backButton = new SpriteButton(back, backPressed, "", null, false, true, textEffect, effectColor);
		backButton.setLayer(6003);
		backButton.setX(slotLayout.backButton.x);
		backButton.setY(slotLayout.backButton.y);
		backButton.setVisible(true);
		backButton.tag = "Back";
		// An index of -1 never equals a slot index, so the back button cannot be taken for a slot.
		backButton.index = -1;

		//制作存档按钮，最多十二个
		int buttonCount = slotLayout.slotCount > 12 ? 12 : slotLayout.slotCount;
		buttons = new SpriteButton[buttonCount];

		//拖动判定
		slotViewport = new Viewport(slotLayout.scrollArea.x, slotLayout.scrollArea.y, slotLayout.scrollArea.width, slotLayout.scrollArea.height);
		slotViewport.setLayer(6002);

		game.data.ButtonStyle slotStyle = main.rbrs.GameState.gameData.system.buttonStyles[slotLayout.slotButton.styleIndex];
		Bitmap slotPicture = BitmapUtils.loadBitmap("Graphics/Button/" + slotStyle.normalImage);
		Bitmap slotPressed = BitmapUtils.loadBitmap("Graphics/Button/" + slotStyle.pressedImage);
		for (int i = 0; i < buttons.length; i++) {
			// Grid position: the row is i / slotLayout.columns and the column is i % slotLayout.columns.
			// With 3 per row, slot 7 lands in row 2, column 1.
			int row = i / slotLayout.columns;
			int column = i % slotLayout.columns;
			SpriteButton b = new SpriteButton(slotPicture, slotPressed, "", slotViewport, true, false, textEffect, effectColor);
			// With columnSpacing 200 and rowSpacing 150, slot 7 (row 2, column 1) sits at (200,
			// 300) inside the viewport.
			b.setX(column * slotLayout.columnSpacing);
			b.setY(row * slotLayout.rowSpacing);
			b.setVisible(true);
			b.tag = "Click";
			// The index holds the slot index, which onSlotSelected uses to find this button again.
			b.index = i;

			// A null header means the slot is empty, so its overlay stays blank.
			String[] saveInfo = EngineUtil.readSaveHeader(i);
			if (saveInfo != null) {
				// The thumbnail is only drawn when the ".jpg0" file exists and
				// slotLayout.showThumbnail is set.
				if (slotLayout.showThumbnail && new File(main.rbrs.GameState.rootPath + "save_pic" + i + ".jpg0").exists()) {
					Canvas canvas = new Canvas(b.overlay.bitmap);
					Bitmap bitmap = BitmapUtils.loadBitmapFromPath(main.rbrs.GameState.rootPath + "save_pic" + i + ".jpg", null);
					if (bitmap != null) {
						canvas.drawBitmap(bitmap, slotLayout.thumbnailX, slotLayout.thumbnailY, new Paint());
						bitmap.recycle();
					}
				}

				if (slotLayout.showSaveTime) {
					// The text is raised by half the font size; with fontSize 24 it is drawn at
					// saveTimeY - 12.
					main.rbrs.GameState.font.drawText(b.overlay, saveInfo[0], slotLayout.saveTimeX, slotLayout.saveTimeY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.5), main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
					b.overlay.refreshBitmap(b.overlay.bitmap);
				}
				if (slotLayout.showEventName) {
					main.rbrs.GameState.font.drawText(b.overlay, saveInfo[1], slotLayout.eventNameX, slotLayout.eventNameY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.5), main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
					b.overlay.refreshBitmap(b.overlay.bitmap);
				}
			}
			buttons[i] = b;
		}
		// Fades everything in from 0 to 1 without closing.
		fade(0, 1, false);
		// Scroll range is rows times rowSpacing, minus viewport height, plus one button height; 12
		// buttons in 3 columns with rowSpacing 150, height 400 and button height 120 give 4*150 -
		// 400 + 120 = 320. The float result is cast to int, so 10 buttons in 3 columns count as 3
		// rows, and at least one button must exist for buttons[0].
		scrollMax = ((int) (buttons.length * 1.0F / (slotLayout.columns))) * slotLayout.rowSpacing - slotViewport.height + buttons[0].background.height;
	}

	/**
	 * With a background the scene switches to TitleScene at once; otherwise it fades out and
	 * dispose runs five frames later.
	 */
	public void close() {
		if (useBackground) {
			meltera.rt.EngineGlobals.scene = new TitleScene(false);
			dispose();
		} else {
			fade(1, 0, true);
		}
	}

	/**
	 * Starts a 5 frame transition on every button and the UI layer. When close is true, update()
	 * releases the scene as the countdown reaches 0.
	 */
	public void fade(float start, float end, boolean close) {
		countdown = 5;
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setAlpha(start);
			buttons[i].fadeTo(end, countdown);
		}
		backButton.setAlpha(start);
		backButton.fadeTo(end, countdown);
		// The panel is a plain Sprite, so its alpha is set directly and faded with fade(from, to,
		// frames).
		panel.alpha = start;
		panel.fade(panel.alpha, end, countdown);
		closing = close;
	}

	@Override
	public void update() {
		// While a fade runs, no clicks are read.
		if (countdown > 0) {
			countdown--;
			if (closing && countdown == 0) {
				dispose();
			}
		} else {
			// A click on the overlay releases all optional sprites and uses up this frame.
			if (overlay != null) {
				if (overlay.isClicked()) {
					releaseAll();
					return;
				}
			}

			if (!busy) {
				backButton.updateSelected();
				// The hardware back key closes the menu like the button; the flag is cleared so
				// the same press does not act again.
				if (backButton.isClicked() || meltera.rt.InputState.backPressed) {
					meltera.rt.InputState.backPressed = false;
					main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
					close();
					// Returning stops the slot loop after the scene has begun closing.
					return;
				}

				for (SpriteButton b : buttons) {
					b.updateSelected();
					if (b.isClicked()) {
						// When selectOnFirstTap is set, the first tap only marks this slot and unmarks the
						// others. A second tap on the marked slot selects it.
						if (main.rbrs.GameState.selectOnFirstTap && !b.forceSelected) {
							b.forceSelected = true;
							for (SpriteButton other : buttons) {
								if (other != b) {
									other.forceSelected = false;
								}
							}
						} else {
							main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
							// The button's index equals its slot number, set in init.
							onSlotSelected(b.index);
						}
					}
				}
			}
		}
	}

	public void onSlotSelected(final int index) {
		if (saveMode) {
			//保存存档后刷新对应按钮的文字和截图
			EngineUtil.writeSave(index);
			// The thumbnail is kept in GameState only until the end of this branch, where it is
			// recycled.
			main.rbrs.GameState.saveThumbnail = main.rbrs.GameState.renderThumbnail();
			if (main.rbrs.GameState.saveThumbnail != null) {
				BitmapUtils.saveBitmap("save_pic" + index + ".jpg0", main.rbrs.GameState.saveThumbnail, Bitmap.CompressFormat.JPEG);
			}

			SpriteButton slotButton = null;
			// Since each button's index equals its array position, this finds buttons[index];
			// slotButton stays null for an index outside the array.
			for (int j = 0; j < buttons.length; j++) {
				if (buttons[j].index == index) {
					slotButton = buttons[j];
					break;
				}
			}

			String[] saveInfo = EngineUtil.readSaveHeader(index);
			// Clears the old text and thumbnail before redrawing.
			slotButton.overlay.clearBitmap();

			if (slotLayout.showSaveTime) {
				slotButton.overlay.paint.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
				// Here the text is raised by a quarter of the font size; with fontSize 24 that is
				// 6 pixels.
				main.rbrs.GameState.font.drawText(slotButton.overlay, saveInfo[0], slotLayout.saveTimeX, slotLayout.saveTimeY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.25), main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
				slotButton.overlay.refreshBitmap(slotButton.overlay.bitmap);
			}

			if (slotLayout.showEventName) {
				slotButton.overlay.paint.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
				main.rbrs.GameState.font.drawText(slotButton.overlay, saveInfo[1], slotLayout.eventNameX, slotLayout.eventNameY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.25), main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
				slotButton.overlay.refreshBitmap(slotButton.overlay.bitmap);
			}


			// Unlike init, this branch does not check slotLayout.showThumbnail.
			if (new File(main.rbrs.GameState.rootPath + "save_pic" + index + ".jpg0").exists()) {
				Canvas canvas = new Canvas(slotButton.overlay.bitmap);
				Bitmap bitmap = BitmapUtils.loadBitmapFromPath(main.rbrs.GameState.rootPath + "save_pic" + index + ".jpg", null);
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, slotLayout.thumbnailX, slotLayout.thumbnailY, new Paint());
					bitmap.recycle();
				}

			}
			if (main.rbrs.GameState.saveThumbnail != null && !main.rbrs.GameState.saveThumbnail.isRecycled()) {
				main.rbrs.GameState.saveThumbnail.recycle();
			}
			// Set to null so dispose has nothing left to recycle.
			main.rbrs.GameState.saveThumbnail = null;

			// After saving, the menu closes just as the back button would.
			close();
			return;
		}

		// A result of 0 means success, and -1 posts a toast; any other value leaves the menu open
		// and unchanged.
		int result = EngineUtil.loadSave(index);
		if (result == 0) {
			loaded = true;
			// The fade-out ends in dispose, which sees loaded and switches to a GameScene.
			fade(1, 0, true);
		} else if (result == -1) {
			((main.test.opalyer.OrgPlayerActivity) meltera.rt.EngineGlobals.context).runOnUiThread(new SaveLoadMissingSaveToast(this));
		}
	}

	@Override
	public void dispose() {
		//释放图片，回收canvas
		releaseAll();
		// The background sprite exists only when useBackground is set.
		if (useBackground) {
			background.release();
		}
		if (!useBackground) {
			// Shows the message windows that init hid.
			for (MessageWindow window : main.rbrs.GameState.stage.messageWindows) {
				window.restore();
			}
		}
		panel.release();
		backButton.release();
		if (buttons != null) {
			int count = buttons.length;
			for (int i = 0; i < count; i++) {
				if (buttons[i] != null) {
					buttons[i].release();
				}
			}
		}
		if (main.rbrs.GameState.saveThumbnail != null && !main.rbrs.GameState.saveThumbnail.isRecycled()) {
			main.rbrs.GameState.saveThumbnail.recycle();
		}
		main.rbrs.GameState.saveThumbnail = null;

		// After a successful load, or when there is no background, the next scene becomes a
		// GameScene. Otherwise it stays whatever close set.
		if (loaded) {
			meltera.rt.EngineGlobals.scene = new GameScene();
			// The viewport is disposed on both paths and nulled, so a repeated dispose skips it.
			if (slotViewport != null) {
				slotViewport.dispose();
				slotViewport = null;
			}
		} else {
			if (slotViewport != null) {
				slotViewport.dispose();
				slotViewport = null;
			}
			if (!useBackground) {
				meltera.rt.EngineGlobals.scene = new GameScene();
			}
		}
	}

	/**
	 * Releases each optional sprite and nulls it, so a second call leaves them alone.
	 */
	public final void releaseAll() {
		if (cgPath != null) {
			cgPath.release();
			cgPath = null;
		}
		if (lifePath != null) {
			lifePath.release();
			lifePath = null;
		}
		if (movePath != null) {
			movePath.release();
			movePath = null;
		}
		if (buttonPath != null) {
			buttonPath.release();
			buttonPath = null;
		}

		if (overlay != null) {
			overlay.release();
			overlay = null;
		}

		// Clears busy so update reads clicks again.
		busy = false;
	}
}
