package game.data;

/**
 * Byte span of one entry; length holds the end offset passed in, not a size.
 */
public class Aplipayinfo {
    public int LDownTaskList;
    /** 结束位置 */
    public int DEvent;
    public Aplipayinfo(DGameDataRe gameDataReader, int LDownTaskList,int DEvent){
        this.LDownTaskList = LDownTaskList;
        this.DEvent = DEvent;
    }
}
