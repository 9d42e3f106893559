package game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import meltera.rt.DrawBitmap;
import meltera.rt.HotPath;
import meltera.rt.LDownTaskList;
import meltera.rt.Make_view;
import meltera.rt.XAnim;

import weldavan.game.scene.DEvent;

import game.canvas.MessageWindow;
import game.data.SaveScreenData;

import java.io.File;

import main.rbrs.BitmapUtils;

/**
 * Save and load slot screen. It lays out up to twelve slot buttons plus a back button, fades them
 * in and out, and either writes or reads the chosen slot depending on saveMode.
 */
public class SaveLoadScene extends DEvent {
	public int textEffect;
	public Make_view effectColor;
	public SaveScreenData slotLayout;
	public boolean useBackground;
	public boolean saveMode;
	public HotPath background;
	public XAnim slotViewport;
	public DrawBitmap backButton;
	public DrawBitmap[] buttons;
	public HotPath cgPath;
	public HotPath lifePath;
	public HotPath movePath;
	public HotPath buttonPath;
	public DrawBitmap overlay;
	public HotPath panel;
	public int countdown;
	public boolean busy = false;
	public boolean loaded = false;
	public boolean closing;
	public int scrollMax;

	/**
	 * The array order is fixed: index 0 is useBackground and index 1 is saveMode. DEvent(Object)
	 * unpacks it in that same order.
	 */
	public SaveLoadScene(boolean useBackground, boolean saveMode) {
		super(new boolean[]{useBackground, saveMode});
	}

	@Override
	public void DEvent(Object array) {
		boolean[] args = (boolean[]) array;
		useBackground = args[0];
		saveMode = args[1];
	}

	@Override
	public void DEvent() {
		main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
		textEffect = main.rbrs.GameState.gameData.system.textEffectType;
		effectColor = main.rbrs.GameState.gameData.system.textEffectColor;

		int chapInfo = main.rbrs.GameState.customScreenIndex;

		//准备好菜单的图层
		slotLayout = main.rbrs.GameState.gameData.system.saveScreen;
		if (useBackground) {
			background = new HotPath(BitmapUtils.loadBitmap("Graphics/Background/" + main.rbrs.GameState.gameData.system.titleScreen.background));
			background.LDownTaskList(5999);
		} else {
			for (MessageWindow window : main.rbrs.GameState.stage.messageWindows) {
				window.hide();
			}
		}
		if (slotLayout.background.isEmpty()) {
			panel = new HotPath(LDownTaskList.DEvent(1, 1));
		} else {
			panel = new HotPath(BitmapUtils.loadBitmap("Graphics/UI/" + slotLayout.background));
		}
		panel.LDownTaskList(6000);

		//返回按钮
		game.data.ButtonStyle backStyle = main.rbrs.GameState.gameData.system.buttonStyles[slotLayout.backButton.styleIndex];
		Bitmap back = BitmapUtils.loadBitmap("Graphics/Button/" + backStyle.normalImage + "");
		Bitmap backPressed = BitmapUtils.loadBitmap("Graphics/Button/" + backStyle.pressedImage + "");
		backButton = new DrawBitmap(back, backPressed, "", null, false, true, textEffect, effectColor);
		backButton.DrawBitmap(6003);
		backButton.DEvent(slotLayout.backButton.x);
		backButton.LDownTaskList(slotLayout.backButton.y);
		backButton.DEvent(true);
		backButton.DFloatButtonData = "Back";
		// A tag of -1 never equals a slot index, so the back button cannot be taken for a slot.
		backButton.DHeader = -1;

		//制作存档按钮，最多十二个
		int buttonCount = slotLayout.slotCount > 12 ? 12 : slotLayout.slotCount;
		buttons = new DrawBitmap[buttonCount];

		//拖动判定
		slotViewport = new XAnim(slotLayout.scrollArea.x, slotLayout.scrollArea.y, slotLayout.scrollArea.width, slotLayout.scrollArea.height);
		slotViewport.DEvent(6002);

		game.data.ButtonStyle slotStyle = main.rbrs.GameState.gameData.system.buttonStyles[slotLayout.slotButton.styleIndex];
		Bitmap slotPicture = BitmapUtils.loadBitmap("Graphics/Button/" + slotStyle.normalImage);
		Bitmap slotPressed = BitmapUtils.loadBitmap("Graphics/Button/" + slotStyle.pressedImage);
		for (int i = 0; i < buttons.length; i++) {
			// Grid position: the row is i / config.DSystem and the column is i % config.DSystem.
			// With 3 per row, slot 7 lands in row 2, column 1.
			int row = i / slotLayout.columns;
			int column = i % slotLayout.columns;
			DrawBitmap b = new DrawBitmap(slotPicture, slotPressed, "", slotViewport, true, false, textEffect, effectColor);
			b.DEvent(column * slotLayout.columnSpacing);
			b.LDownTaskList(row * slotLayout.rowSpacing);
			b.DEvent(true);
			b.DFloatButtonData = "Click";
			// The tag holds the slot index, which onSlotSelected uses to find this button again.
			b.DHeader = i;

			String[] saveInfo = LDownTaskList.DSystem(i);
			if (saveInfo != null) {
				// The thumbnail is only drawn when the ".jpg0" file exists and
				// config.DFloatButtonData is set.
				if (slotLayout.showThumbnail && new File(main.rbrs.GameState.rootPath + "save_pic" + i + ".jpg0").exists()) {
					Canvas canvas = new Canvas(b.DrawBitmap.Make_view);
					Bitmap bitmap = BitmapUtils.loadBitmapFromPath(main.rbrs.GameState.rootPath + "save_pic" + i + ".jpg", null);
					if (bitmap != null) {
						canvas.drawBitmap(bitmap, slotLayout.thumbnailX, slotLayout.thumbnailY, new Paint());
						// The pixels are already painted onto the button's own bitmap, so the
						// decoded image can be recycled here.
						bitmap.recycle();
					}
				}

				if (slotLayout.showSaveTime) {
					// The text is shifted up by half the text size, e.g. size 24 moves it up 12.
					main.rbrs.GameState.font.drawText(b.DrawBitmap, saveInfo[0], slotLayout.saveTimeX, slotLayout.saveTimeY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.5), main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
					b.DrawBitmap.DEvent(b.DrawBitmap.Make_view);
				}
				if (slotLayout.showEventName) {
					main.rbrs.GameState.font.drawText(b.DrawBitmap, saveInfo[1], slotLayout.eventNameX, slotLayout.eventNameY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.5), main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
					b.DrawBitmap.DEvent(b.DrawBitmap.Make_view);
				}
			}
			buttons[i] = b;
		}
		// Fade in from 0 to 1 without closing afterwards.
		fade(0, 1, false);
		// The row count is truncated, e.g. 7 buttons at 3 per row gives 2.
		scrollMax = ((int) (buttons.length * 1.0F / (slotLayout.columns) * 1.0F)) * slotLayout.rowSpacing - slotViewport.XSFile + buttons[0].DEvent.SendFlower;
	}

	public void close() {
		if (useBackground) {
			meltera.rt.DTitle.GameLoadView = new TitleScene(false);
			LDownTaskList();
		} else {
			fade(1, 0, true);
		}
	}

	/**
	 * Starts a 5 frame transition on every button and the UI layer. When close is true, DrawBitmap
	 * releases the scene as the countdown reaches 0.
	 */
	public void fade(float start, float end, boolean close) {
		countdown = 5;
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].DEvent(start);
			buttons[i].DEvent(end, countdown);
		}
		backButton.DEvent(start);
		backButton.DEvent(end, countdown);
		panel.HotPath = start;
		panel.DEvent(panel.HotPath, end, countdown);
		closing = close;
	}

	@Override
	public void DrawBitmap() {
		// Input is ignored while a transition is running.
		if (countdown > 0) {
			countdown--;
			if (closing && countdown == 0) {
				LDownTaskList();
			}
		} else {
			if (overlay != null) {
				if (overlay.LDownTaskList()) {
					releaseAll();
					return;
				}
			}

			if (!busy) {
				backButton.DrawBitmap();
				// The back button and the external back flag take the same path. The flag is
				// cleared so it fires only once.
				if (backButton.LDownTaskList() || meltera.rt.OrgPlayerActivity.DEvent) {
					meltera.rt.OrgPlayerActivity.DEvent = false;
					main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
					close();
					return;
				}

				for (DrawBitmap b : buttons) {
					b.DrawBitmap();
					if (b.LDownTaskList()) {
						// When MessageWindow is set, the first tap only marks this slot and unmarks the
						// others. A second tap on the marked slot selects it.
						if (main.rbrs.GameState.selectOnFirstTap && !b.OrgPlayerActivity_2) {
							b.OrgPlayerActivity_2 = true;
							for (DrawBitmap other : buttons) {
								if (other != b) {
									other.OrgPlayerActivity_2 = false;
								}
							}
						} else {
							main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
							onSlotSelected(b.DHeader);
						}
					}
				}
			}
		}
	}

	public void onSlotSelected(final int index) {
		if (saveMode) {
			//保存存档后刷新对应按钮的文字和截图
			LDownTaskList.Make_view(index);
			main.rbrs.GameState.saveThumbnail = main.rbrs.GameState.renderThumbnail();
			if (main.rbrs.GameState.saveThumbnail != null) {
				BitmapUtils.saveBitmap("save_pic" + index + ".jpg0", main.rbrs.GameState.saveThumbnail, Bitmap.CompressFormat.JPEG);
			}

			DrawBitmap slotButton = null;
			for (int j = 0; j < buttons.length; j++) {
				if (buttons[j].DHeader == index) {
					slotButton = buttons[j];
					break;
				}
			}

			String[] saveInfo = LDownTaskList.DSystem(index);
			slotButton.DrawBitmap.Make_view();

			if (slotLayout.showSaveTime) {
				// Here the offset uses a quarter of the text size, e.g. size 24 moves it up 6.
				slotButton.DrawBitmap.CChoiceBase.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
				main.rbrs.GameState.font.drawText(slotButton.DrawBitmap, saveInfo[0], slotLayout.saveTimeX, slotLayout.saveTimeY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.25), main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
				slotButton.DrawBitmap.DEvent(slotButton.DrawBitmap.Make_view);
			}

			if (slotLayout.showEventName) {
				slotButton.DrawBitmap.CChoiceBase.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
				main.rbrs.GameState.font.drawText(slotButton.DrawBitmap, saveInfo[1], slotLayout.eventNameX, slotLayout.eventNameY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.25), main.rbrs.GameState.gameData.system.uiTextColor, textEffect, effectColor);
				slotButton.DrawBitmap.DEvent(slotButton.DrawBitmap.Make_view);
			}


			if (new File(main.rbrs.GameState.rootPath + "save_pic" + index + ".jpg0").exists()) {
				Canvas canvas = new Canvas(slotButton.DrawBitmap.Make_view);
				Bitmap bitmap = BitmapUtils.loadBitmapFromPath(main.rbrs.GameState.rootPath + "save_pic" + index + ".jpg", null);
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, slotLayout.thumbnailX, slotLayout.thumbnailY, new Paint());
					bitmap.recycle();
				}

			}
			// The screenshot is recycled only if still live, and the field is always cleared so it
			// is not reused later.
			if (main.rbrs.GameState.saveThumbnail != null && !main.rbrs.GameState.saveThumbnail.isRecycled()) {
				main.rbrs.GameState.saveThumbnail.recycle();
			}
			main.rbrs.GameState.saveThumbnail = null;

			close();
			return;
		}

		// Load branch: a result of 0 fades out and then finishes. A result of -1 posts a message
		// through runOnUiThread so it runs on the UI thread.
		int result = LDownTaskList.DrawBitmap(index);
		if (result == 0) {
			loaded = true;
			fade(1, 0, true);
		} else if (result == -1) {
			((main.test.opalyer.OrgPlayerActivity) meltera.rt.DTitle.ADetailGindex).runOnUiThread(new SaveLoadMissingSaveToast(this));
		}
	}

	/**
	 * Tears the screen down: frees images and buttons, drops the screenshot, and picks the next
	 * scene.
	 */
	@Override
	public void LDownTaskList() {
		//释放图片，回收canvas
		releaseAll();
		if (useBackground) {
			background.DHeader();
		}
		if (!useBackground) {
			for (MessageWindow window : main.rbrs.GameState.stage.messageWindows) {
				window.restore();
			}
		}
		panel.DHeader();
		backButton.DEvent();
		if (buttons != null) {
			int count = buttons.length;
			for (int i = 0; i < count; i++) {
				if (buttons[i] != null) {
					buttons[i].DEvent();
				}
			}
		}
		if (main.rbrs.GameState.saveThumbnail != null && !main.rbrs.GameState.saveThumbnail.isRecycled()) {
			main.rbrs.GameState.saveThumbnail.recycle();
		}
		main.rbrs.GameState.saveThumbnail = null;

		// After a successful load, or when there is no background, the next scene becomes an
		// GameScene. Otherwise it stays whatever close set.
		if (loaded) {
			meltera.rt.DTitle.GameLoadView = new GameScene();
			if (slotViewport != null) {
				slotViewport.DSystem();
				slotViewport = null;
			}
		} else {
			if (slotViewport != null) {
				slotViewport.DSystem();
				slotViewport = null;
			}
			if (!useBackground) {
				meltera.rt.DTitle.GameLoadView = new GameScene();
			}
		}
	}

	/**
	 * Every field is nulled after release, so calling this again does nothing more. It also resets
	 * busy so input works again.
	 */
	public final void releaseAll() {
		if (cgPath != null) {
			cgPath.DHeader();
			cgPath = null;
		}
		if (lifePath != null) {
			lifePath.DHeader();
			lifePath = null;
		}
		if (movePath != null) {
			movePath.DHeader();
			movePath = null;
		}
		if (buttonPath != null) {
			buttonPath.DHeader();
			buttonPath = null;
		}

		if (overlay != null) {
			overlay.DEvent();
			overlay = null;
		}

		busy = false;
	}
}
