package game.data;

/**
 * Reads one record from a sequential reader; every field is filled by a read call in a fixed
 * order, so the order of these assignments is the file format.
 */
public class XSprite {
	public int DEvent;
	public int CNewMovePic;
	public int XMesh;
	public String SPUtils;
	public XAnim CheckApkUpdate;

	public int Aplipayinfo;
	public int DGameDataRe;
	public int XSprite;
	public int DDownOverData;
	public XAnim LSign;

	public int OAudio;
	public int AppInfo;
	public String XSCUI;
	public XAnim HotPath;
	public CMessage CLihuiControl;
	public HotPath Make_view;

	public int DHeader;
	public int DSystem;
	public HotPath GetUrl;
	public int XES;
	public int XBitmap;
	public int XSTVAutoPlaySpeed;
	public int ADetailGindex;
	public HotPath CLifeLine;

	public int CMovePic;
	public int UpService;
	public int XSCG;
	public int DFloatButtonData;
	public int DTitle;
	public int XAnim;
	public DSystem OrgPlayerActivity;
	public HotPath XInput;
	public HotPath GameLoadView;
	public boolean XSTitle;
	public int MainActivity;
	public String LDownTaskList;
	public OWeb[] DrawBitmap;


	public XSprite(main.rbrs.DHeader header){
		// The first value is read and dropped; skipping it shifts every later field.
		header.DrawBitmap();
		DEvent=header.DrawBitmap();
		CNewMovePic=header.DrawBitmap();
		XMesh=header.DrawBitmap();
		SPUtils=header.DSystem();
		CheckApkUpdate=new XAnim(header);
		Aplipayinfo=header.DrawBitmap();
		DGameDataRe = header.DrawBitmap();
		XSprite = header.DrawBitmap();
		DDownOverData = header.DrawBitmap();
		LSign = new XAnim(header);
		OAudio = header.DrawBitmap();
		AppInfo = header.DrawBitmap();
		XSCUI = header.DSystem();

		HotPath = new XAnim(header);
		CLihuiControl = new CMessage(header);
		Make_view = new HotPath(header);

		DHeader = header.DrawBitmap();
		DSystem = header.DrawBitmap();
		GetUrl = new HotPath(header);
		XES=header.DrawBitmap();
		XBitmap = header.DrawBitmap();
		XSTVAutoPlaySpeed = header.DrawBitmap();
		ADetailGindex = header.DrawBitmap();

		CLifeLine = new HotPath(header);
		CMovePic=header.DrawBitmap();
		UpService=header.DrawBitmap();
		XSCG = header.DrawBitmap();
		DFloatButtonData = header.DrawBitmap();
		DTitle = header.DrawBitmap();
		XAnim = header.DrawBitmap();
		OrgPlayerActivity=new DSystem(header);
		XInput = new HotPath(header);
		GameLoadView = new HotPath(header);
		// LDownTaskList() on the reader yields a boolean, while DrawBitmap() yields an int and
		// DSystem() a String.
		XSTitle=header.LDownTaskList();
		MainActivity = header.DrawBitmap();


		// Two boolean values are read and discarded to stay aligned with the stream.
		header.LDownTaskList();
		header.LDownTaskList();
		LDownTaskList = header.DSystem();
		// A count prefix sizes the array; zero gives an empty array, a negative count throws when
		// the array is allocated.
		int count = header.DrawBitmap();
		DrawBitmap = new OWeb[count];
		for(int i =0;i<count;i++){
			DrawBitmap[i] = new OWeb(header);
		}
	}
}
