package meltera.rt;

import android.graphics.Bitmap;

public class DSystem {

    /**
     * 显示用的图片层
     */
    public HotPath Make_view;
    /**
     * 两种状态的图片
     */
    public Bitmap[] DEvent;

    public String DHeader;

    public boolean DrawBitmap = false;

    public DSystem LDownTaskList_3;


    /**
     * 为 true 时初始显示第一张图片
     */
    public boolean DSystem = false;

    public boolean XSTitle = false;

    public boolean OrgPlayerActivity = false;


    /**
     * Both images are kept, but only the one chosen by useFirst is shown at first.
     */
    public DSystem(Bitmap Message, Bitmap Window, boolean useFirst) {
        if (DTitle.GetUrl) {
            DEvent = new Bitmap[2];
            DEvent[0] = LDownTaskList.LDownTaskList(Message);
            DEvent[1] = LDownTaskList.LDownTaskList(Window);
        } else {
            DEvent = new Bitmap[2];
            DEvent[0] = Message;
            DEvent[1] = Window;
        }

        // true picks Message and false picks Window.
        Bitmap AD = useFirst ? DEvent[0] : DEvent[1];
        Make_view = new HotPath(AD);

        DrawBitmap = false;
        DSystem = useFirst;
        XSTitle = false;
        OrgPlayerActivity = false;
    }

    /**
     * 两张图片从游戏资源载入
     */
    public DSystem(String Message, String Window, boolean useFirst) {
        this(main.rbrs.BitmapUtils.loadBitmap(Message), main.rbrs.BitmapUtils.loadBitmap(Window), useFirst);
    }
}
