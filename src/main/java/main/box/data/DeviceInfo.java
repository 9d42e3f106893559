/*
 * Wraps a Context to query the device. readDeviceInfo() reads Build fields into locals and then
 * calls readMemoryInfo(), printing any exception it throws. readMemoryInfo() fills an
 * ActivityManager.MemoryInfo and converts its byte figures to megabytes.
 */
package main.box.data;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class DeviceInfo
{
  public int DEvent;
  public int screenWidth;
  public int screenHeight;
  public Context appContext;
  
  public DeviceInfo(Context context)
  {
    appContext = context;
  }
  
  public void readDeviceInfo()
  {
    String model = Build.MODEL;
    String device = Build.DEVICE;
    String sdk = Build.VERSION.SDK;
    String display = Build.DISPLAY;
    try
    {
      readMemoryInfo();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * NewApi lint is suppressed for the totalMem read; the NoSuchFieldError catch handles devices
   * that lack it.
   */
  @SuppressLint({"NewApi"})
  public final void readMemoryInfo()
  {
    ActivityManager activityManager = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    try
    {
      // Memory figures in megabytes; totalMem is missing on old API levels.
      long totalMb = memoryInfo.totalMem / 1048576L;
      // Integer division drops remainders, e.g. 3222274048 bytes / 1048576 gives 3073 MB.
      long availMb = memoryInfo.availMem / 1048576L;
      long thresholdMb = memoryInfo.threshold / 1048576L;
      boolean lowMemory = memoryInfo.lowMemory;
    }
    catch (NoSuchFieldError e)
    {
      // The error is printed but not rethrown, so the method returns normally.
      e.printStackTrace();
    }
  }
}
