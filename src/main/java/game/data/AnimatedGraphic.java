/*
 * Parses an animated graphic from a ByteReader. It reads a tag, one skipped int, three strings and
 * a length-prefixed base image block that is jumped over rather than read. Then come the named
 * frame groups, each a list of integer pairs, and finally the image spans. For each image only a
 * start and end offset is recorded. position mirrors the reader's offset by counting each string
 * as its byte length plus four, so the jumps that set reader.position from it assume the reader
 * began at offset 0.
 */
package game.data;

import java.util.ArrayList;
import java.util.List;

/** 动画图片数据读取器 */
public class AnimatedGraphic {
    /** 当前读取位置 */
    public int position;
    /** 分组信息 */
    public List frameGroups;
    public List images;
    public String tag;
    public String text2;
    public String text3;
    public String text4;
    /** 基础图片数据的长度信息 */
    public int baseImageLength;
    /** 数据开始位置 */
    public int baseImageStart;
    /** 数据结束位置 */
    public int baseImageEnd;
    /** 分组数量 */
    public int groupCount;
    public int imageCount;

    public AnimatedGraphic(main.rbrs.ByteReader reader){
        int i;
        this.position=0;

        tag=reader.readTag();

        // The tag adds only its byte length, with no four-byte allowance.
        position+=tag.getBytes().length;

        //跳过一个整数
        reader.nextInt();

        position+=4;

        text2=reader.readString();
        position+=text2.getBytes().length+4;

        text3=reader.readString();
        position+=text3.getBytes().length+4;

        text4=reader.readString();
        position+=text4.getBytes().length+4;


        //读取基础图片数据的长度信息
        baseImageLength=reader.nextInt();
        position+=4;
        this.baseImageStart=position;
        // baseImageEnd = baseImageLength + position, and the reader jumps there; with position 40
        // and baseImageLength 100, the groups start at 140.
        this.baseImageEnd=baseImageLength + position;
        // Skips the base image bytes entirely; only their start and end are kept.
        reader.position = baseImageEnd;
        position = baseImageEnd;

        this.groupCount = reader.nextInt();
        this.position+=4;
        this.frameGroups = new ArrayList();

        for(i = 0; i < groupCount; ++i) {
            AnimationFrameGroup group = new AnimationFrameGroup(this);
            group.name = reader.readString();
            this.position+=group.name.getBytes().length+4;
            group.frameCount = reader.nextInt();
            this.position+=4;

            for(int j = 0; j < group.frameCount; ++j) {
                // Java evaluates the two nextInt() arguments left to right, so each frame takes 8
                // bytes in file order.
                AnimationFrame frame = new AnimationFrame(group.owner, reader.nextInt(), reader.nextInt());
                group.frames.add(frame);
            }

            frameGroups.add(group);
            // Advanced after the loop: three frames add 24.
            this.position+=group.frameCount * 8;
        }

        this.imageCount = reader.nextInt();
        this.position+=4;
        this.images = new ArrayList();

        for(i = 0; i < this.imageCount; ++i) {
            int size=reader.nextInt();
            position+=4;
            // With position 200 and size 500, the span covers 200 to 700 and the reader jumps to
            // 700.
            AnimationImageSpan image = new AnimationImageSpan(this,position,position+size);
            position+=size;
            reader.position = position;

            this.images.add(image);
        }

        // Drops the reader's data, so nothing can be read from it after this constructor.
        reader.data = null;
    }
}
