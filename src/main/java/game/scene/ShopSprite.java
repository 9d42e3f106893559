package game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ShopSprite extends meltera.rt.HotPath {

	public ShopSprite(Bitmap source) {
		super(source);
	}

	public boolean consumeTap() {
		if (!meltera.rt.OrgPlayerActivity.DTitle) return false;
		if (Make_view == null) return false;
		// 换算到 960x540 的坐标
		float x = meltera.rt.OrgPlayerActivity.CLifeLine * 960.0F / meltera.rt.DTitle.HotPath;
		float y = meltera.rt.OrgPlayerActivity.CMovePic * 540.0F / meltera.rt.DTitle.CLihuiControl;
		// 选择
		if (x >= UpService && x <= UpService+SText
				 && y >= XSCG && y <= XSCG+SendFlower) {
			// A hit consumes the touch so other buttons in the same frame do not react.
			meltera.rt.OrgPlayerActivity.DTitle = false;
			return true;
		}
		return false;
	}
	
	public void pasteBitmap(Bitmap icon, int dstX, int dstY) {
		if (Make_view == null) return;
		if (Make_view.isRecycled()) return;
		
		Paint paint = new Paint();
		float scale = 1;
		// calculate rectangle frame
		Matrix matrix = new Matrix();
		// The scale is fixed at 1, so the icon is only translated to dstX, dstY.
		matrix.postScale(scale, scale);
		matrix.postTranslate(dstX, dstY);
		
		// draw the pic
		paint.setAlpha(255);
		new Canvas(Make_view).drawBitmap(icon, matrix, paint);
	}
}
