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
public class GameLoadView extends DEvent {
	public int service;
	public Make_view viewHandle;
	public SaveScreenData config;
	public boolean useBackground;
	public boolean saveMode;
	public HotPath backgroundPath;
	public XAnim titleAnim;
	public DrawBitmap backButton;
	public DrawBitmap[] buttons;
	public HotPath cgPath;
	public HotPath lifePath;
	public HotPath movePath;
	public HotPath buttonPath;
	public DrawBitmap overlay;
	public HotPath uiPath;
	public int countdown;
	public boolean busy = false;
	public boolean finished = false;
	public boolean closing;
	public int scrollMax;

	/**
	 * The array order is fixed: index 0 is useBackground and index 1 is saveMode. DEvent(Object)
	 * unpacks it in that same order.
	 */
	public GameLoadView(boolean ub, boolean save) {
		super(new boolean[]{ub, save});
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
		service = main.rbrs.GameState.gameData.system.textEffectType;
		viewHandle = main.rbrs.GameState.gameData.system.textEffectColor;

		int chapInfo = main.rbrs.GameState.customScreenIndex;

		//准备好菜单的图层
		config = main.rbrs.GameState.gameData.system.saveScreen;
		if (useBackground) {
			backgroundPath = new HotPath(BitmapUtils.loadBitmap("Graphics/Background/" + main.rbrs.GameState.gameData.system.titleScreen.background));
			backgroundPath.LDownTaskList(5999);
		} else {
			for (MessageWindow xx : main.rbrs.GameState.stage.messageWindows) {
				xx.hide();
			}
		}
		if (config.background.isEmpty()) {
			uiPath = new HotPath(LDownTaskList.DEvent(1, 1));
		} else {
			uiPath = new HotPath(BitmapUtils.loadBitmap("Graphics/UI/" + config.background));
		}
		uiPath.LDownTaskList(6000);

		//返回按钮
		game.data.ButtonStyle backButtonDraw = main.rbrs.GameState.gameData.system.buttonStyles[config.backButton.styleIndex];
		Bitmap back = BitmapUtils.loadBitmap("Graphics/Button/" + backButtonDraw.normalImage + "");
		Bitmap backClick = BitmapUtils.loadBitmap("Graphics/Button/" + backButtonDraw.pressedImage + "");
		backButton = new DrawBitmap(back, backClick, "", null, false, true, service, viewHandle);
		backButton.DrawBitmap(6003);
		backButton.DEvent(config.backButton.x);
		backButton.LDownTaskList(config.backButton.y);
		backButton.DEvent(true);
		backButton.DFloatButtonData = "Back";
		// A tag of -1 never equals a slot index, so the back button cannot be taken for a slot.
		backButton.DHeader = -1;

		//制作存档按钮，最多十二个
		int buttonCount = config.slotCount > 12 ? 12 : config.slotCount;
		buttons = new DrawBitmap[buttonCount];

		//拖动判定
		titleAnim = new XAnim(config.scrollArea.x, config.scrollArea.y, config.scrollArea.width, config.scrollArea.height);
		titleAnim.DEvent(6002);

		game.data.ButtonStyle buttonDrawBitmap = main.rbrs.GameState.gameData.system.buttonStyles[config.slotButton.styleIndex];
		Bitmap buttonPic = BitmapUtils.loadBitmap("Graphics/Button/" + buttonDrawBitmap.normalImage);
		Bitmap buttonPicOff = BitmapUtils.loadBitmap("Graphics/Button/" + buttonDrawBitmap.pressedImage);
		for (int i = 0; i < buttons.length; i++) {
			// Grid position: the row is i / config.DSystem and the column is i % config.DSystem.
			// With 3 per row, slot 7 lands in row 2, column 1.
			int dd = i / config.columns;
			int mm = i % config.columns;
			DrawBitmap b = new DrawBitmap(buttonPic, buttonPicOff, "", titleAnim, true, false, service, viewHandle);
			b.DEvent(mm * config.columnSpacing);
			b.LDownTaskList(dd * config.rowSpacing);
			b.DEvent(true);
			b.DFloatButtonData = "Click";
			// The tag holds the slot index, which onSlotSelected uses to find this button again.
			b.DHeader = i;

			String[] saveInfo = LDownTaskList.DSystem(i);
			if (saveInfo != null) {
				// The thumbnail is only drawn when the ".jpg0" file exists and
				// config.DFloatButtonData is set.
				if (config.showThumbnail && new File(main.rbrs.GameState.rootPath + "save_pic" + i + ".jpg0").exists()) {
					Canvas canvas = new Canvas(b.DrawBitmap.Make_view);
					Bitmap bitmap = BitmapUtils.loadBitmapFromPath(main.rbrs.GameState.rootPath + "save_pic" + i + ".jpg", null);
					if (bitmap != null) {
						canvas.drawBitmap(bitmap, config.thumbnailX, config.thumbnailY, new Paint());
						// The pixels are already painted onto the button's own bitmap, so the
						// decoded image can be recycled here.
						bitmap.recycle();
					}
				}

				if (config.showSaveTime) {
					// The text is shifted up by half the text size, e.g. size 24 moves it up 12.
					main.rbrs.GameState.font.drawText(b.DrawBitmap, saveInfo[0], config.saveTimeX, config.saveTimeY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.5), main.rbrs.GameState.gameData.system.uiTextColor, service, viewHandle);
					b.DrawBitmap.DEvent(b.DrawBitmap.Make_view);
				}
				if (config.showEventName) {
					main.rbrs.GameState.font.drawText(b.DrawBitmap, saveInfo[1], config.eventNameX, config.eventNameY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.5), main.rbrs.GameState.gameData.system.uiTextColor, service, viewHandle);
					b.DrawBitmap.DEvent(b.DrawBitmap.Make_view);
				}
			}
			buttons[i] = b;
		}
		// Fade in from 0 to 1 without closing afterwards.
		layout(0, 1, false);
		// The row count is truncated, e.g. 7 buttons at 3 per row gives 2.
		scrollMax = ((int) (buttons.length * 1.0F / (config.columns) * 1.0F)) * config.rowSpacing - titleAnim.XSFile + buttons[0].DEvent.SendFlower;
	}

	public void exitLoad() {
		if (useBackground) {
			meltera.rt.DTitle.GameLoadView = new DGameDataRe(false);
			LDownTaskList();
		} else {
			layout(1, 0, true);
		}
	}

	/**
	 * Starts a 5 frame transition on every button and the UI layer. When close is true, DrawBitmap
	 * releases the scene as the countdown reaches 0.
	 */
	public void layout(float start, float end, boolean close) {
		countdown = 5;
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].DEvent(start);
			buttons[i].DEvent(end, countdown);
		}
		backButton.DEvent(start);
		backButton.DEvent(end, countdown);
		uiPath.HotPath = start;
		uiPath.DEvent(uiPath.HotPath, end, countdown);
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
					exitLoad();
					return;
				}

				for (DrawBitmap b : buttons) {
					b.DrawBitmap();
					if (b.LDownTaskList()) {
						// When MessageWindow is set, the first tap only marks this slot and unmarks the
						// others. A second tap on the marked slot selects it.
						if (main.rbrs.GameState.selectOnFirstTap && !b.OrgPlayerActivity_2) {
							b.OrgPlayerActivity_2 = true;
							for (DrawBitmap bb : buttons) {
								if (bb != b) {
									bb.OrgPlayerActivity_2 = false;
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

			DrawBitmap db = null;
			for (int j = 0; j < buttons.length; j++) {
				if (buttons[j].DHeader == index) {
					db = buttons[j];
					break;
				}
			}

			String[] saveInfo = LDownTaskList.DSystem(index);
			db.DrawBitmap.Make_view();

			if (config.showSaveTime) {
				// Here the offset uses a quarter of the text size, e.g. size 24 moves it up 6.
				db.DrawBitmap.CChoiceBase.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
				main.rbrs.GameState.font.drawText(db.DrawBitmap, saveInfo[0], config.saveTimeX, config.saveTimeY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.25), main.rbrs.GameState.gameData.system.uiTextColor, service, viewHandle);
				db.DrawBitmap.DEvent(db.DrawBitmap.Make_view);
			}

			if (config.showEventName) {
				db.DrawBitmap.CChoiceBase.setTextSize(main.rbrs.GameState.gameData.system.fontSize);
				main.rbrs.GameState.font.drawText(db.DrawBitmap, saveInfo[1], config.eventNameX, config.eventNameY - (int) (main.rbrs.GameState.gameData.system.fontSize * 0.25), main.rbrs.GameState.gameData.system.uiTextColor, service, viewHandle);
				db.DrawBitmap.DEvent(db.DrawBitmap.Make_view);
			}


			if (new File(main.rbrs.GameState.rootPath + "save_pic" + index + ".jpg0").exists()) {
				Canvas canvas = new Canvas(db.DrawBitmap.Make_view);
				Bitmap bitmap = BitmapUtils.loadBitmapFromPath(main.rbrs.GameState.rootPath + "save_pic" + index + ".jpg", null);
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, config.thumbnailX, config.thumbnailY, new Paint());
					bitmap.recycle();
				}

			}
			// The screenshot is recycled only if still live, and the field is always cleared so it
			// is not reused later.
			if (main.rbrs.GameState.saveThumbnail != null && !main.rbrs.GameState.saveThumbnail.isRecycled()) {
				main.rbrs.GameState.saveThumbnail.recycle();
			}
			main.rbrs.GameState.saveThumbnail = null;

			exitLoad();
			return;
		}

		// Load branch: a result of 0 fades out and then finishes. A result of -1 posts a message
		// through runOnUiThread so it runs on the UI thread.
		int ret = LDownTaskList.DrawBitmap(index);
		if (ret == 0) {
			finished = true;
			layout(1, 0, true);
		} else if (ret == -1) {
			((main.test.opalyer.OrgPlayerActivity) meltera.rt.DTitle.ADetailGindex).runOnUiThread(new ADetailGindex(this));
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
			backgroundPath.DHeader();
		}
		if (!useBackground) {
			for (MessageWindow xx : main.rbrs.GameState.stage.messageWindows) {
				xx.restore();
			}
		}
		uiPath.DHeader();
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
		// XBitmap. Otherwise it stays whatever exitLoad set.
		if (finished) {
			meltera.rt.DTitle.GameLoadView = new XBitmap();
			if (titleAnim != null) {
				titleAnim.DSystem();
				titleAnim = null;
			}
		} else {
			if (titleAnim != null) {
				titleAnim.DSystem();
				titleAnim = null;
			}
			if (!useBackground) {
				meltera.rt.DTitle.GameLoadView = new XBitmap();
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
