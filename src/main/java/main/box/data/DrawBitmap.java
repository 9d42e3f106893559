package main.box.data;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.rbrs.DHeader;

public class DrawBitmap
{
  /**
   * Copied from DSystem.GetUrl when the object is built, so a later change to GetUrl has no effect
   * on this instance.
   */
  public String LDownTaskList = DSystem.GetUrl;
  public List DEvent = new ArrayList();
  public HashMap DrawBitmap;
  
  // Reads the file index from map.oge, from the game directory or from the bundled assets.
  public DrawBitmap()
  {
    if (!DSystem.ADetailGindex)
    {
      // The header object is built before the file is checked; if the file is missing, only a
      // message is printed and reading goes ahead anyway.
      DHeader header = new DHeader(String.valueOf(LDownTaskList) + "map.oge");
      if (!new File(String.valueOf(LDownTaskList) + "map.oge").exists()) {
        System.out.println("DGameSource.GetAllFiles()");
      }
      header.DEvent();
      header.DrawBitmap();
      int count = header.DrawBitmap();
      for (int j = 0; j < count; j++)
      {
        // The arguments are read in this order: name, md5, size, then start position, and type is
        // always 1.
        LDownTaskList fileData = new LDownTaskList(header.DSystem(), header.DSystem(), header.DrawBitmap(), 1, header.DrawBitmap());
        DEvent.add(fileData);
        Log.d("WEB", "Fname:" + fileData.DEvent);
      }
    }
    else
    {
      try
      {
        // When the assets path fails, the list stays empty and the map ends up empty.
        DHeader header = new DHeader(DSystem.DEvent.getAssets().open("game/map.oge"));
        header.DEvent();
        header.DrawBitmap();
        int count = header.DrawBitmap();
        for (int j = 0; j < count; j++)
        {
          LDownTaskList fileData = new LDownTaskList(header.DSystem(), header.DSystem(), header.DrawBitmap(), 1, header.DrawBitmap());
          DEvent.add(fileData);
          Log.d("WEB", "Fname:" + fileData.DEvent);
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    DrawBitmap = new HashMap();
    if (DEvent != null)
    {
      int i = 0;
      while (i < DEvent.size())
      {
        LDownTaskList fileData = (LDownTaskList)DEvent.get(i);
        // Keys are lowercased, so lookups need lowercase names as well. If two names differ only
        // in case, the later one replaces the earlier.
        String key = fileData.DEvent.toLowerCase();
        DrawBitmap.put(key, (LDownTaskList)DEvent.get(i));
        i++;
      }
    }
  }
}
