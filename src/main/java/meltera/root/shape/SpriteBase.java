/*
 * Base GL sprite holding position, layer, visibility, alpha and scale, plus three independent
 * tweens for position, scale and alpha. moveTo, scaleTo and fade record a target and a frame
 * count, update advances each active tween by one frame, and draw uploads the bitmap as a texture
 * when needed and renders it as a textured quad in screen pixels. Texture names live in
 * EngineGlobals.textureIds keyed by Bitmap, so sprites showing the same bitmap reuse one texture.
 */
package meltera.root.shape;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import meltera.rt.EngineGlobals;
import meltera.rt.Viewport;

/**
 * GL 精灵：层级、可见、透明度、缩放与渐变（移动、缩放、淡入淡出），每帧更新并画出带贴图的四边形
 */
public class SpriteBase extends PlacedBitmap {

    /**
     * 所在的显示区域，为 null 时在根列表中
     */
    public Viewport viewport;

    /**
     * 层级
     */
    public int layer;

    /**
     * 是否可见
     */
    public boolean visible = true;

    /**
     * 透明度 0~1
     */
    public float alpha = 1.0F;

    /**
     * 横向与纵向缩放（以左上角为基点）
     */
    public float scaleX = 1.0F, scaleY = 1.0F;

    /**
     * 已改变，下次绘制前刷新贴图
     */
    public boolean changed;

    /**
     * 脚本参数（第 9 项为 "1" 时为 true），随存档保存
     */
    public boolean scriptFlag;

    /**
     * 为 true 时动画帧在需要时才从原始数据生成
     */
    public boolean decodeOnDemand;

    /**
     * 移动剩余的帧数，大于 0 时正在移动
     */
    public int moveFrames;

    /**
     * moveX and moveY hold the exact float position during a move, and posX and posY get its
     * rounded value each frame.
     */
    public float moveX, moveY, moveToX, moveToY;
    public int scaleFrames;
    public float scaleToX, scaleToY;
    public int fadeFrames;
    public float fadeTo;

    /**
     * Cached quad buffers, rebuilt in draw only when the bitmap size differs from quadW by quadH.
     */
    public FloatBuffer vertexBuffer, texBuffer;
    public int quadW, quadH;

    public SpriteBase() {
    }

    public SpriteBase(Bitmap bitmap) {
        bindBitmap(bitmap);
    }

    /**
     * 绑定新位图，未上传过的位图在下次绘制时上传
     */
    public void bindBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
    }

    /**
     * 在 frames 帧内移动到 (x, y)，frames 不大于 0 时立即到达
     */
    public void moveTo(int x, int y, int frames) {
        // The float position restarts from the current integer position, so any fraction left by
        // an earlier move is dropped.
        moveX = posX;
        moveY = posY;
        moveToX = x;
        moveToY = y;
        moveFrames = frames;
        if (frames <= 0) {
            posX = x;
            posY = y;
            moveFrames = 0;
        }
    }

    /**
     * 在 frames 帧内缩放到 (sx, sy)
     */
    public void scaleTo(float sx, float sy, int frames) {
        scaleToX = sx;
        scaleToY = sy;
        scaleFrames = frames;
        if (frames <= 0) {
            scaleX = sx;
            scaleY = sy;
            scaleFrames = 0;
        }
    }

    /**
     * 透明度从 from 在 frames 帧内变到 to
     */
    public void fade(float from, float to, int frames) {
        // Alpha jumps to from at once, even when frames is positive.
        alpha = from;
        fadeTo = to;
        fadeFrames = frames;
        if (frames <= 0) {
            alpha = to;
            fadeFrames = 0;
        }
    }

    /**
     * 停止所有渐变
     */
    public void stopTweens() {
        moveFrames = 0;
        scaleFrames = 0;
        fadeFrames = 0;
    }

    /**
     * 每帧更新：各渐变前进一帧
     */
    public void update(GL10 gl) {
        if (moveFrames > 0) {
            // Each step covers the remaining distance divided by the remaining frames, giving a
            // linear path that lands exactly on the target: 0 to 10 over 4 frames goes 2.5, 5,
            // 7.5, 10, drawn as 3, 5, 8, 10.
            moveX += (moveToX - moveX) / moveFrames;
            moveY += (moveToY - moveY) / moveFrames;
            moveFrames--;
            posX = Math.round(moveX);
            posY = Math.round(moveY);
        }
        if (scaleFrames > 0) {
            scaleX += (scaleToX - scaleX) / scaleFrames;
            scaleY += (scaleToY - scaleY) / scaleFrames;
            scaleFrames--;
        }
        if (fadeFrames > 0) {
            alpha += (fadeTo - alpha) / fadeFrames;
            fadeFrames--;
        }
    }

    /**
     * 画出贴图四边形：位置与大小由游戏像素换算为屏幕像素（GL 原点在左下角），
     * 位于显示区域内时加上区域的坐标与滚动量
     */
    public void draw(GL10 gl) {
        // Invisible, fully transparent, missing or recycled bitmaps draw nothing and leave the
        // texture untouched.
        if (!visible || alpha <= 0 || bitmap == null || bitmap.isRecycled()) return;
        // EngineGlobals.textureIds must exist before the first draw; a bitmap seen for the first
        // time gets a new texture name and is marked for upload.
        Integer id = EngineGlobals.textureIds.get(bitmap);
        if (id == null) {
            int[] ids = new int[1];
            gl.glGenTextures(1, ids, 0);
            id = ids[0];
            EngineGlobals.textureIds.put(bitmap, id);
            bitmapChanged = true;
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
        // Uploads only on first use or after bitmapChanged or changed was set; otherwise the
        // texture from an earlier frame is drawn.
        if (bitmapChanged || changed) {
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmapChanged = false;
            changed = false;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (vertexBuffer == null || w != quadW || h != quadH) {
            quadW = w;
            quadH = h;
            // Vertices are in bitmap pixels, ordered for a triangle strip as top-left, top-right,
            // bottom-left, bottom-right, with matching texture coordinates.
            vertexBuffer = floatBuffer(new float[]{0, 0, w, 0, 0, h, w, h});
            texBuffer = floatBuffer(new float[]{0, 0, 1, 0, 0, 1, 1, 1});
        }
        float x = posX, y = posY;
        if (viewport != null) {
            x += viewport.posX + viewport.offsetX;
            y += viewport.posY + viewport.offsetY;
        }
        gl.glPushMatrix();
        // Game pixels become screen pixels by scale plus the margin; y is measured from the screen
        // bottom, since GL's origin is bottom-left.
        gl.glTranslatef(EngineGlobals.marginX + x * EngineGlobals.scale, EngineGlobals.screenHeight - EngineGlobals.marginY - y * EngineGlobals.scale, 0);
        // The negative y scale flips the quad so bitmap rows run downward from the translated
        // point.
        gl.glScalef(scaleX * EngineGlobals.scale, -scaleY * EngineGlobals.scale, 1.0F);
        // 贴图按预乘透明度混合，颜色也乘以透明度
        gl.glColor4f(alpha, alpha, alpha, alpha);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        // The colour is reset so later draws on the same GL context are not tinted by this alpha.
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        gl.glPopMatrix();
    }

    public static FloatBuffer floatBuffer(float[] values) {
        // GL reads vertex arrays from direct buffers in native byte order; the position is reset
        // to 0 so reading starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
