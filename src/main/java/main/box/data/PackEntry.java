/*
 * Holds one pack-index record (file name, checksum, size, type and start offset), with toString
 * printing them for logs.
 */
package main.box.data;

public class PackEntry
{
  public int entryType = -1;
  public String name;
  public String checksum;
  public int size;
  public int offset;
  
  public PackEntry(String fileName, String md5, int fileSize, int type, int startPos)
  {
    // Backslashes become forward slashes, so a\b.png is stored as a/b.png.
    name = fileName.replaceAll("\\\\", "/");
    checksum = md5;
    size = fileSize;
    entryType = type;
    offset = startPos;
  }
  
  @Override
  public String toString()
  {
    return "DFileData [startPos=" + offset + ", fileName=" + name + ", fileSize=" + size + ", md5=" + checksum + ", type=" + entryType + "]";
  }
}
