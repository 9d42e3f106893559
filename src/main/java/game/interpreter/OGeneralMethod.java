package game.interpreter;

import android.text.TextUtils;

public class OGeneralMethod extends DEvent
{
  public final MupReceiver DEvent;
  public OGeneralMethod(MupReceiver t)
  {
    super();
    DEvent = t;
  }

  @Override
  public boolean LDownTaskList()
  {
	if (DEvent.DEvent.args.length >= 1)
	{
	  // "0" clears XES on every XAnim entry and drops HotPath; "1" replaces HotPath with a fresh
	  // one and sets XES to 2.
	  if (DEvent.DEvent.args[0].equals("0"))
	  {
		for (game.canvas.XSTitle i:main.rbrs.OrgPlayerActivity.CLihuiControl.XAnim) 
		{
          i.XES = 0;
        }
		if (main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null)
		{
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DEvent();
          main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath = null;
		}
	  }
      else if (DEvent.DEvent.args[0].equals("1"))
      {
		if (main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null)
		{
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DEvent();
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath = null;
		}
		main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath = new game.canvas.DSystem();
		for (game.canvas.XSTitle i:main.rbrs.OrgPlayerActivity.CLihuiControl.XAnim) 
		{
          i.XES = 2;
        }
	  }
	}
	// Commands shorter than 3 fields fall back to 10 when a HotPath exists.
	if (DEvent.DEvent.args.length >= 3)
	{
      if (!DEvent.DEvent.args[2].isEmpty() && TextUtils.isDigitsOnly(DEvent.DEvent.args[2]))
	  {
		if (main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null) main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DrawBitmap = Integer.valueOf(DEvent.DEvent.args[2]);
	  }
	}
	else
	{
	  if (main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null) main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DrawBitmap = 10;
	}
	
	if (DEvent.DEvent.args.length >= 4)
	{
	  String[] param4 = DEvent.DEvent.args[3].split(",");
	  if (main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null)
	  {
	    // Two values set CLifeLine and CMovePic with default DFloatButtonData and DSystem; four
	    // values override those defaults.
	    if (param4.length >= 2)
		{
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.CLifeLine = DEvent(param4[0]);
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.CMovePic = DEvent(param4[1]);
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DFloatButtonData = meltera.rt.DTitle.OrgPlayerActivity;
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DSystem = meltera.rt.DTitle.DHeader;
	    }
		if (param4.length >= 4)
		{
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DFloatButtonData = DEvent(param4[2]);
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DSystem = DEvent(param4[3]);
		}
		main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DrawBitmap();
      }
	}
	
	if (DEvent.DEvent.args.length >= 5)
	{
	  if (main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null) main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.DTitle_2 = DEvent.DEvent.args[4];
	}
	
	if (DEvent.DEvent.args.length >= 6)
	{
	  String[] param6 = DEvent.DEvent.args[5].split(",");
	  // Fewer than four comma values resets all four fields to 10 instead of partially applying
	  // them.
	  if (param6.length >= 4)
	  {
	    if (main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null)
		{
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.HotPath = DEvent(param6[0]);
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.OrgPlayerActivity_2 = DEvent(param6[1]);
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.XSTitle = DEvent(param6[2]);
		  main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.CLihuiControl = DEvent(param6[3]);
		}
	  }
	  else
	  {
		if (main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null)
		{
	      main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.HotPath = 10;
	      main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.OrgPlayerActivity_2 = 10;
	      main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.XSTitle = 10;
	      main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.CLihuiControl = 10;
		}
	  }
	}
    return false;
  }

  // Parses a number, falling back to 10 for missing or non-numeric values
  public final int DEvent(String string)
  {
    // Null, empty and non-digit strings, including negatives like "-5", all give 10.
    if (string != null && !string.isEmpty())
	{
	  if (TextUtils.isDigitsOnly(string)) return Integer.valueOf(string);
	}
	return 10;
  }
}
