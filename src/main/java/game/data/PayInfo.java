package game.data;

/**
 * Byte span of one entry; length holds the end offset passed in, not a size.
 */
public class PayInfo {
    public int offset;
    /** 结束位置 */
    public int length;
    public PayInfo(GameDataReader gameDataReader, int offset,int length){
        this.offset = offset;
        this.length = length;
    }
}
