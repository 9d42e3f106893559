/*
 * Keeps a fixed table of 9999 numbered strings and serializes it through main.rbrs.ByteReader:
 * write emits a marker int followed by every slot, and read checks for that marker to decide
 * whether to read all slots or only the first 999.
 */
package game.data;

import java.util.List;

/** 字符串表 */
public class StringTable {
    /** 字符串数组 */
    public String[] strings;

    public StringTable() {
        strings = new String[9999];
    }

    public String getString(int index) {
        if (index < 0 || index >= strings.length) {
            // An index out of range returns a message string instead of throwing.
            return "字符串非法索引  " + index;
        }
        // Unset slots come back as "", so write never passes null.
        return strings[index] != null ? strings[index] : "";
    }

    public void write(List data) {
        final int magic = 2013122016;
        main.rbrs.ByteReader.appendInt(magic, data);
        for (int i = 0; i < strings.length; i++) {
            main.rbrs.ByteReader.appendString(getString(i), data);
        }
    }

    public void read(main.rbrs.ByteReader reader) {
        int maxIndex;
        int magic = reader.nextInt();
        if (magic == 2013122016) {
            maxIndex = strings.length;
        } else {
            maxIndex = 999;
        }
        // Without the marker, the four bytes just read belong to the first string, so the position
        // steps back before reading.
        if (magic != 2013122016) {
            reader.position -= 4;
        }
        for (int i = 0; i < maxIndex; i++) {
            strings[i] = reader.readString();
        }
    }

    public String stringAt(int index) {
        return getString(index);
    }

    public void appendTo(List data) {
        write(data);
    }

    public void readFrom(main.rbrs.ByteReader reader) {
        read(reader);
    }
}
