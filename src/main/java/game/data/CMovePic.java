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
     * Builds defaults; constructing it also reads the save file through AppInfo.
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
    }
}
