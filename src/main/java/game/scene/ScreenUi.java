package game.scene;

import android.graphics.Bitmap;

import meltera.rt.EngineUtil;
import meltera.rt.ArgbColor;

import weldavan.game.scene.Scene;

import game.data.HudItem;
import game.data.SystemConfig;
import game.data.HudLayer;
import game.interpreter.Interpreter;

import java.util.Hashtable;

import main.rbrs.BitmapUtils;
import main.rbrs.GameState;

/**
 * HUD built from the data layers. Each item becomes a sprite whose tag is a Hashtable. "tag" holds
 * the HudItem and "text" holds the last value drawn, which update() compares so it redraws only on
 * change.
 */
public class ScreenUi extends  Scene 
{
	public ArgbColor effectColor;
	public ScreenUiLayer[] layers;
	public int textEffect;
	public int depth;
	public boolean visible = false;
	
	@Override
	public void init() 
	{
		// depth restarts at 5500 on every init(), so items get the same draw depths each time.
		depth = 5500;
		visible = false;
		SystemConfig system = GameState.gameData.system;
		textEffect = system.textEffectType;
		effectColor = system.textEffectColor;
		// layers[i] matches GameState.gameData.layers[i]; runLayerCommands(i) relies on that index
		// pairing.
		layers = new ScreenUiLayer[GameState.gameData.layers.length];
		for(int i = 0; i < GameState.gameData.layers.length; i++)
		{
			HudLayer layerData = GameState.gameData.layers[i];
			int x = layerData.x;
			int y = layerData.y;
			layers[i] = new ScreenUiLayer(this);
			layers[i].x = x;
			layers[i].y = y;
			for(int j = 0; j < layerData.items.size(); j++)
			{
				//得到每一个标题
				HudItem item = (HudItem) layerData.items.get(j);
				switch(item.kind)
				{
					// image
					case 0:
					{
						String url = "Graphics/Other/" + (item.imageFromStringTable ? GameState.session.strings.stringAt(item.imageStringIndex) : item.imageName);
						// Doubled slashes and doubled backslashes each collapse to one "/"; a
						// single backslash is left as it is.
						url = url.replace("//", "/");
						url = url.replace("\\\\", "/");
						Bitmap bitmap = BitmapUtils.loadBitmap(url);
						// A missing image falls back to a blank 1 by 1 bitmap.
						if(bitmap == null)
						{
							bitmap = EngineUtil.newBitmap(1, 1);
						}
						meltera.rt.Sprite pic = new meltera.rt.Sprite(bitmap);
						pic.visible = true;
						int[] picturePos = positionOf(item);
						pic.posX = picturePos[0] + x;
						pic.posY = picturePos[1] + y;
						pic.tag = new Hashtable<String, Object>();
						((Hashtable) pic.tag).put("tag", item);
						((Hashtable) pic.tag).put("text", url);
						pic.setLayer(depth);
						layers[i].sprites.add(pic);
						break;
					}
					// text
					case 1:
					{
						int cursorX = 0;
						int rows = 0;
						// Lines are counted at a backslash or "|" followed by n or N: "ab|ncd"
						// gives 2 lines.
						int lines = GameState.session.strings.stringAt(item.textStringIndex).split("\\\\[Nn]|\\|[Nn]").length;
						int fontSize = GameState.gameData.system.fontSize;
						// The buffer is one font size wide per character and one font size high per
						// line: 10 characters on 3 lines at font size 20 give 205 by 65.
						int size = lines * fontSize + 5;
						// The width uses the raw string length, colour markup included.
						meltera.rt.Sprite text = new meltera.rt.Sprite(EngineUtil.newBitmap(GameState.session.strings.stringAt(item.textStringIndex).length() * fontSize + 5, size));
						// 初始颜色为title颜色
						ArgbColor color = item.textColor;
						String strs = game.canvas.MessageWindow.toCodeChars(GameState.session.strings.stringAt(item.textStringIndex));
						String strTemp = null;
						while(strs.length() > 0)
						{
							// One character is taken per pass; the colour marker also consumes its
							// bracket below.
							strTemp = strs.substring(0, 1);
							strs = strs.substring(1, strs.length());
							char tch = strTemp.toCharArray()[0];
							// Char 200 is read here as a line break and char 202 as the start of a
							// bracketed colour, both produced by the MessageWindow.toCodeChars conversion of
							// the raw text.
							if (tch == 200)
							{
								// 换行
								rows++;
								cursorX = 0;
							}
							else if(tch == 202)
							{
								// 转换颜色
								String[] tmpStrs = game.canvas.MessageWindow.splitBracket(strs, "[", "]", "\\[([0-9| ]+,[0-9| ]+,[0-9| ]+)]");
								// The regex match consumes the "[r,g,b]" part; tmpStrs[1] is the
								// remaining text and tmpStrs[0] builds the new colour used for
								// every later glyph.
								strs = tmpStrs[1];
								color = new ArgbColor(tmpStrs[0]);
							}
							else
							{
								text.paint.setTextSize(GameState.gameData.system.fontSize);
								int strwidth = GameState.font.textWidth(strTemp);
								// Rows start at 0, so the first line is drawn at y = -fontSize;
								// the first line break moves drawing to y = 0.
								text.drawGlyph(strTemp, cursorX, (rows - 1) * fontSize, color, GameState.gameData.system.fontSize, GameState.font.getGlyphBitmap(strTemp), textEffect, effectColor);
								text.refreshBitmap(text.bitmap);
								cursorX = cursorX + strwidth;
							}
						}
							
						text.visible = true;
						int[] textPos = positionOf(item);
						text.posX = textPos[0] + x;
						text.posY = textPos[1] + y;
						text.tag = new Hashtable<String, Object>();
						((Hashtable) text.tag).put("tag", item);
						((Hashtable) text.tag).put("text", GameState.session.strings.stringAt(item.textStringIndex));
						text.setLayer(depth);
						layers[i].sprites.add(text);
						break;
					}
					// variable value
					case 2:
					{
						meltera.rt.Sprite var = new meltera.rt.Sprite(EngineUtil.newBitmap(100, 100));
						String tmpStr = "" + GameState.session.variables.valueAt(item.variableIndex);
						int totalWidth = 0;
						// Width is estimated as one font size per character, e.g. "123" at size 24
						// gives 72.
						for(int k = 0; k < tmpStr.length(); k++)
						{
							totalWidth = totalWidth + GameState.gameData.system.fontSize;
						}
						int totalHeight = GameState.gameData.system.fontSize;
						// The first variable buffer is twice the estimated width; the refresh path
						// uses the plain width, so a redraw can leave a narrower bitmap.
						var.setBitmap(EngineUtil.newBitmap(totalWidth * 2, totalHeight));
						var.paint.setTextSize(GameState.gameData.system.fontSize);
						// Drawn at y = -fontSize, the same offset as text row 0.
						GameState.font.drawText(var, "" + GameState.session.variables.valueAt(item.variableIndex), 0, -(totalHeight), item.textColor,textEffect, effectColor);
						var.visible = true;
						int[] varPos = positionOf(item);
						var.posX = varPos[0] + x;
						var.posY = varPos[1] + y;
						var.tag = new Hashtable<String, Object>();
						((Hashtable) var.tag).put("tag", item);
						((Hashtable) var.tag).put("text", GameState.session.variables.valueAt(item.variableIndex));
						var.setLayer(depth);
						layers[i].sprites.add(var);
						break;
					}
				}
				// Each item gets its own draw depth, three apart, starting at 5500, so later
				// items in later layers stack above earlier ones.
				depth = depth + 3;
			}
		}
	}
	
	@Override
	public void update() 
	{
		for(int i = 0; i < layers.length; i++)
		{
			ScreenUiLayer layer = layers[i];
			for(int j = 0; j < layer.sprites.size(); j++)
			{
				meltera.rt.Sprite pic = layer.sprites.get(j);
				// Every sprite must carry the Hashtable tag set in init(), or this cast fails.
				HudItem item = (HudItem) ((Hashtable) pic.tag).get("tag");
				switch(item.kind)
				{
					// image
					case 0:
					{
						String url = "Graphics/Other/" + (item.imageFromStringTable ? GameState.session.strings.stringAt(item.imageStringIndex): item.imageName);
						url = url.replace("//", "/");
						url = url.replace("\\\\", "/");
						// The stored "text" entry caches the last resolved path; the image is
						// reloaded only when the resolved path changes.
						if(!url.equals(((Hashtable) pic.tag).get("text")))
						{
							Bitmap bitmap = BitmapUtils.loadBitmap(url);
							pic.setBitmap(bitmap);
						}
						// The global flag is cleared before runLayerCommands, so one press starts at
						// most one interpreter per frame, taken from the first matching picture in
						// iteration order.
						if(pic.isPixelTouched() && meltera.rt.InputState.touchDown)
						{
							meltera.rt.InputState.touchDown = false;
							runLayerCommands(i);
						}
						break;
					}
					// text
					case 1:
					{
						// The text is redrawn only when the string differs from the one last
						// drawn; the new string is then cached below.
						if(!GameState.session.strings.stringAt(item.textStringIndex).equals(((Hashtable) pic.tag).get("text")))
						{
							int cursorX = 0;
							int rows = 0;
							int lines = GameState.session.strings.stringAt(item.textStringIndex).split("\\\\[Nn]|\\|[Nn]").length;
							int fontSize = GameState.gameData.system.fontSize;
							int size = lines * fontSize + 5;
							pic.setBitmap(EngineUtil.newBitmap(GameState.session.strings.stringAt(item.textStringIndex).length() * fontSize + 5, size));
							// 初始颜色为title颜色
							ArgbColor color = item.textColor;
							String strs = game.canvas.MessageWindow.toCodeChars(GameState.session.strings.stringAt(item.textStringIndex));
							String strTemp = null;
							while(strs.length() > 0)
							{
								strTemp = strs.substring(0, 1);
								strs = strs.substring(1, strs.length());
								char tch = strTemp.toCharArray()[0];
								if (tch == 200)
								{
									// 换行
									rows++;
									cursorX = 0;
								}
								else if(tch == 202)
								{
									// 转换颜色
									String[] tmpStrs = game.canvas.MessageWindow.splitBracket(strs, "[", "]", "\\[([0-9| ]+,[0-9| ]+,[0-9| ]+)]");
									strs = tmpStrs[1];
									color = new ArgbColor(tmpStrs[0]);
								}
								else
								{
									pic.paint.setTextSize(GameState.gameData.system.fontSize);
									int strwidth = GameState.font.textWidth(strTemp);
									pic.drawGlyph(strTemp, cursorX, (rows - 1) * fontSize, color, GameState.gameData.system.fontSize, GameState.font.getGlyphBitmap(strTemp), textEffect, effectColor);
									pic.refreshBitmap(pic.bitmap);
									cursorX = cursorX + strwidth;
								}
							}
							((Hashtable) pic.tag).put("text", GameState.session.strings.stringAt(item.textStringIndex));
						}
						// Text and variable items use isTouched(), while images above test the
						// touched pixel.
						if(pic.isTouched() && meltera.rt.InputState.touchDown)
						{
							meltera.rt.InputState.touchDown = false;
							runLayerCommands(i);
						}
						break;
					}
					// variable value
					case 2:
					{
						// The cached Integer is unboxed against the int on the left, so != compares
						// the numbers, not the objects.
						if(GameState.session.variables.valueAt(item.variableIndex) != (Integer) ((Hashtable) pic.tag).get("text"))
						{
							String tmpStr = "" + GameState.session.variables.valueAt(item.variableIndex);
							int totalWidth = 0;
							for(int k = 0; k < tmpStr.length(); k++)
							{
								totalWidth = totalWidth + GameState.gameData.system.fontSize;
							}
							int totalHeight = GameState.gameData.system.fontSize;
							pic.setBitmap(EngineUtil.newBitmap(totalWidth, totalHeight));
							pic.paint.setTextSize(GameState.gameData.system.fontSize);
							GameState.font.drawText(pic, "" + GameState.session.variables.valueAt(item.variableIndex), 0, 0 - totalHeight, item.textColor,textEffect, effectColor);
							pic.refreshBitmap(pic.bitmap);
							((Hashtable) pic.tag).put("text", (GameState.session.variables.valueAt(item.variableIndex)));
						}
						if(pic.isTouched() && meltera.rt.InputState.touchDown)
						{
							meltera.rt.InputState.touchDown = false;
							runLayerCommands(i);
						}
						break;
					}
				}
				// Position is reapplied every frame from the layer offset, so changing
				// layers[i].x or y moves all of its pictures.
				int[] itemPos = positionOf(item);
				int ux = itemPos[0] + layers[i].x;
				int uy = itemPos[1] + layers[i].y;
				pic.posX = ux;
				pic.posY = uy;
				// Pictures are shown only while visible is set; init() starts with it false, so
				// nothing is visible until it is turned on.
				pic.visible = visible;
			}
		}
		// Interpreters advance only while the HUD is visible; while hidden they stay paused.
		if(visible)
		{
			// Only the first unfinished interpreter is updated each frame; the early return stops
			// later ones from advancing until it finishes, and finished ones are released.
			for(int i = 0; i < layers.length; i++)
			{
				if(layers[i].interpreter != null)
				{
					if(!layers[i].interpreter.finished)
					{
						layers[i].interpreter.update(true);
						return;
					}
					else
					{
						// A finished interpreter is dropped, and the loop moves on to the next
						// layer in the same frame.
						layers[i].interpreter = null;
					}
				}
			}
		}
	}
	
	/**
	 * The click sound plays only when the layer has commands; the interpreter itself is always
	 * created and replaces any interpreter already held for layer i.
	 */
	public void runLayerCommands(final int i)
	{
		if(GameState.gameData.layers[i].commands.length != 0)
		{
			GameState.gameData.system.clickSound.playSoundEffect();
		}
		layers[i].interpreter = new Interpreter();
		layers[i].interpreter.keepSceneOnEnd = true;
		layers[i].interpreter.start(GameState.gameData.layers[i].commands);
	}

	@Override
	public void setArgument(Object data) 
	{
		// the passed data is not used
	}

	/**
	 * Returns a new array holding the item's own x and y; callers add the layer offset.
	 */
	public int[] positionOf(HudItem item)
	{
		int[] poses = new int[2];
		poses[0] = item.x;
		poses[1] = item.y;
		return poses;
	}
	
	@Override
	public void dispose()
	{
		// Each stored picture gets release() before the lists are emptied, so the lists hold no
		// pictures once this returns.
		for(int i = 0; i < layers.length; i++)
		{
			for(meltera.rt.Sprite sprite : layers[i].sprites)
			{
				if(sprite != null)
				{
					sprite.release();
				}
			}
			// Only the sprites are released; the layers and their interpreters stay in place.
			layers[i].sprites.clear();
		}
	}
}
