/*
 * Switches the stage between normal message windows and a chat list view, then sets optional chat
 * list fields from later arguments. Argument 0 picks the mode, argument 2 the scroll frame count,
 * argument 3 the view position and size, argument 4 the bubble image and argument 5 the four frame
 * insets. Every optional setting is applied only when a chat list exists, so after mode "0" none
 * of them has any effect.
 */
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
	// Any first argument other than "0" or "1" leaves the mode and the chat list untouched.
	if (receiver.record.args.length >= 1)
	{
	  // "0" clears messageMode on every messageWindows entry and drops the chat list; "1"
	  // replaces it with a fresh one and sets messageMode to 2.
	  if (receiver.record.args[0].equals("0"))
	  {
		for (game.canvas.MessageWindow window:main.rbrs.GameState.stage.messageWindows) 
		{
          window.messageMode = 0;
        }
		if (main.rbrs.GameState.stage.chatList != null)
		{
		  main.rbrs.GameState.stage.chatList.dispose();
          main.rbrs.GameState.stage.chatList = null;
		}
	  }
      else if (receiver.record.args[0].equals("1"))
      {
		// An existing chat list is disposed before the new one is made, so mode "1" starts from a
		// fresh list.
		if (main.rbrs.GameState.stage.chatList != null)
		{
		  main.rbrs.GameState.stage.chatList.dispose();
		  main.rbrs.GameState.stage.chatList = null;
		}
		main.rbrs.GameState.stage.chatList = new game.canvas.ChatList();
		for (game.canvas.MessageWindow window:main.rbrs.GameState.stage.messageWindows) 
		{
          window.messageMode = 2;
        }
	  }
	}
	// Commands shorter than 3 fields fall back to 10 when a chat list exists.
	if (receiver.record.args.length >= 3)
	{
      // A non-digit or empty third argument leaves scrollFrames as it was.
      if (!receiver.record.args[2].isEmpty() && TextUtils.isDigitsOnly(receiver.record.args[2]))
	  {
		if (main.rbrs.GameState.stage.chatList != null) main.rbrs.GameState.stage.chatList.scrollFrames = Integer.valueOf(receiver.record.args[2]);
	  }
	}
	else
	{
	  if (main.rbrs.GameState.stage.chatList != null) main.rbrs.GameState.stage.chatList.scrollFrames = 10;
	}
	
	if (receiver.record.args.length >= 4)
	{
	  // With fewer than two values, only applyViewBounds() runs, using the bounds that are already
	  // set.
	  String[] param4 = receiver.record.args[3].split(",");
	  if (main.rbrs.GameState.stage.chatList != null)
	  {
	    // Two values set viewX and viewY with default viewWidth and viewHeight; four
	    // values override those defaults.
	    if (param4.length >= 2)
		{
		  main.rbrs.GameState.stage.chatList.viewX = parseNumber(param4[0]);
		  main.rbrs.GameState.stage.chatList.viewY = parseNumber(param4[1]);
		  main.rbrs.GameState.stage.chatList.viewWidth = meltera.rt.EngineGlobals.gameWidth;
		  main.rbrs.GameState.stage.chatList.viewHeight = meltera.rt.EngineGlobals.gameHeight;
	    }
		if (param4.length >= 4)
		{
		  main.rbrs.GameState.stage.chatList.viewWidth = parseNumber(param4[2]);
		  main.rbrs.GameState.stage.chatList.viewHeight = parseNumber(param4[3]);
		}
		main.rbrs.GameState.stage.chatList.applyViewBounds();
      }
	}
	
	if (receiver.record.args.length >= 5)
	{
	  if (main.rbrs.GameState.stage.chatList != null) main.rbrs.GameState.stage.chatList.bubbleImage = receiver.record.args[4];
	}
	
	if (receiver.record.args.length >= 6)
	{
	  String[] param6 = receiver.record.args[5].split(",");
	  // Values go to top, bottom, left and right in that order. Fewer than four, as in "5,5", sets
	  // all four to 10.
	  if (param6.length >= 4)
	  {
	    if (main.rbrs.GameState.stage.chatList != null)
		{
		  main.rbrs.GameState.stage.chatList.frameTop = parseNumber(param6[0]);
		  main.rbrs.GameState.stage.chatList.frameBottom = parseNumber(param6[1]);
		  main.rbrs.GameState.stage.chatList.frameLeft = parseNumber(param6[2]);
		  main.rbrs.GameState.stage.chatList.frameRight = parseNumber(param6[3]);
		}
	  }
	  else
	  {
		if (main.rbrs.GameState.stage.chatList != null)
		{
	      main.rbrs.GameState.stage.chatList.frameTop = 10;
	      main.rbrs.GameState.stage.chatList.frameBottom = 10;
	      main.rbrs.GameState.stage.chatList.frameLeft = 10;
	      main.rbrs.GameState.stage.chatList.frameRight = 10;
		}
	  }
	}
    return false;
  }

  // Parses a number, falling back to 10 for missing or non-numeric values
  public final int parseNumber(String string)
  {
    if (string != null && !string.isEmpty())
	{
	  // isDigitsOnly rejects signs and points, so "-5" or "2.5" gives 10, while "40" gives 40.
	  if (TextUtils.isDigitsOnly(string)) return Integer.valueOf(string);
	}
	return 10;
  }
}
