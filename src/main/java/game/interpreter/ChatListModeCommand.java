package game.interpreter;

import android.text.TextUtils;

public class ChatListModeCommand extends Command
{
  public final CommandContext receiver;
  public ChatListModeCommand(CommandContext parent)
  {
    super();
    receiver = parent;
  }

  @Override
  public boolean start()
  {
	if (receiver.record.args.length >= 1)
	{
	  // "0" clears XES on every XAnim entry and drops HotPath; "1" replaces HotPath with a fresh
	  // one and sets XES to 2.
	  if (receiver.record.args[0].equals("0"))
	  {
		for (game.canvas.XSTitle window:main.rbrs.GameState.stage.XAnim) 
		{
          window.XES = 0;
        }
		if (main.rbrs.GameState.stage.HotPath != null)
		{
		  main.rbrs.GameState.stage.HotPath.DEvent();
          main.rbrs.GameState.stage.HotPath = null;
		}
	  }
      else if (receiver.record.args[0].equals("1"))
      {
		if (main.rbrs.GameState.stage.HotPath != null)
		{
		  main.rbrs.GameState.stage.HotPath.DEvent();
		  main.rbrs.GameState.stage.HotPath = null;
		}
		main.rbrs.GameState.stage.HotPath = new game.canvas.DSystem();
		for (game.canvas.XSTitle i:main.rbrs.GameState.stage.XAnim) 
		{
          i.XES = 2;
        }
	  }
	}
	// Commands shorter than 3 fields fall back to 10 when a HotPath exists.
	if (receiver.record.args.length >= 3)
	{
      if (!receiver.record.args[2].isEmpty() && TextUtils.isDigitsOnly(receiver.record.args[2]))
	  {
		if (main.rbrs.GameState.stage.HotPath != null) main.rbrs.GameState.stage.HotPath.DrawBitmap = Integer.valueOf(receiver.record.args[2]);
	  }
	}
	else
	{
	  if (main.rbrs.GameState.stage.HotPath != null) main.rbrs.GameState.stage.HotPath.DrawBitmap = 10;
	}
	
	if (receiver.record.args.length >= 4)
	{
	  String[] param4 = receiver.record.args[3].split(",");
	  if (main.rbrs.GameState.stage.HotPath != null)
	  {
	    // Two values set CLifeLine and CMovePic with default DFloatButtonData and DSystem; four
	    // values override those defaults.
	    if (param4.length >= 2)
		{
		  main.rbrs.GameState.stage.HotPath.CLifeLine = parseNumber(param4[0]);
		  main.rbrs.GameState.stage.HotPath.CMovePic = parseNumber(param4[1]);
		  main.rbrs.GameState.stage.HotPath.DFloatButtonData = meltera.rt.DTitle.OrgPlayerActivity;
		  main.rbrs.GameState.stage.HotPath.DSystem = meltera.rt.DTitle.DHeader;
	    }
		if (param4.length >= 4)
		{
		  main.rbrs.GameState.stage.HotPath.DFloatButtonData = parseNumber(param4[2]);
		  main.rbrs.GameState.stage.HotPath.DSystem = parseNumber(param4[3]);
		}
		main.rbrs.GameState.stage.HotPath.DrawBitmap();
      }
	}
	
	if (receiver.record.args.length >= 5)
	{
	  if (main.rbrs.GameState.stage.HotPath != null) main.rbrs.GameState.stage.HotPath.DTitle_2 = receiver.record.args[4];
	}
	
	if (receiver.record.args.length >= 6)
	{
	  String[] param6 = receiver.record.args[5].split(",");
	  // Fewer than four comma values resets all four fields to 10 instead of partially applying
	  // them.
	  if (param6.length >= 4)
	  {
	    if (main.rbrs.GameState.stage.HotPath != null)
		{
		  main.rbrs.GameState.stage.HotPath.HotPath = parseNumber(param6[0]);
		  main.rbrs.GameState.stage.HotPath.OrgPlayerActivity_2 = parseNumber(param6[1]);
		  main.rbrs.GameState.stage.HotPath.XSTitle = parseNumber(param6[2]);
		  main.rbrs.GameState.stage.HotPath.CLihuiControl = parseNumber(param6[3]);
		}
	  }
	  else
	  {
		if (main.rbrs.GameState.stage.HotPath != null)
		{
	      main.rbrs.GameState.stage.HotPath.HotPath = 10;
	      main.rbrs.GameState.stage.HotPath.OrgPlayerActivity_2 = 10;
	      main.rbrs.GameState.stage.HotPath.XSTitle = 10;
	      main.rbrs.GameState.stage.HotPath.CLihuiControl = 10;
		}
	  }
	}
    return false;
  }

  // Parses a number, falling back to 10 for missing or non-numeric values
  public final int parseNumber(String string)
  {
    // Null, empty and non-digit strings, including negatives like "-5", all give 10.
    if (string != null && !string.isEmpty())
	{
	  if (TextUtils.isDigitsOnly(string)) return Integer.valueOf(string);
	}
	return 10;
  }
}
