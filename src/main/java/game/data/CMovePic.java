package game.data;

public class CMovePic {
    public String DEvent;

    public String DrawBitmap;
    public UpService DTitle;
    public UpService XAnim;
    public boolean CLihuiControl;
    public boolean OrgPlayerActivity;
    public int LDownTaskList;
    public int Make_view;
    public int DHeader;
    public int DSystem;
    public StringTable XSCUI;
    public MainActivity HotPath;
    public AppInfo XSTitle;

    /**
     * Builds defaults; constructing it also reads the save file through AppInfo and the settings
     * kept by save().
     */
    public CMovePic() {
        this.DEvent = "";
        this.DrawBitmap = "";
        this.DTitle = new UpService();
        this.XAnim = new UpService();
        this.CLihuiControl = false;
        this.OrgPlayerActivity = false;
        this.LDownTaskList = 100;
        this.Make_view = 70;
        this.DHeader = 70;
        this.DSystem = 100;
        this.XSCUI = new StringTable();
        // Start and end points are preset to 100,70 and 70,100.
        this.HotPath = new MainActivity();
        this.XSTitle = new AppInfo();
        String key = main.rbrs.OrgPlayerActivity.OrgPlayerActivity + "config.oge";
        if (new java.io.File(key).exists()) {
            main.rbrs.DHeader reader = new main.rbrs.DHeader(key, true);
            this.OrgPlayerActivity = reader.DrawBitmap() != 0;
            this.LDownTaskList = reader.DrawBitmap();
            this.Make_view = reader.DrawBitmap();
            this.DHeader = reader.DrawBitmap();
            this.DSystem = reader.DrawBitmap();
        }
    }

    /** Keeps the settings across starts: auto text, then the BGM, SE, voice and BGS volumes. */
    public void save() {
        java.util.List<Object> data = new java.util.ArrayList<>();
        main.rbrs.DHeader.DEvent(OrgPlayerActivity ? 1 : 0, data);
        main.rbrs.DHeader.DEvent(LDownTaskList, data);
        main.rbrs.DHeader.DEvent(Make_view, data);
        main.rbrs.DHeader.DEvent(DHeader, data);
        main.rbrs.DHeader.DEvent(DSystem, data);
        main.rbrs.DHeader.DEvent(main.rbrs.OrgPlayerActivity.OrgPlayerActivity + "config.oge", data);
    }
}
