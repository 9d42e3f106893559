package main.box.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;

public class DSystem
{
  public static boolean CLifeLine;
  public static boolean CMovePic;
  public static Context DEvent;
  public static DEvent DHeader;
  public static Bitmap DrawBitmap;
  public static String GetUrl;
  public static String HotPath;
  public static HashMap OrgPlayerActivity;
  public static boolean UpService;
  public static DrawBitmap XSCG;
  public static int XSCUI;
  public static HashMap XSTitle;
  /**
   * Evaluated once when the class loads, so this path is fixed from then on.
   */
  public static String DSystem = Environment.getExternalStorageDirectory() + "/AvgOrangePB/";
  public static boolean CLihuiControl = false;
  public static boolean ADetailGindex = false;
  public static boolean DTitle = false;
  public static boolean DFloatButtonData;
  public static int LDownTaskList;
  public static boolean XAnim;
  public static int Make_view;
  
  /**
   * The lists built here are never stored; the block only sets the four fields back to their
   * default values.
   */
  static
  {
    new ArrayList();
    new ArrayList();
    DFloatButtonData = false;
    LDownTaskList = 0;
    XAnim = false;
    Make_view = 0;
  }
}
