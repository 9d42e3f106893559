/*
 * Loads the shop's mall data and keeps purchase tallies in static state. load() tries
 * Data/MallNew.bin0 under the root path, taking it from the resource pack when usePack is set and
 * from disk otherwise, and creates a NewMallData on success. If that read gives no data, it
 * repeats the same steps for Data/Mall.bin0 and creates a MallData. recordPurchase() adds to one
 * of six counters and then calls EngineUtil.saveFlowerCount().
 */
package game.scene;

import meltera.rt.EngineUtil;

import game.data.NewMallData;

import java.io.FileInputStream;
import java.io.IOException;

public class ShopState
{
  public static game.data.MallData mall;
  public static NewMallData newMall;
  /**
   * One slot per index 0 to 5; recordPurchase() ignores any index outside that range.
   */
  public static int[] purchaseCounts = { 0, 0, 0, 0, 0, 0 };
  
  public static void load()
  {
    String path = main.rbrs.GameState.rootPath + "Data/MallNew.bin0";
    byte[] data = null;
    FileInputStream stream = null;
    try
    {
      if (main.rbrs.GameState.usePack)
      {
        data = main.rbrs.GameState.resourcePack.readByFullPath(path);
      }
      else
      {
        stream = new FileInputStream(path);
        data = new byte[stream.available()];
        stream.read(data);
      }
    }
    catch (IOException e)
    {
      // A missing file falls back to Data/Mall.bin0.
    }
    finally
    {
      if (stream != null) {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    // If the first file is read, the fallback is skipped and only newMall is set.
    if (data != null)
    {
      newMall = new NewMallData();
      return;
    }
    String fallbackPath = main.rbrs.GameState.rootPath + "Data/Mall.bin0";
    byte[] fallbackData = null;
    // Reset so the finally below closes only a stream opened for the fallback file.
    stream = null;
    try
    {
      if (main.rbrs.GameState.usePack)
      {
        fallbackData = main.rbrs.GameState.resourcePack.readByFullPath(fallbackPath);
      }
      else
      {
        stream = new FileInputStream(fallbackPath);
        fallbackData = new byte[stream.available()];
        stream.read(fallbackData);
      }
    }
    catch (IOException e)
    {
      // Neither file is readable; nothing is loaded.
    }
    finally
    {
      if (stream != null) {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    if (fallbackData != null) {
      mall = new game.data.MallData();
    }
  }
  
  public static void recordPurchase(int index, int amount)
  {
    if ((index >= 0) && (index < 6))
    {
      // The amount is added without a bound, so a negative value lowers the count.
      purchaseCounts[index] += amount;
      EngineUtil.saveFlowerCount();
    }
  }
}
