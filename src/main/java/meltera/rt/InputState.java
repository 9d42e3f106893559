package meltera.rt;

/**
 * All fields are static, so every screen shares one touch and key state. touchReleased is cleared
 * both by consumeTouchRelease and by SpriteButton.isClicked, whichever reads it first.
 */
public class InputState
{
	public static float touchY = 0;
	public static boolean DHeader = false;
	public static boolean Make_view = false;
	public static boolean XSTitle = false;
	public static boolean backPressed = false;
	public static boolean XSCUI = false;
	public static boolean XAnim = false;
	public static float touchX = 0;
	public static boolean longPress = false;
	public static float dragAnchorY = 0;
	public static boolean DSystem = false;
	public static boolean menuPressed = false;
	public static boolean dragging = false;
	public static boolean OrgPlayerActivity = false;
	public static boolean touchDown = false;
	public static boolean touchReleased = false;
	/**
	 * Resets seven flags and leaves backPressed, touchReleased, longPress, dragging, menuPressed,
	 * touchDown and the floats untouched.
	 */
	public static void resetFlags()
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
	 * A one-shot read that is true once per setting of touchReleased and then clears it.
	 */
	public static boolean consumeTouchRelease()
	{

		if(touchReleased)
		{
			touchReleased = false;
		    return true;
		}

		return false;
	}
}
