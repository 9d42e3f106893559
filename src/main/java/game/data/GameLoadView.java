package game.data;

import java.util.HashMap;

/**
 * Loads from the Data/Mall.bin0 path under the base directory; when the reader's buffer is null,
 * every field stays at its default.
 */
public class GameLoadView {
    public int DFloatButtonData;
    public XES[] DTitle;
    public HashMap<String, XES> XSCUI;
    public int XSCG;
    public int CLifeLine;
    public int CMovePic;
    public HotPath XAnim;
    public HotPath DEvent_2;
    public HotPath UpService;
    public HotPath CLihuiControl;
    public int HotPath;
    public int OrgPlayerActivity_2;
    public DSystem Make_view;
    public DSystem DHeader;
    public DSystem DrawBitmap;
    public DSystem DSystem;
    public DSystem LDownTaskList;
    public int XSTitle;

    public GameLoadView() {
        main.rbrs.DHeader data_v = new main.rbrs.DHeader(new StringBuilder(String.valueOf(main.rbrs.OrgPlayerActivity.OrgPlayerActivity)).append("Data/Mall.bin0").toString());
        if (data_v.DrawBitmap != null) {
            this.DEvent_2 = new HotPath(data_v);
            this.UpService = new HotPath(data_v);
                data_v.DrawBitmap();
                data_v.DrawBitmap();
                this.CLifeLine = data_v.DrawBitmap();
            this.CMovePic = data_v.DrawBitmap();
                data_v.DSystem();
                this.DFloatButtonData = data_v.DrawBitmap();
            this.CLihuiControl = new HotPath(data_v);
            this.HotPath = data_v.DrawBitmap();
                data_v.DrawBitmap();
            this.OrgPlayerActivity_2 = data_v.DrawBitmap();
            this.XSTitle = data_v.DrawBitmap();
            this.Make_view = new DSystem(data_v);
            this.DHeader = new DSystem(data_v);
            this.DrawBitmap = new DSystem(data_v);
            this.XAnim = new HotPath(data_v);
            this.DSystem = new DSystem(data_v);
            this.LDownTaskList = new DSystem(data_v);
                data_v.DrawBitmap();
                data_v.DrawBitmap();
                data_v.DSystem();
                data_v.DrawBitmap();
                data_v.DrawBitmap();
                data_v.DSystem();
            int count = data_v.DrawBitmap();
            this.DTitle = new XES[count];
            // Keys are the decimal string of each entry's DEvent, so a duplicate key keeps only
            // the later entry in the map, while the array keeps both.
            this.XSCUI = new HashMap();
            for (int i = 0; i < count; i++) {
                this.DTitle[i] = new XES(data_v);
                    this.XSCUI.put(new StringBuilder(String.valueOf("")).append(this.DTitle[i].DEvent).toString(), this.DTitle[i]);
            }
            this.XSCG = data_v.DrawBitmap();
            // The update block exists only when this value is positive.
            if (this.XSCG > 0) {
                int entryUpdateCount = data_v.DrawBitmap();
                for (int i2 = 0; i2 < entryUpdateCount; i2++) {
                    int id = data_v.DrawBitmap();
                    boolean flag = data_v.LDownTaskList();
                    data_v.DSystem();
                    // An id with no matching entry is read and then ignored, so the stream stays
                    // aligned.
                    XES entry = this.XSCUI.get(id + "");
                    if (entry != null) {
                        entry.LSign = flag;
                    }
                }
            }
            // Drops the buffer once parsing ends, so this reader cannot be reused.
            data_v.DrawBitmap = null;
        }
    }
}
