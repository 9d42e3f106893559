package game.data;

public class DHeader {
    public HotPath LDownTaskList;
    public int OrgPlayerActivity;
    public int HotPath;
    public int CLihuiControl;
    public int DSystem;
    public int Make_view;
    public HotPath XSTitle;
    public Make_view[] DrawBitmap;
    public CMessage XSCUI;
    public DSystem DEvent;
    public DSystem DHeader;

    public DHeader(main.rbrs.DHeader loader) {
        // Ints at 503–506 are read only to stay aligned with the stream.
        loader.DrawBitmap();
        this.LDownTaskList = new HotPath(loader);
        this.OrgPlayerActivity = loader.DrawBitmap();
        this.HotPath = loader.DrawBitmap();
        this.CLihuiControl = loader.DrawBitmap();
        loader.LDownTaskList();
        loader.DrawBitmap();
        loader.DrawBitmap();
        loader.DrawBitmap();
        this.DSystem = loader.DrawBitmap();
        this.Make_view = loader.DrawBitmap();
        this.XSTitle = new HotPath(loader);
        // The array length comes from the stream, and each item reads its own part in order.
        this.DrawBitmap = new Make_view[loader.DrawBitmap()];
        for (int i = 0; i < this.DrawBitmap.length; i++) {
            this.DrawBitmap[i] = new Make_view(this, loader);
        }
        // Message and both SystemData blocks must come after the items, as stored.
        this.XSCUI = new CMessage(loader);
        this.DEvent = new DSystem(loader);
        this.DHeader = new DSystem(loader);
    }
}
