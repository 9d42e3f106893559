package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import meltera.rt.DTitle;
import meltera.rt.HotPath;

import game.data.PlayerState;
import game.data.GameData;
import game.interpreter.Interpreter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrgPlayerActivity {
	public static String DHeader;
	public static HashMap XBitmap = new HashMap();
	public static HashMap XES = new HashMap();
	public static boolean GetUrl = false;
	public static String OrgPlayerActivity = "";
	public static Make_view XSTVAutoPlaySpeed;
	public static GameData HotPath;
	public static int DEvent = -1;
	public static main.hot.DrawBitmap XAnim;
	public static CLihuiControl XSCUI;
	public static PlayerState SPUtils;
	public static game.canvas.OrgPlayerActivity CLihuiControl;
	public static boolean ADetailGindex = false;
	public static boolean CMovePic = false;
	public static boolean CLifeLine = false;
	public static float DSystem_2 = 1, DTitle_2 = 1;
	public static boolean XSTitle = false;
	public static boolean DFloatButtonData = true;
	public static Interpreter GameLoadView;
	public static int DrawBitmap;
	public static int LDownTaskList = 18;
	public static int Make_view;
	public static boolean XSCG = true;
	public static Bitmap XInput;
	public static int UpService=999;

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
							Bitmap b = DSystem.DEvent(sprite.Make_view,
									(int) (sprite.SText * sprite.GetUrl), (int) (sprite.SendFlower * sprite.GameLoadView));
							if (b != null && b.isRecycled() == false) {
								g.drawBitmap(b, (int) (zoom * sprite.UpService), (int) (zoom * sprite.XSCG), s);
							}
						} else {

							Bitmap b = DSystem.DEvent(sprite.Make_view,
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

	public static Bitmap DEvent() {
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
			for (int i = 0; i < CLihuiControl.DrawBitmap_2.length; ++i) {

				if (CLihuiControl.DrawBitmap_2[i].CMovePic) {
					drawSprite(g, CLihuiControl.DrawBitmap_2[i], s, 1, false);
				}
				CLihuiControl.DFloatButtonData.DEvent(g, s, i);
			}
			for (int i = 0, len = CLihuiControl.XAnim.length; i < len; ++i) {
				if (CLihuiControl.XAnim[i] != null) {
					if (CLihuiControl.XAnim[i].LSign.CMovePic) {
						drawSprite(g, CLihuiControl.XAnim[i].LSign, s, 1, false);
					}
					if (CLihuiControl.XAnim[i].DDownOverData.CMovePic) {
						drawSprite(g, CLihuiControl.XAnim[i].DDownOverData, s, 1, true);
					}
					if (CLihuiControl.XAnim[i].XSTVAutoPlaySpeed.CMovePic) {
						drawSprite(g, CLihuiControl.XAnim[i].XSTVAutoPlaySpeed, s, 1, false);
						drawSprite(g, CLihuiControl.XAnim[i].XInput, s, 1, false);
					}
					// HotPath of each entry is drawn regardless of its CMovePic flag, unlike the
					// other parts.
					drawSprite(g, CLihuiControl.XAnim[i].HotPath, s, 1, false);
					if (CLihuiControl.XAnim[i].CLihuiControl.CMovePic) {
						drawSprite(g, CLihuiControl.XAnim[i].CLihuiControl, s, 1, false);
					}
				}
			}
			if (CLihuiControl.CLihuiControl != null) {
				if (CLihuiControl.CLihuiControl.DSystem_2 != null) {

					for (meltera.rt.DrawBitmap route : (List<meltera.rt.DrawBitmap>) CLihuiControl.CLihuiControl.DSystem_2) {

						drawSprite(g, route.DEvent, s, 1, false);
						drawSprite(g, route.LDownTaskList_3, s, 1, false);
						drawSprite(g, route.DrawBitmap, s, 1, false);
					}
				}
				if (CLihuiControl.CLihuiControl.ADetailGindex != null) {
					drawSprite(g, CLihuiControl.CLihuiControl.ADetailGindex.DEvent, s, 1, false);
					drawSprite(g, CLihuiControl.CLihuiControl.ADetailGindex.DHeader, s, 1, false);
				}
			}
			if (CLihuiControl.HotPath != null) {
				CLihuiControl.HotPath.DEvent(g, s, 1);
			}
			// The zoom is a percentage, e.g. 50 gives 0.5 and halves both output dimensions.
			float zoom = (float) (HotPath.system.saveScreen.thumbnailZoom * 1.0f / 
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
