/*
 * Holds engine-wide static state that other classes read directly: pack mode, root path, resource
 * pack, game data, player session, stage, interpreter and display flags. It also renders the
 * current stage into a save thumbnail. renderThumbnail paints picture layers, message windows, the
 * choice menu and the chat list onto a full-size bitmap through drawSprite, then shrinks it by the
 * save-screen zoom percentage. stage and gameData must be set before renderThumbnail runs;
 * failures there print a trace and return null.
 */
package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import meltera.rt.EngineGlobals;
import meltera.rt.Sprite;

import game.data.PlayerState;
import game.data.GameData;
import game.interpreter.Interpreter;

import java.util.HashMap;
import java.util.List;

public class GameState {
	public static String appName;
	public static HashMap packEntries = new HashMap();
	public static HashMap animationPackages = new HashMap();
	/**
	 * When true, BitmapUtils and SoundPlayer read assets from resourcePack; otherwise they open
	 * files under rootPath.
	 */
	public static boolean usePack = false;
	/**
	 * Joined to asset names by plain string concatenation, with no separator added.
	 */
	public static String rootPath = "";
	public static ResourcePack resourcePack;
	public static GameData gameData;
	public static int customScreenIndex = -1;
	public static main.hot.TextHeatMap heatMap;
	public static BitmapFont font;
	public static PlayerState session;
	public static game.canvas.Stage stage;
	public static boolean ADetailGindex = false;
	public static boolean customScreenRebuildPending = false;
	public static boolean customScreenActive = false;
	public static float fontScale = 1, frameDivisor = 1;
	public static boolean selectOnFirstTap = false;
	public static boolean skippingBlock = true;
	public static Interpreter interpreter;
	public static int dataVersion;
	public static int scaledFontSize = 18;
	public static int Make_view;
	public static boolean XSCG = true;
	public static Bitmap saveThumbnail;
	public static int skipIndent=999;

	/**
	 * Inner sprites are drawn unscaled. All others are scaled to their width and height times
	 * scaleX and scaleY, then drawn at posX and posY times zoom. Any exception is printed and
	 * swallowed, so one bad sprite does not stop the caller's loop.
	 */
	public static void drawSprite(Canvas g, Sprite sprite, Paint s, float zoom, boolean isInner) {
		try {
			if (sprite != null) {
				if (isInner) {
					Bitmap b = sprite.bitmap;
					if (b != null && !b.isRecycled()) {
						// Inner sprites use the position from viewport rather than the sprite's
						// own coordinates.
						g.drawBitmap(b, (int) (zoom * sprite.viewport.posX), (int) (zoom * sprite.viewport.posY), s);
					}
				} else {
					// A sprite with zero or negative width or height is skipped; for width 100 and
					// scaleX 0.5 the scaled bitmap is 50 pixels wide.
					if (sprite.width > 0 && sprite.height > 0) {

						if (sprite.viewport == null) {

							Bitmap b = BitmapUtils.scaleBitmap(sprite.bitmap,
									(int) (sprite.width * sprite.scaleX), (int) (sprite.height * sprite.scaleY));
							if (b != null && !b.isRecycled()) {
								g.drawBitmap(b, (int) (zoom * sprite.posX), (int) (zoom * sprite.posY), s);
							}
						} else {

							Bitmap b = BitmapUtils.scaleBitmap(sprite.bitmap,
									(int) (sprite.width * sprite.scaleX),
									(int) (sprite.height * sprite.scaleY));
							if (b != null && !b.isRecycled()) {
								g.drawBitmap(b, (int) (zoom * sprite.posX), (int) (zoom * sprite.posY), s);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Bitmap renderThumbnail() {
		try {
			// ARGB_4444 takes half the memory per pixel of ARGB_8888; if allocation returns null,
			// the shared fallback thumbnail is returned instead.
			Bitmap mapBitmap = Bitmap.createBitmap(EngineGlobals.gameWidth,
					EngineGlobals.gameHeight, Bitmap.Config.ARGB_4444);
			if (mapBitmap == null) {
				return main.box.data.AppGlobals.fallbackThumbnail;
			}
			Canvas g = new Canvas(mapBitmap);
			Paint s = new Paint();
			s.setAntiAlias(true);

			// For each layer index the sprite is drawn first and then animatedPictures paints at
			// the same index, so their interleaving sets overlap order.
			for (int i = 0; i < stage.pictures.length; ++i) {

				if (stage.pictures[i].visible) {
					drawSprite(g, stage.pictures[i], s, 1, false);
				}
				stage.animatedPictures.drawSlot(g, s, i);
			}
			// Each window is painted in this order: frame, text, name box with name, face frame,
			// then face. Only the text sprite takes the inner path and its viewport position.
			for (int i = 0, len = stage.messageWindows.length; i < len; ++i) {
				if (stage.messageWindows[i] != null) {
					if (stage.messageWindows[i].frameSprite.visible) {
						drawSprite(g, stage.messageWindows[i].frameSprite, s, 1, false);
					}
					if (stage.messageWindows[i].textSprite.visible) {
						drawSprite(g, stage.messageWindows[i].textSprite, s, 1, true);
					}
					if (stage.messageWindows[i].nameBoxSprite.visible) {
						drawSprite(g, stage.messageWindows[i].nameBoxSprite, s, 1, false);
						drawSprite(g, stage.messageWindows[i].nameSprite, s, 1, false);
					}
					// The face frame is drawn regardless of its visible flag, unlike the
					// other parts.
					drawSprite(g, stage.messageWindows[i].faceFrameSprite, s, 1, false);
					if (stage.messageWindows[i].faceSprite.visible) {
						drawSprite(g, stage.messageWindows[i].faceSprite, s, 1, false);
					}
				}
			}
			if (stage.choiceMenu != null) {
				if (stage.choiceMenu.items != null) {

					// Each choice button paints background, text layer and overlay in that order,
					// without checking their visible flags.
					for (meltera.rt.SpriteButton route : (List<meltera.rt.SpriteButton>) stage.choiceMenu.items) {

						drawSprite(g, route.background, s, 1, false);
						drawSprite(g, route.textLayer, s, 1, false);
						drawSprite(g, route.overlay, s, 1, false);
					}
				}
				if (stage.choiceMenu.timerGauge != null) {
					drawSprite(g, stage.choiceMenu.timerGauge.background, s, 1, false);
					drawSprite(g, stage.choiceMenu.timerGauge.foreground, s, 1, false);
				}
			}
			if (stage.chatList != null) {
				stage.chatList.drawTo(g, s, 1);
			}
			// thumbnailZoom is a percentage: at 960x540 with zoom 25 the thumbnail is 240x135.
			float zoom = gameData.system.saveScreen.thumbnailZoom / 100f;
			Bitmap newBitmap = Bitmap.createBitmap((int) (EngineGlobals.gameWidth * zoom),
					(int) (EngineGlobals.gameHeight * zoom), Bitmap.Config.ARGB_4444);
			g = new Canvas(newBitmap);
			Matrix bmpMatrix = new Matrix();
			bmpMatrix.setScale(zoom, zoom);
			g.drawBitmap(mapBitmap, bmpMatrix, s);
			// The full-size bitmap is recycled once it has been copied, so only the scaled one
			// reaches the caller.
			if (!mapBitmap.isRecycled()) {
				mapBitmap.recycle();
			}
			return newBitmap;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("WEB", "e:" + e.toString());
		}
		return null;
	}
}
