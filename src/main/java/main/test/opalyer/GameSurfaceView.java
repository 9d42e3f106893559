/*
 * SurfaceView subclass whose three surface lifecycle callbacks are empty, so it does nothing on
 * surface events; it also holds one shared static SCALE value.
 */
package main.test.opalyer;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

//surfaceview的子类
public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
    public static float SCALE;

    protected GameSurfaceView()
    {
        super(null);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}
}
