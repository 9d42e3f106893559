package game.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

 /**
  * Runs a particle effect made of Make_view sprites, and builds three small bitmaps used for list
  * decoration.
  */
 public class WeatherEffect extends weldavan.game.scene.DEvent {
    public int effectMode;
    public int originX;
    public int originY;
    public int particleCount;
    public int solidWhite, faintWhite, lightBlue;

    public meltera.rt.HotPath[] particles;
    public Bitmap particleBitmap = null;
    public Bitmap streakBitmap,dropBitmap,flakeBitmap;
    
    /**
     * The array is only allocated here. DEvent() must run before DrawBitmap() and LDownTaskList()
     * read from it.
     */
    public  WeatherEffect(int mode,int count,int x,int y) {
        effectMode =mode;
        particleCount=count;
        originX=x;

        originY=y;
        particles=new meltera.rt.HotPath[count];

    }

    public void DEvent() {
        int i = 0;
        for (i = 0; i < particleCount; i++) {
            particles[i] = new meltera.rt.HotPath(meltera.rt.LDownTaskList.DEvent(30, 30));
            // Every sprite starts fully opaque and with CMovePic set to false.
            particles[i].LDownTaskList(4999);

            particles[i].CMovePic = false;
            particles[i].HotPath = 1f;
        }
        // The colors are opaque white, half-transparent white, and light blue.
        solidWhite = Color.argb(255, 255, 255, 255);
        faintWhite = Color.argb(128, 255, 255, 255);
        lightBlue = Color.argb(255, 150, 180, 220);

        //create
        streakBitmap = meltera.rt.LDownTaskList.DEvent(34, 64);
        Canvas canvas = new Canvas(streakBitmap);
        Paint blitPaint = new Paint();
        Paint penPaint = new Paint();
        blitPaint.setColor(solidWhite);
        penPaint.setColor(faintWhite);
        // Draws a diagonal stepping left by 1 pixel for every 2 rows. Each row has a 3-pixel
        // stroke: a faint pixel on either side of a solid middle pixel. At i = 0, this covers x 31
        // to 33 for rows 0 and 1.
        for (i = 0; i < 32; i++) {
            canvas.drawRect(new Rect(33 - i, 2 * i, 33 - i + 1, 2 * i + 2), penPaint);
            canvas.drawRect(new Rect(32 - i, 2 * i, 32 - i + 1, 2 * i + 2), blitPaint);
            canvas.drawRect(new Rect(31 - i, 2 * i, 31 - i + 1, 2 * i + 2), penPaint);
        }

        //create list BG
        flakeBitmap = meltera.rt.LDownTaskList.DEvent(6, 6);
        Canvas flakeCanvas = new Canvas(flakeBitmap);
        Paint flakeSolidPaint = new Paint();
        Paint flakeFaintPaint = new Paint();
        flakeSolidPaint.setColor(solidWhite);
        flakeFaintPaint.setColor(faintWhite);

        // Two overlapping faint rectangles form a small plus shape.
        flakeCanvas.drawRect(new Rect(0, 1, 6, 4), flakeFaintPaint);
        flakeCanvas.drawRect(new Rect(1, 0, 4, 6), flakeFaintPaint);

        // A solid one-pixel cross marks the plus's centre.
        flakeCanvas.drawRect(new Rect(1, 2, 4, 3), flakeSolidPaint);
        flakeCanvas.drawRect(new Rect(2, 1, 3, 4), flakeSolidPaint);
        
        //create ScrollListSelectedBar
        dropBitmap = meltera.rt.LDownTaskList.DEvent(3, 30);
        Canvas dropCanvas = new Canvas(dropBitmap);
        Paint dropPaint = new Paint();
        dropPaint.setColor(lightBlue);
        // A 1-pixel-wide blue bar with a 1-pixel margin on each side.
        dropCanvas.drawRect(new Rect(1, 1, 2, 28), dropPaint);
    }

    /**
     * Sprites whose Make_view is null are skipped.
     */
    public void LDownTaskList() {
        int i = 0;
        for (i = 0; i < particleCount; i++) {
            if (particles[i].Make_view != null) {
                particles[i].DHeader();
            }

        }
    }

    /**
     * Mode 0 leaves the sprites still. Mode 1 drifts them left and down fastest, mode 2 moves them
     * straight down, and mode 3 moves them slowly. Each mode also fades alpha at its own rate,
     * with a floor of 0.
     */
    public void DrawBitmap() {
        int i = 0;
        if (effectMode != 0) {
            for (i = 0; i < particleCount; i++) {
                // Stops at the first empty slot, so calling this before DEvent() does nothing.
                if (particles[i] == null) {
                    break;
                }
                if (effectMode == 1) {
                    particles[i].UpService -= 8;
                    particles[i].XSCG += 16;
                    particles[i].HotPath -= 0.047;
                    if (particles[i].HotPath <= 0) {
                        particles[i].HotPath = 0;
                    }
                }else if (effectMode == 2) {
                    particles[i].XSCG += 16;
                    particles[i].HotPath -= 0.031;
                    if (particles[i].HotPath <= 0) {
                        particles[i].HotPath = 0;
                    }
                }else if (effectMode == 3) {
                    particles[i].UpService -= 2;
                    particles[i].XSCG += 8;
                    particles[i].HotPath -= 0.011;
                    if (particles[i].HotPath <= 0) {
                        particles[i].HotPath = 0;
                    }
                }
                int dx = particles[i].UpService - originX;
                int dy = particles[i].XSCG - originY;
                // A sprite that has faded below 0.25 or left the bounds is respawned. It gets a
                // random position relative to DHeader and OrgPlayerActivity, and its alpha is
                // reset to full.
                if ((particles[i].HotPath < 0.25) || (dx < (-50)) || (dx > meltera.rt.DTitle.OrgPlayerActivity + 150) || (dy < -300) || (dy > meltera.rt.DTitle.OrgPlayerActivity)) {
                    particles[i].UpService = (int) (Math.random() * meltera.rt.DTitle.OrgPlayerActivity * 2 - 50) + originX;
                    particles[i].XSCG = (int) (Math.random() * meltera.rt.DTitle.DHeader) + originY;
                    particles[i].HotPath = 1;
                }

            }
        }
    }
}
