package meltera.rt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class DHeader {

    public int DEvent;

    public HotPath DSystem;

    /**
     * 右侧或下方的黑边
     */
    public HotPath DrawBitmap;

    /**
     * 左侧或上方的黑边
     */
    public HotPath LDownTaskList_3;

    public XSCUI Make_view = new XSCUI();


    /**
     * 创建画面两侧的黑边
     */
    public void DEvent() {


        int Width;
        int Height;

        // A positive XAnim gives bars on the left and right; otherwise the bars go on the top and
        // bottom.
        if (DTitle.XAnim > 0) {
            // 左右黑边
            Width = (int) (DTitle.XAnim * DTitle.XSCUI);
            Height = DTitle.DHeader;
        } else {
            // 上下黑边
            Width = DTitle.OrgPlayerActivity;
            Height = (int) (DTitle.DFloatButtonData * DTitle.XSCUI);
        }

        // A zero size returns early, so both bar fields keep their earlier values.
        if (Width == 0 || Height == 0) return;

        // 黑色图片
        Bitmap Now = LDownTaskList.DEvent(Width, Height);
        Canvas canvas = new Canvas(Now);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, Width, Height, paint);
        // Both bars share the one bitmap Now.
        LDownTaskList_3 = new HotPath(Now);

        DrawBitmap = new HotPath(Now);

        // 第一条黑边放在画面之外的左侧或上方
        if (DTitle.XAnim > 0) {
            // A very large layer value puts the bar above other layers.
            LDownTaskList_3.LDownTaskList(999999999);
            // Shifted left by its own width, so it ends at the screen's left edge.
            LDownTaskList_3.UpService = -LDownTaskList_3.SText;
        } else {
            LDownTaskList_3.LDownTaskList(999999999);
            // Shifted up by its own height, so it ends at the screen's top edge.
            LDownTaskList_3.XSCG = -LDownTaskList_3.SendFlower;
        }

        // 第二条黑边放在画面右侧或下方
        if (DTitle.XAnim > 0) {
            // Starts at the screen width, just past the right edge.
            DrawBitmap.UpService = DTitle.OrgPlayerActivity;
            DrawBitmap.LDownTaskList(999999999);
        } else {
            DrawBitmap.XSCG = DTitle.DHeader;
            DrawBitmap.LDownTaskList(999999999);
        }

    }
}
