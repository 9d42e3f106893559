package game.data;

public class MovePicData {
    public String picName;

    public String picPath;
    public UpService titleService;
    public UpService animService;
    public boolean lihuiEnabled;
    public boolean moveEnabled;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public StringTable stringTable;
    public MainActivity activity;
    public AppInfo appInfo;

    /**
     * Builds defaults; constructing it also reads the save file through AppInfo.
     */
    public MovePicData() {
        this.picName = "";
        this.picPath = "";
        this.titleService = new UpService();
        this.animService = new UpService();
        this.lihuiEnabled = false;
        this.moveEnabled = false;
        this.startX = 100;
        this.startY = 70;
        this.endX = 70;
        this.endY = 100;
        this.stringTable = new StringTable();
        // Start and end points are preset to 100,70 and 70,100.
        this.activity = new MainActivity();
        this.appInfo = new AppInfo();
    }
}
