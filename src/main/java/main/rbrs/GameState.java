package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import meltera.rt.DTitle;
import meltera.rt.HotPath;

import game.data.CMovePic;
import game.data.GetUrl;
import game.interpreter.APopToastTip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameState {
	public static String header;
	public static HashMap bitmapInfos = new HashMap();
	public static HashMap resourceCache = new HashMap();
	public static boolean remote = false;
	public static String rootPath = "";
	public static ResourceLoader resources;
	public static GetUrl urlConfig;
	public static int selected = -1;
	public static main.hot.DrawBitmap hotData;
	public static CLihuiControl gameMap;
	public static CMovePic config;
	public static game.canvas.OrgPlayerActivity mapCanvas;
	public static boolean skipDraw = false;
	public static boolean skipRefresh = false;
	public static boolean paused = false;
	public static float zoomX = 1, zoomY = 1;
	public static boolean enabledFlag = false;
	public static boolean active = true;
	public static APopToastTip loadView;
	public static int drawCount;
	public static int defaultSize = 18;
	public static int layer;
	public static boolean ready = true;
	public static Bitmap inputBitmap;
	public static int maxCount=999;

	static {
		new ArrayList<>();
	}

	public static void drawSprite(Canvas g, HotPath sprite, Paint s, float zoom, boolean isInner) {
		try {
			if (sprite != null) {
				if (isInner) {
					Bitmap b = sprite.Make_view;
					if (b != null && b.isRecycled() == false) {
						// Inner sprites use the position from CLifeLine rather than the sprite's
						// own coordinates.
						g.drawBitmap(b, (int) (zoom * sprite.CLifeLine.UpService), (int) (zoom * sprite.CLifeLine.XSCG), s);
					}
				} else {
					// Sprites with zero or negative width or height factors are skipped.
					if (sprite.SText > 0 && sprite.SendFlower > 0) {

						if (sprite.CLifeLine == null) {

							// Each draw makes a new scaled bitmap from the sprite image; it is not
							// recycled here.
							Bitmap b = BitmapUtils.scaleBitmap(sprite.Make_view,
									(int) (sprite.SText * sprite.GetUrl), (int) (sprite.SendFlower * sprite.GameLoadView));
							if (b != null && b.isRecycled() == false) {
								g.drawBitmap(b, (int) (zoom * sprite.UpService), (int) (zoom * sprite.XSCG), s);
							}
						} else {

							Bitmap b = BitmapUtils.scaleBitmap(sprite.Make_view,
									(int) (sprite.SText * sprite.GetUrl),
									(int) (sprite.SendFlower * sprite.GameLoadView));
							if (b != null && b.isRecycled() == false) {
								g.drawBitmap(b, (int) (zoom * sprite.UpService), (int) (zoom * sprite.XSCG), s);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Bitmap renderMap() {
		Bitmap result = null;
		try {
			Bitmap mapBitmap = Bitmap.createBitmap((int) (DTitle.OrgPlayerActivity * 1.0f),
					(int) (DTitle.DHeader * 1.0f), Bitmap.Config.ARGB_4444);
			if (mapBitmap == null) {
				return main.box.data.DSystem.DrawBitmap;
			}
			Canvas g = new Canvas(mapBitmap);
			Paint s = new Paint();
			s.setAntiAlias(true);

			// For each layer index the sprite is drawn first and then DFloatButtonData paints at
			// the same index, so their interleaving sets overlap order.
			for (int i = 0; i < mapCanvas.DrawBitmap_2.length; ++i) {

				if (mapCanvas.DrawBitmap_2[i].CMovePic) {
					drawSprite(g, mapCanvas.DrawBitmap_2[i], s, 1, false);
				}
				mapCanvas.DFloatButtonData.DEvent(g, s, i);
			}
			for (int i = 0, len = mapCanvas.XAnim.length; i < len; ++i) {
				if (mapCanvas.XAnim[i] != null) {
					if (mapCanvas.XAnim[i].LSign.CMovePic) {
						drawSprite(g, mapCanvas.XAnim[i].LSign, s, 1, false);
					}
					if (mapCanvas.XAnim[i].DDownOverData.CMovePic) {
						drawSprite(g, mapCanvas.XAnim[i].DDownOverData, s, 1, true);
					}
					if (mapCanvas.XAnim[i].XSTVAutoPlaySpeed.CMovePic) {
						drawSprite(g, mapCanvas.XAnim[i].XSTVAutoPlaySpeed, s, 1, false);
						drawSprite(g, mapCanvas.XAnim[i].XInput, s, 1, false);
					}
					// HotPath of each entry is drawn regardless of its CMovePic flag, unlike the
					// other parts.
					drawSprite(g, mapCanvas.XAnim[i].HotPath, s, 1, false);
					if (mapCanvas.XAnim[i].CLihuiControl.CMovePic) {
						drawSprite(g, mapCanvas.XAnim[i].CLihuiControl, s, 1, false);
					}
				}
			}
			if (mapCanvas.CLihuiControl != null) {
				if (mapCanvas.CLihuiControl.DSystem_2 != null) {

					for (meltera.rt.DrawBitmap route : (List<meltera.rt.DrawBitmap>) mapCanvas.CLihuiControl.DSystem_2) {

						drawSprite(g, route.DEvent, s, 1, false);
						drawSprite(g, route.LDownTaskList_3, s, 1, false);
						drawSprite(g, route.DrawBitmap, s, 1, false);
					}
				}
				if (mapCanvas.CLihuiControl.ADetailGindex != null) {
					drawSprite(g, mapCanvas.CLihuiControl.ADetailGindex.DEvent, s, 1, false);
					drawSprite(g, mapCanvas.CLihuiControl.ADetailGindex.DHeader, s, 1, false);
				}
			}
			if (mapCanvas.HotPath != null) {
				mapCanvas.HotPath.DEvent(g, s, 1);
			}
			// The zoom is a percentage, e.g. 50 gives 0.5 and halves both output dimensions.
			float zoom = (float) (urlConfig.DSystem_2.CLifeLine.XSCG * 1.0f / 
					100);
			Bitmap newBitmap = Bitmap.createBitmap((int) (DTitle.OrgPlayerActivity * zoom),
					(int) (DTitle.DHeader * zoom), Bitmap.Config.ARGB_4444);
			g = new Canvas(newBitmap);
			Matrix bmpMatrix = new Matrix();
			bmpMatrix.setScale((float) zoom, (float) zoom);
			g.drawBitmap(mapBitmap, bmpMatrix, s);
			// The full-size map is recycled once copied into the zoomed bitmap; only the zoomed
			// copy is returned.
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
		return result;
	}
}
