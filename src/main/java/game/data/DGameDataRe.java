package game.data;

import java.util.ArrayList;
import java.util.List;

/** 游戏数据读取器 */
public class DGameDataRe {
    /** 当前读取位置 */
    public int position;
    /** 分组信息 */
    public List CLihuiControl;
    public List XSTitle;
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    /** 整个数据的长度信息 */
    public int headerSize;
    /** 数据开始位置 */
    public int DrawBitmap;
    /** 数据结束位置 */
    public int DEvent;
    /** 分组数量 */
    public int groupCount;
    public int entryCount;

    /**
     * Tracks the byte position by hand next to the reader, so every read must add its exact size
     * here.
     */
    public DGameDataRe(main.rbrs.DHeader header){
        int i;
        this.position=0;

        text1=header.DEvent();

        // The first text has no 4-byte length prefix counted, unlike the three after it.
        position+=text1.getBytes().length;

        //跳过一个整数
        header.DrawBitmap();

        position+=4;

        text2=header.DSystem();
        // Each string adds its UTF-8 byte length plus its 4-byte prefix.
        position+=text2.getBytes().length+4;

        text3=header.DSystem();
        position+=text3.getBytes().length+4;

        text4=header.DSystem();
        position+=text4.getBytes().length+4;


        //读取整的数据的长度信息
        headerSize=header.DrawBitmap();
        position+=4;
        this.DrawBitmap=position;
        // DEvent = headerSize + position, and the reader jumps there; with position 40 and
        // headerSize 100, the groups start at 140.
        this.DEvent=headerSize + position;
        header.LDownTaskList = DEvent;
        position = DEvent;

        this.groupCount = header.DrawBitmap();
        this.position+=4;
        this.CLihuiControl = new ArrayList();

        for(i = 0; i < groupCount; ++i) {
            SPUtils csvFolder = new SPUtils(this);
            csvFolder.DrawBitmap = header.DSystem();
            this.position+=csvFolder.DrawBitmap.getBytes().length+4;
            csvFolder.DEvent = header.DrawBitmap();
            this.position+=4;

            for(int j = 0; j < csvFolder.DEvent; ++j) {
                // Each entry is two ints, 8 bytes, which is why position later adds count * 8.
                CheckApkUpdate we = new CheckApkUpdate(csvFolder.DSystem, header.DrawBitmap(), header.DrawBitmap());
                csvFolder.LDownTaskList.add(we);
            }

            CLihuiControl.add(csvFolder);
            this.position+=csvFolder.DEvent * 8;
        }

        this.entryCount = header.DrawBitmap();
        this.position+=4;
        this.XSTitle = new ArrayList();

        for(i = 0; i < this.entryCount; ++i) {
            int size=header.DrawBitmap();
            position+=4;
            // Entry data starts after its size int; the second value is the end position, not the
            // size.
            Aplipayinfo data = new Aplipayinfo(this,position,position+size);
            position+=size;
            // The reader skips the payload so the next size int is read next.
            header.LDownTaskList = position;

            this.XSTitle.add(data);
        }

        header.DrawBitmap = null;
    }
}
