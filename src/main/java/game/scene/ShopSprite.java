/*
 * Sprite that reports taps landing inside its bounds and stamps icons onto its own bitmap.
 */
package game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ShopSprite extends meltera.rt.Sprite {

	public ShopSprite(Bitmap source) {
		super(source);
	}

	public boolean consumeTap() {
		if (!meltera.rt.InputState.touchReleased) return false;
		if (bitmap == null) return false;
		// 换算到 960x540 的坐标
		float x = meltera.rt.InputState.touchX * 960.0F / meltera.rt.EngineGlobals.screenWidth;
		float y = meltera.rt.InputState.touchY * 540.0F / meltera.rt.EngineGlobals.screenHeight;
		// 选择
		if (x >= posX && x <= posX+width
				 && y >= posY && y <= posY+height) {
			// Clearing the flag consumes this release, so any later check of the same release
			// returns false.
			meltera.rt.InputState.touchReleased = false;
			return true;
		}
		return false;
	}
	
	public void pasteBitmap(Bitmap icon, int dstX, int dstY) {
		if (bitmap == null) return;
		if (bitmap.isRecycled()) return;
		
		Paint paint = new Paint();
		float scale = 1;
		// calculate rectangle frame
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate(dstX, dstY);
		
		// draw the pic
		paint.setAlpha(255);
		// Draws into the sprite's own bitmap in place, at unit scale and full opacity.
		new Canvas(bitmap).drawBitmap(icon, matrix, paint);
	}
}
