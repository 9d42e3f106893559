/*
 * Holds app-wide state as static fields that other classes read and assign directly. Most fields
 * start at Java defaults, and rootPath is built once from the external storage directory.
 */
package main.box.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.util.HashMap;

public class AppGlobals
{
  public static boolean CLifeLine;
  public static boolean showFloatingMenuButton;
  public static Context context;
  public static DeviceInfo deviceInfo;
  public static Bitmap fallbackThumbnail;
  public static String packDir;
  public static String appName;
  public static HashMap assetFolderUrls;
  public static boolean UpService;
  public static PackIndex packIndex;
  public static int XSCUI;
  public static HashMap assetNames;
  /**
   * Set when the class is first initialized; the trailing slash lets file names be appended
   * directly.
   */
  public static String rootPath = Environment.getExternalStorageDirectory() + "/AvgOrangePB/";
  public static boolean fontPageMissing = false;
  public static boolean useAssets = false;
  public static boolean DTitle = false;
  public static boolean DFloatButtonData;
  public static int flowerCount;
  public static boolean homeSavePending;
  public static int resumeChoice;
  
  /**
   * Sets the four fields to their default values.
   */
  static
  {
    DFloatButtonData = false;
    flowerCount = 0;
    homeSavePending = false;
    resumeChoice = 0;
  }
}
