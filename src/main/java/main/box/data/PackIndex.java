/*
 * Loads the pack index from map.oge, into PackEntry records, reading from a file under packDir or,
 * when AppGlobals.useAssets is set, from the game/map.oge asset. Each entry is then also keyed by
 * its lowercased name in entriesByName.
 */
package main.box.data;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.rbrs.ByteReader;

public class PackIndex
{
  /**
   * Copied from AppGlobals.packDir when the object is built, so a later change to packDir has no effect
   * on this instance.
   */
  public String packDir = AppGlobals.packDir;
  public List<PackEntry> entryList = new ArrayList<>();
  public HashMap entriesByName;
  
  // Reads the file index from map.oge, from the game directory or from the bundled assets.
  public PackIndex()
  {
    if (!AppGlobals.useAssets)
    {
      ByteReader header = new ByteReader(packDir + "map.oge");
      if (!new File(packDir + "map.oge").exists()) {
        System.out.println("DGameSource.GetAllFiles()");
      }
      // The tag and the int after it are read and discarded; only the count that follows is used.
      header.readTag();
      header.nextInt();
      int count = header.nextInt();
      for (int j = 0; j < count; j++)
      {
        // Java evaluates arguments left to right, so each record is read as name, checksum, size,
        // then offset; type is always 1.
        PackEntry fileData = new PackEntry(header.readString(), header.readString(), header.nextInt(), 1, header.nextInt());
        entryList.add(fileData);
        Log.d("WEB", "Fname:" + fileData.name);
      }
    }
    else
    {
      try
      {
        ByteReader header = new ByteReader(AppGlobals.context.getAssets().open("game/map.oge"));
        header.readTag();
        header.nextInt();
        int count = header.nextInt();
        for (int j = 0; j < count; j++)
        {
          PackEntry fileData = new PackEntry(header.readString(), header.readString(), header.nextInt(), 1, header.nextInt());
          entryList.add(fileData);
          Log.d("WEB", "Fname:" + fileData.name);
        }
      }
      catch (IOException e)
      {
        // On a read failure the error is only printed, and entries read before it stay in the
        // list.
        e.printStackTrace();
      }
    }
    entriesByName = new HashMap();
    if (entryList != null)
    {
      int i = 0;
      while (i < entryList.size())
      {
        PackEntry fileData = entryList.get(i);
        // Keys are lowercased, so lookups must lowercase too; a later entry with the same name
        // replaces the earlier one.
        entriesByName.put(fileData.name.toLowerCase(), entryList.get(i));
        i++;
      }
    }
  }
}
