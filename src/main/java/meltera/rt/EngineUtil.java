package meltera.rt;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import main.rbrs.ByteReader;
import main.rbrs.GameState;

/**
 * Static helpers for time fields, power-of-two bitmap sizing, image loading, GL texture release,
 * and writing and reading save-slot files.
 */
public class EngineUtil {
	/**
	 * 取当前时间的某一项
	 * @param field
	 * 0 = 年份
	 * 1 = 月份（从0开始）
	 * 2 = 当年中的天数
	 * 3 = 当前月中的第几周
	 * 4 = 24小时制的小时
	 * 5 = 分钟
	 * 6 = 秒
	 * 7 = 以秒计的时间戳
	 * @return 对应的值，其他参数返回0
	 */
	public static int rawTimeField(int field)
	{
		long mTimeNow =  System.currentTimeMillis();  
		
		// Locale.CHINA supplies the week rules behind the week-of-month value.
		Calendar mCalendar = Calendar.getInstance(Locale.CHINA);    //获取当前时间 
		mCalendar.setTime(new Date(mTimeNow));
		
		switch (field) 
		{
		case 3://当月第几周
		try 
		{
			return mCalendar.get(Calendar.WEEK_OF_MONTH);
		}
		catch (Exception e) 
		{
			e.printStackTrace(); 
			// Every case returns on success. A caught exception breaks out of the switch, so the
			// method returns 0, the same as for an unknown code.
			break;
		}		
		case 2://当年第几天
		try 
		{
			return mCalendar.get(Calendar.DAY_OF_YEAR);
		}
		catch (Exception e) 
		{
			e.printStackTrace(); 
			break;
		}			
		case 7:
			try 
			{		
				// Milliseconds since the epoch are divided by 1000 and then narrowed to int.
				return (int)(mCalendar.getTimeInMillis()/1000);
			}
			catch (Exception e) 
			{
				e.printStackTrace(); 
				break;
			}
		case 0://年
		    try 
		    {
				return mCalendar.get(Calendar.YEAR);
			}
			catch (Exception e) 
			{
				e.printStackTrace(); 
				break;
			}
		case 6://秒
			try 
			{
				return mCalendar.get(Calendar.SECOND);
			}
			catch (Exception e) 
			{
				e.printStackTrace(); 
				break;
			}
		case 5://分
			try 
			{
				return mCalendar.get(Calendar.MINUTE);
			}
			catch (Exception e) 
			{
				e.printStackTrace(); 
				break;
			}
		case 4://时
			try 
			{
				return mCalendar.get(Calendar.HOUR_OF_DAY);
			}
			catch (Exception e) 
			{
				e.printStackTrace(); 
				break;
			}			
		case 1://月
			try 
			{
				return mCalendar.get(Calendar.MONTH);
			}
			catch (Exception e) 
			{
				e.printStackTrace(); 
				break;
			}			
		}
		return 0;			
		}
	
	/**
	 * Creates an empty ARGB_8888 bitmap. When EngineGlobals.powerOfTwoBitmaps is set, each side is first rounded up
	 * to a power of two, so 300x200 becomes 512x256 and a side of 0 or below becomes 1. Returns
	 * null on OutOfMemoryError.
	 */
	public static Bitmap newBitmap(int width, int height)
	{
		int nWidth = width;
		int nHeight = height;
		try 
		{
			if(EngineGlobals.powerOfTwoBitmaps)
			{
		
				   // This steps up by one, so a width of 300 takes 212 steps to reach 512, and
				   // each step runs isPowerOfTwo again.
				   while(true)
				   {
			        if(isPowerOfTwo(nWidth))
			        {
			        	break;
			        }
			        else
			        	nWidth +=1;
				   }
		
				   while(true)
				   {
			        if(isPowerOfTwo(nHeight))
			        {
			        	break;
			        }
			        else
			        	nHeight +=1;
				   }   
				   return Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
			}
			else
			{
			    // Sides pass through unchanged here, so a side of 0 or below reaches createBitmap.
			    // The IllegalArgumentException it throws is not caught by the OutOfMemoryError
			    // handler.
			    return Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
			}
	 	}
	    catch (OutOfMemoryError err) 
	    {
	    	err.printStackTrace();
	    }
         return null; 
    }

	// 判断是否为2的幂
	public static boolean isPowerOfTwo(int value)
	{
	boolean found = false;
	int i = 0;
	// Tries 1, 2, 4 and so on until a power equals or passes the value, so 0 and negatives are
	// false at once. The loop always ends because the doubles soon exceed any int.
	while(true)
	{
		// Math.pow gives exact doubles for powers of two, so comparing with == against the int is
		// exact.
		if (Math.pow(2.0D, i) == value){
			found = true;
			break;
		}
		if (Math.pow(2.0D, i) > value){
			break;
		}
		// i stops at 31 at most, since 2^31 already exceeds Integer.MAX_VALUE.
		i+= 1;
	}
	return found;
	}
	
	/**
	 * The measured width is truncated toward zero, so 41.8 becomes 41.
	 */
	public static int textWidth(String text, Paint paint)
	{
		return (int)paint.measureText(text);
	}

	public static int textSize(Paint paint)
	{
		// This truncates the same way, so a text size of 18.5 gives 18.
		return (int)paint.getTextSize();
	}
	
	/**
	 * Loads an asset image. With EngineGlobals.powerOfTwoBitmaps it is padded to power-of-two sides, and otherwise
	 * it is copied. A missing asset or any other exception gives null, and an image that fails to
	 * decode also ends as null.
	 */
	public static Bitmap loadAssetBitmap(String path)
	{
			Bitmap bitmap = null;
			// EngineGlobals.context must be set first. This line is outside the try, so a null
			// context throws instead of returning null.
			AssetManager assets = EngineGlobals.context.getResources().getAssets();
			InputStream stream = null;
			try
			{
				stream = assets.open(path);
				bitmap = BitmapFactory.decodeStream(stream);
				stream.close();
				if(EngineGlobals.powerOfTwoBitmaps)
				{
					return padToPowerOfTwo(bitmap);
				}
				else
				{
			    return copyAndRecycle(bitmap);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
			
	}



	/**
	 * Returns a copy with the same size and config and recycles the source, so the caller must
	 * stop using the argument. A null argument is returned unchanged.
	 */
	public static Bitmap copyAndRecycle(Bitmap source)
	{
       if (source == null)
      		return source;
    
       // Canvas needs a mutable target, and createBitmap with a size and a config returns one. The
       // decoded source may be immutable.
       Bitmap copy = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
      
       Canvas canvas = new Canvas(copy);
       canvas.drawBitmap(source, 0.0F, 0.0F, null);

       	if(!source.isRecycled()) 
    		source.recycle();
		
    return copy;
	} 



	/**
	 * Deletes the GL texture recorded for the bitmap in EngineGlobals.textureIds, removes that entry and
	 * recycles the bitmap. gl must belong to the current GL context. Always returns false.
	 */
	public static boolean releaseTexture(GL10 gl, Bitmap bitmap)
	{

		Log.d("memory", "开始释放");
			
			if((bitmap!=null)&&(!bitmap.isRecycled()) )
			{
					// textureIds must already be assigned. A null map throws here, outside any
					// try.
					if(EngineGlobals.textureIds.get(bitmap)!=null)
					{
						// This byte count is only logged.
						int i = bitmap.getRowBytes() * bitmap.getHeight();
						Log.d("memory", "not null-释放了" + i);
						// The texture is deleted before the entry is removed, because the id is
						// read from the map on this line.
						gl.glDeleteTextures(1, new int[]{EngineGlobals.textureIds.get(bitmap)}, 0);
						Log.d("memory", "not null-释放前" + EngineGlobals.textureIds.size());
						EngineGlobals.textureIds.remove(bitmap);
						if(EngineGlobals.textureIds.containsKey(bitmap))
						{
							Log.d("memory", "没有释放干净");
						}
						else
						{
							Log.d("memory", "干净了");
						}
						Log.d("memory", "not null-释放后" + EngineGlobals.textureIds.size());

					}
					else
					{
						try 
						{
							Log.d("memory", "不在贴图字典");
							// get returned null, so the key is either absent or mapped to null.
							// containsKey tells the two apart, and a null-valued entry is dropped
							// here without any texture delete.
							if(EngineGlobals.textureIds.containsKey(bitmap))
							{
								EngineGlobals.textureIds.remove(bitmap);
								Log.d("memory", "没有释放干净");
							}
							else
							{
								Log.d("memory", "干净了");
							}
							Log.d("memory", "not null-释放后" + EngineGlobals.textureIds.size());
						} 
						catch (Exception e2) 
						{
							e2.printStackTrace();
						}
					}
					// Reached after either branch, so a bitmap that was not yet recycled is
					// recycled whether or not it had a texture entry.
					bitmap.recycle();
				    return false;
			}
			else
			{
				try 
				{
					
					// Reached for a null or already recycled bitmap. A null bitmap throws at
					// getRowBytes, and the catch swallows it, so nothing else happens.
					Log.d("memory", "已经释放了吗？");
					
					   int i = bitmap.getRowBytes() * bitmap.getHeight();						
						Log.d("memory", "not null-释放了" + i);	

						{
							Integer result = EngineGlobals.textureIds.get(bitmap);
	
							if(result!=null) 
							{
								gl.glDeleteTextures(1, new int[]{result}, 0);
								
								Log.d("memory", "not null-释放前" + EngineGlobals.textureIds.size());
								EngineGlobals.textureIds.remove(bitmap);
								
								
								if(EngineGlobals.textureIds.containsKey(bitmap))
								{
									Log.d("memory", "没有释放干净");
								}
								else
								{
									Log.d("memory", "干净了");
								}
								
								
								
								Log.d("memory", "not null-释放后" + EngineGlobals.textureIds.size());
								
								bitmap.recycle();
							}
						}
					
				} 
				catch (Exception e2) 
				{
					e2.printStackTrace();
				}
				

			   return false;
			}
	}



	/**
	 * Decodes image bytes, then pads or copies them as for assets. OutOfMemoryError and any
	 * Exception, including one from a null array, give null.
	 */
	public static Bitmap decodeBitmap(byte[] data) {
		try 
		{
			try 
			{
				if(EngineGlobals.powerOfTwoBitmaps)
				{
					// decodeByteArray gives null for bytes it cannot decode, and both helpers pass
					// null through, so that case also returns null.
					return padToPowerOfTwo(BitmapFactory.decodeByteArray(data , 0, data.length));
				}
				else
				{
			    return copyAndRecycle(BitmapFactory.decodeByteArray(data , 0, data.length));
				}
			} 
			catch (OutOfMemoryError e) 
			{
				e.printStackTrace();
			}
			

			
		} 
		catch (Exception e) 
		{
		} 
		return null;
	}



	/**
	 * Blocks until the whole body has been read as UTF-8. Each line is rejoined with "\n", so
	 * "a\r\nb" comes back as "a\nb\n". Any failure, including a malformed URL, gives null, and an
	 * empty body gives "".
	 */
	public static String fetchUrl(String address)  
	{		
		
		  String content = null;  
		    URL url = null;  
		    InputStream is = null;  
		    BufferedReader br;  
		    String line = null;  
		      try {  
		    	  url = new URL(address);  
		    	 is = url.openStream();
		    	 // The charset is named, so the result does not depend on the platform default.
		    	 br = new BufferedReader(new InputStreamReader(is,"utf-8"));  
		    	 StringBuilder sb = new StringBuilder();  
		    	  while ((line = br.readLine()) != null) {  
		    		  sb.append(line + "\n");  
		    	  }  
		    	  is.close();  
		    	  content = sb.toString();  	 
		    	      } 
		      catch (Exception e) 
		      {  
		               content = null;  
		            }  
		      finally { 		    	  
		    	  // On success the stream was already closed above. Under the Closeable contract,
		    	  // a second close has no effect.
		    	  if(is!=null)  
		                  try 
		                  {  
		    	  is.close();  
		                  } 
		                  catch (IOException e) 
		                  {  
		    		  e.printStackTrace();  
		                  }  
		               }  		
		return content;
	}

	// 扩展为宽高均为2的幂的位图
	public static Bitmap padToPowerOfTwo(Bitmap srcBitmap) 
	{
		  if (srcBitmap == null) 
		  {  
		            return null;  
		        }  
		        Bitmap toCreate = null;  
		        Canvas can = null;  
		      
		        try  
		        {  
		            int width = srcBitmap.getWidth();  
		            int height = srcBitmap.getHeight(); 
		   
			    	   while(true)
					   {
				        if(isPowerOfTwo(width))
				        {
				        	break;
				        }
				        else
				        	width +=1;
					   }
			
					   while(true)
					   {
				        if(isPowerOfTwo(height))
				        {
				        	break;
				        }
				        else
				        	height +=1;
					   }
					    
				   // The source is drawn at the top-left and the added area stays transparent, so
				   // 100x60 lands in a 128x64 bitmap. The source is not recycled here.
				   // OutOfMemoryError is not an Exception, so it is not caught.
				   toCreate = Bitmap.createBitmap(width, height,
		                    Bitmap.Config.ARGB_8888);  
				   can = new Canvas(toCreate);
				   
		            can.drawBitmap(srcBitmap, 0, 0, new Paint()); 
		        }  
		        catch (Exception e)  
		        {           
		        	e.printStackTrace();
		            
		            return null;  
		        }  
		      
		        return toCreate;
	} 

	
	/**
	 * Writes save slot saveNumber. The entry order must match the read order in loadSave(int):
	 * time, label name, interpreter, variables, strings, stage, backlog,
	 * customScreenIndex, then two flag slots.
	 */
	public static void writeSave(int saveNumber)
	{
		// Slot 3 gives rootPath + "save3.oge", with its thumbnail in "save3.ogem" and its counts
		// in "save3.ogebtc".
		String path = GameState.rootPath+"save"+saveNumber+".oge"; 
		List<byte[]> bytes = new ArrayList<byte[]>();
		  
  	    // The time uses a two-digit year, and readSaveHeader(int) returns it as the first header string.
  	    String saveTime = new SimpleDateFormat("yy/MM/dd HH:mm").format(new Date());
  	  	         	    	       
  	    // These two strings must stay first, since readSaveHeader(int) reads only them and
  	    // loadSave(int) skips them.
  	    ByteReader.appendString(saveTime, bytes);     
  	    ByteReader.appendString(GameState.interpreter.labelName, bytes); 
        GameState.interpreter.save(bytes);
 	    GameState.session.variables.appendTo(bytes);  
 	    GameState.session.strings.appendTo(bytes);
 	    GameState.stage.save(bytes);
 	    GameState.session.backlog.appendTo(bytes);
 	  	// loadSave(int) reads this back with nextInt, right after the backlog.
 	  	ByteReader.appendInt(GameState.customScreenIndex, bytes);
 	   

		// The reader takes this slot as a boolean and, when it is true, builds game.canvas.ChatList
		// from the stream.
		if(GameState.stage.chatList!=null)
 	  	GameState.stage.chatList.save(bytes,saveNumber);
		else
			ByteReader.appendInt(0, bytes); 
 	  	
 	  	 // Stored as 1 or 0 and read back into screenUi.visible.
 	  	 if(GameState.stage.screenUi==null)
 	  	ByteReader.appendInt(0, bytes); 
 	  	else
 	  	ByteReader.appendInt(GameState.stage.screenUi.visible?1:0, bytes); 
		
		
 	    ByteReader.writeFile(path, bytes); 
 	    
 	    bytes.clear();    	    
 	    
 	    // The thumbnail goes to the path plus "m" and the shop purchase counts to the path plus "btc",
 	    // and loadSave(int) loads both back.
 	    GameState.stage.animatedPictures.save(path+"m");
 	    EngineUtil.writeCounters(path);
  	    }

	// 把6项ShopState数据写入存档对应的btc文件
	public static void writeCounters(String path)
	{
		// Always exactly six entries, which readCounters(String) reads back in the same order.
		File df = new File(path + "btc");
		if(df.exists())
		{
			df.delete();
		}
		List<byte[]> bytes = new ArrayList<byte[]>();
		// purchaseCounts needs at least six entries. Otherwise this throws
		// ArrayIndexOutOfBoundsException after the old file has already been deleted and before
		// anything is written.
		for (int k = 0; k < 6; k++)
		{
			ByteReader.appendInt(game.scene.ShopState.purchaseCounts[k], bytes);
		}
		ByteReader.writeFile(df.getAbsolutePath(), bytes);
	}
	
	public static void saveFlowerCount()
	{
		// The file holds a single int and is replaced whole on each call.
		String s = GameState.rootPath+"flower.oge";   
        File df = new File(s);
		if(df.exists()) 
		{
			df.delete();		
		}
		List<byte[]> bytes = new ArrayList<byte[]>();  	    
            	    
		ByteReader.appendInt(main.box.data.AppGlobals.flowerCount, bytes); 
        ByteReader.writeFile(s, bytes);
    }
	
	/**
	 * Unlike rawTimeField(int), the month here runs 1-12 and code 2 is the day of the month. Code
	 * 3 is the weekday from Monday 1 to Sunday 7, since Calendar's SUNDAY of 1 becomes 0 and is
	 * then mapped to 7. Unknown codes give 0.
	 */
	public static int timeField(int field)
	{
	Calendar ca = Calendar.getInstance();
	int value = 0;
	try
	{
	switch(field)
	{
	case 0: value = ca.get(Calendar.YEAR);
	break;
	case 1: value = ca.get(Calendar.MONTH) + 1;
	break;
	case 2: value = ca.get(Calendar.DATE);
	break;
	case 3: value = ca.get(Calendar.DAY_OF_WEEK) - 1;
	if(value == 0)
	{
	value = 7;
	}
	break;
	case 4: value = ca.get(Calendar.HOUR_OF_DAY);
	break;
	case 5: value = ca.get(Calendar.MINUTE);
	break;
	case 6: value = ca.get(Calendar.SECOND);
	break;
	// This narrows the same way as rawTimeField case 7, so a seconds count above Integer.MAX_VALUE
	// wraps to a negative int.
	case 7:  value = (int)(ca.getTimeInMillis()/1000);
	break;	
	}
	}
	catch(Exception e)
	{
	e.printStackTrace();
	}
	return value;
	}
	/**
	 * Loads varsEx.oge into extendedVariables. Returns true only when the file exists and loading throws
	 * nothing.
	 */
	public static boolean loadGlobalVariables()
	{
		boolean flag=false;
		String save = GameState.rootPath+"varsEx.oge";
		try
		{ 
			File df = new File(save);
			if(df.exists())
			{    
				flag=true;		         	 
				ByteReader file = new ByteReader(save, false);       
				 GameState.session.extendedVariables.readFrom(file);	        

				file.data = null;

			} 
			else
				return false;
		} 
		catch(Exception e)
		{ 
			return false; 
		} 
		return flag;
	}
	
	/**
	 * Replaces varsEx.oge with the current extendedVariables data, which loadGlobalVariables() reads back.
	 */
	public static void saveGlobalVariables()
	{	
		String path=GameState.rootPath+"varsEx.oge"; 
		File df = new File(path);    
		if(df.exists()) 
			df.delete();
		
		List<byte[]> bytes = new ArrayList<byte[]>();  
		GameState.session.extendedVariables.appendTo(bytes);
		ByteReader.writeFile(path, bytes);    
    }
	
	/**
	 * With no btc file, the six ShopState entries keep their current values.
	 */
	public static void readCounters(String path)
	{
        String s = path+ "btc";
        File df = new File(s);
        if(!df.exists())
        {
        	return;
        } 
        // There is no try here, so a read failure propagates out of loadSave(int) after the rest
        // of the slot has already been loaded.
        ByteReader t = new ByteReader (df.getAbsolutePath(), true );
        for (int k =0;k<6;k++ )
        {
        	game.scene.ShopState.purchaseCounts[k] = t.nextInt();
        } 
	}

	/**
	 * Reads only the two header strings of a slot, or returns null when the slot file is missing.
	 */
	public static String[] readSaveHeader(int saveIndex)
	{
		String s = GameState.rootPath+"save"+saveIndex+".oge";
		File df = new File(s);
		if(!df.exists())
			return null;
		ByteReader t = new ByteReader(s, true);
		String saveTime = t.readString();
		String labelName = t.readString();
		t.data = null;
		return new String[]{saveTime, labelName};
	}
	
	/**
	 * Returns -2 when the slot file is missing, -1 when interpreter rejects the data, and 0
	 * otherwise.
	 */
	public static int loadSave(int saveIndex)  
	{ 
		String s = GameState.rootPath+"save"+saveIndex+".oge"; 
		File df = new File(s); 
		if(!df.exists()) 
					return -2;  
		ByteReader t = new ByteReader(s, false);
		// Skips the two header strings that writeSave writes first.
		t.readString();
		t.readString();
		  
		// Returning here leaves variables, strings, stage, backlog and the later entries
		// untouched, since none of them has been read yet.
		if(GameState.interpreter.restore(t)==-1)
		{
		    return -1; 
		}     
		// These reads must follow the write order in writeSave(int) exactly, since each one
		// continues where the previous one stopped.
		GameState.session.variables.readFrom(t);
		GameState.session.strings.readFrom(t);
		GameState.stage.load(t);
		GameState.session.backlog.readFrom(t);
		   
		
		GameState.customScreenIndex = t.nextInt();
		
		// Each trailing read has its own try, so a failure in either still lets the method return
		// 0.
		try 
		{  
			// If this read throws, the previous chatList stays in place. Otherwise it is disposed
			// and cleared before a new one may be built.
			boolean hasChatList = t.readBoolean();
			
			if(GameState.stage.chatList!=null)
			{
				GameState.stage.chatList.dispose();
				GameState.stage.chatList = null;
			}
			 
			if(hasChatList)
		     GameState.stage.chatList = new game.canvas.ChatList(t,saveIndex);
		} 
		catch (Exception e1) 
		{ 
		}  
		
		
		try
		{
			// screenUi is always replaced. If the flag read throws, the new object keeps its default
			// flag.
			GameState.stage.screenUi = new game.scene.ScreenUi();
			GameState.stage.screenUi.visible = t.readBoolean();
		} 
		catch (Exception e1) 
		{
		} 
		
		t.data = null;//释放Bitmap
		
		
			try 
			{
				// A missing or unreadable thumbnail does not fail the load.
				GameState.stage.animatedPictures.load(s+"m");
			} 
			catch(Exception e)
			{ 
			}
			
	
		readCounters(s);  //载入btc文件中的数据
		return 0;
	}
}
