package game.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

 /**
  * Runs a particle effect made of bitmap sprites, and builds three small bitmaps: a streak, a
  * flake and a drop.
  */
 public class WeatherEffect extends weldavan.game.scene.Scene {
    /**
     * effectMode selects the motion in update(): 0 is still, 1 to 3 move, and any other value
     * leaves the sprites where they are but still fades-free respawn checks run.
     */
    public int effectMode;
    public int originX;
    public int originY;
    public int particleCount;
    public int solidWhite, faintWhite, lightBlue;

    public meltera.rt.Sprite[] particles;
    public Bitmap particleBitmap = null;
    public Bitmap streakBitmap,dropBitmap,flakeBitmap;
    
    /**
     * The array is only allocated here. init() must run before update() and dispose()
     * read from it.
     */
    public  WeatherEffect(int mode,int count,int x,int y) {
        effectMode =mode;
        particleCount=count;
        originX=x;

        originY=y;
        particles=new meltera.rt.Sprite[count];

    }

    /**
     * Gives each sprite its own 30 by 30 bitmap, so memory grows with particleCount. Call once,
     * before update() or dispose().
     */
    public void init() {
        for (int i = 0; i < particleCount; i++) {
            particles[i] = new meltera.rt.Sprite(meltera.rt.EngineUtil.newBitmap(30, 30));
            // Every sprite starts fully opaque and with visible set to false.
            particles[i].setLayer(4999);

            particles[i].visible = false;
            particles[i].alpha = 1f;
        }
        // The colors are opaque white, half-transparent white, and light blue.
        solidWhite = Color.WHITE;
        faintWhite = Color.argb(128, 255, 255, 255);
        lightBlue = Color.argb(255, 150, 180, 220);

        //create streak
        streakBitmap = meltera.rt.EngineUtil.newBitmap(34, 64);
        // An Android Canvas draws straight into the bitmap it wraps, so that bitmap must be
        // mutable.
        Canvas canvas = new Canvas(streakBitmap);
        Paint blitPaint = new Paint();
        Paint penPaint = new Paint();
        blitPaint.setColor(solidWhite);
        penPaint.setColor(faintWhite);
        // Draws a diagonal stepping left by 1 pixel for every 2 rows. Each row has a 3-pixel
        // stroke: a faint pixel on either side of a solid middle pixel. At i = 0, this covers x 31
        // to 33 for rows 0 and 1.
        for (int i = 0; i < 32; i++) {
            // At i = 31 the three pixels land on x 0 to 2 in rows 62 and 63, so the stroke exactly
            // fills the 34 by 64 bitmap.
            canvas.drawRect(new Rect(33 - i, 2 * i, 33 - i + 1, 2 * i + 2), penPaint);
            canvas.drawRect(new Rect(32 - i, 2 * i, 32 - i + 1, 2 * i + 2), blitPaint);
            canvas.drawRect(new Rect(31 - i, 2 * i, 31 - i + 1, 2 * i + 2), penPaint);
        }

        //create flake
        flakeBitmap = meltera.rt.EngineUtil.newBitmap(6, 6);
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
        
        //create drop
        dropBitmap = meltera.rt.EngineUtil.newBitmap(3, 30);
        Canvas dropCanvas = new Canvas(dropBitmap);
        Paint dropPaint = new Paint();
        dropPaint.setColor(lightBlue);
        // A 1-pixel-wide blue bar with a 1-pixel margin on each side.
        dropCanvas.drawRect(new Rect(1, 1, 2, 28), dropPaint);
    }

    /**
     * Sprites whose bitmap is null are skipped.
     */
    public void dispose() {
        for (int i = 0; i < particleCount; i++) {
            if (particles[i].bitmap != null) {
                particles[i].release();
            }

        }
    }

    /**
     * Mode 0 leaves the sprites still. Mode 1 drifts them left and down fastest, mode 2 moves them
     * straight down, and mode 3 moves them slowly. Each mode also fades alpha at its own rate,
     * with a floor of 0.
     */
    public void update() {
        // In mode 0 nothing moves, fades or respawns.
        if (effectMode != 0) {
            for (int i = 0; i < particleCount; i++) {
                // Stops at the first empty slot, so calling this before init() does nothing.
                if (particles[i] == null) {
                    break;
                }
                if (effectMode == 1) {
                    // Starting from alpha 1, a mode 1 sprite drops below 0.25 after 16 calls (1 -
                    // 16 * 0.047 = 0.248). Mode 2 takes 25 calls and mode 3 takes 69.
                    particles[i].posX -= 8;
                    particles[i].posY += 16;
                    particles[i].alpha -= 0.047;
                    if (particles[i].alpha <= 0) {
                        particles[i].alpha = 0;
                    }
                }else if (effectMode == 2) {
                    particles[i].posY += 16;
                    particles[i].alpha -= 0.031;
                    if (particles[i].alpha <= 0) {
                        particles[i].alpha = 0;
                    }
                }else if (effectMode == 3) {
                    particles[i].posX -= 2;
                    particles[i].posY += 8;
                    particles[i].alpha -= 0.011;
                    if (particles[i].alpha <= 0) {
                        particles[i].alpha = 0;
                    }
                }
                // Bounds are measured from the origin, not from the screen edge.
                int dx = particles[i].posX - originX;
                int dy = particles[i].posY - originY;
                // A sprite that has faded below 0.25 or left the bounds is respawned. It gets a
                // random position relative to originX and originY, and its alpha is
                // reset to full.
                if ((particles[i].alpha < 0.25) || (dx < (-50)) || (dx > meltera.rt.EngineGlobals.gameWidth + 150) || (dy < -300) || (dy > meltera.rt.EngineGlobals.gameWidth)) {
                    // Math.random() is in [0, 1), so x falls in [originX - 50, originX + 2 *
                    // gameWidth - 50) and y in [originY, originY + gameHeight).
                    particles[i].posX = (int) (Math.random() * meltera.rt.EngineGlobals.gameWidth * 2 - 50) + originX;
                    particles[i].posY = (int) (Math.random() * meltera.rt.EngineGlobals.gameHeight) + originY;
                    particles[i].alpha = 1;
                }

            }
        }
    }
}
