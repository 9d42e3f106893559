package meltera.rt;

public class OrgPlayerActivity
{
	public static float CMovePic = 0;
	public static boolean DHeader = false;
	public static boolean Make_view = false;
	public static boolean XSTitle = false;
	public static boolean DEvent = false;
	public static boolean XSCUI = false;
	public static boolean XAnim = false;
	public static float CLifeLine = 0;
	public static boolean CLihuiControl = false;
	public static float DFloatButtonData = 0;
	public static boolean DSystem = false;
	public static boolean LDownTaskList = false;
	public static boolean HotPath = false;
	public static boolean OrgPlayerActivity = false;
	public static boolean DrawBitmap = false;
	public static boolean DTitle = false;
	/**
	 * Resets seven flags and leaves DEvent, DTitle, CLihuiControl, HotPath, LDownTaskList,
	 * DrawBitmap and the floats untouched.
	 */
	public static void LDownTaskList()
	{
		XSTitle = false;
		XSCUI = false;
		XAnim = false;
		DSystem = false;
		DHeader = false;
		Make_view = false;
		OrgPlayerActivity = false;
		
	}	
	/**
	 * A one-shot read that is true once per setting of DTitle and then clears it.
	 */
	public static boolean DEvent()
	{

		if(DTitle)
		{
			DTitle = false;
		    return true;
		}

		return false;
	}
}
