package main.box.data;

public class LDownTaskList
{
  /**
   * Stays -1 only until the constructor runs, which always sets it.
   */
  public int Make_view = -1;
  public String DEvent;
  public String DrawBitmap;
  public int LDownTaskList;
  public int DSystem;
  
  public LDownTaskList(String fileName, String md5, int fileSize, int type, int startPos)
  {
    // Backslashes become forward slashes, so a name like a\b.png is stored as a/b.png.
    DEvent = fileName.replaceAll("\\\\", "/");
    DrawBitmap = md5;
    LDownTaskList = fileSize;
    Make_view = type;
    DSystem = startPos;
  }
  
  @Override
  public String toString()
  {
    return "DFileData [startPos=" + DSystem + ", fileName=" + DEvent + ", fileSize=" + LDownTaskList + ", md5=" + DrawBitmap + ", type=" + Make_view + "]";
  }
}
