/*
 * Holds the root display list and, through createBars, two black sprites covering the margins
 * around the game area, either left and right or above and below.
 */
package meltera.rt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ScreenRoot {

    public int fps;

    public Sprite fpsSprite;

    /**
     * 右侧或下方的黑边
     */
    public Sprite endBar;

    /**
     * 左侧或上方的黑边
     */
    public Sprite startBar;

    public DisplayList displayList = new DisplayList();


    /**
     * 创建画面两侧的黑边
     */
    public void createBars() {


        int barWidth;
        int barHeight;

        // A positive marginX gives bars on the left and right; otherwise the bars go on the top and
        // bottom.
        if (EngineGlobals.marginX > 0) {
            // 左右黑边
            barWidth = (int) (EngineGlobals.marginX * EngineGlobals.scale);
            // Example: marginX 40 and scale 1.5 give bars 60 pixels wide and gameHeight tall.
            barHeight = EngineGlobals.gameHeight;
        } else {
            // 上下黑边
            barWidth = EngineGlobals.gameWidth;
            barHeight = (int) (EngineGlobals.marginY * EngineGlobals.scale);
        }

        // Zero-sized bars, such as when the margin rounds to 0, are not created, leaving startBar
        // and endBar null.
        if (barWidth == 0 || barHeight == 0) return;

        // 黑色图片
        Bitmap barBitmap = EngineUtil.newBitmap(barWidth, barHeight);
        Canvas canvas = new Canvas(barBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, barWidth, barHeight, paint);
        // Both bars share the one bitmap barBitmap.
        startBar = new Sprite(barBitmap);

        endBar = new Sprite(barBitmap);

        // 第一条黑边放在画面之外的左侧或上方
        if (EngineGlobals.marginX > 0) {
            // The largest layer here puts the bars at the end of the sorted display list.
            startBar.setLayer(999999999);
            // Placing the bar at minus its width puts its right edge at game x 0.
            startBar.posX = -startBar.width;
        } else {
            startBar.setLayer(999999999);
            startBar.posY = -startBar.height;
        }

        // 第二条黑边放在画面右侧或下方
        if (EngineGlobals.marginX > 0) {
            endBar.posX = EngineGlobals.gameWidth;
            endBar.setLayer(999999999);
        } else {
            endBar.posY = EngineGlobals.gameHeight;
            endBar.setLayer(999999999);
        }

    }
}
