package game.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从 huge.oge 读取并保存两组整数列表
 */
public class AppInfo {
    public List<Integer> firstIds;
    public List<Integer> secondIds;

    /**
     * Lists stay empty when the file is absent; otherwise read as a count followed by that many
     * ints, first list then second.
     */
    public AppInfo() {
        firstIds = new ArrayList<>();
        secondIds = new ArrayList<>();
        String key = main.rbrs.OrgPlayerActivity.OrgPlayerActivity + "huge.oge";
        if (new File(key).exists()) {
            main.rbrs.DHeader reader = new main.rbrs.DHeader(key, true);
            firstIds.clear();
            int size = reader.DrawBitmap();
            int i = 0;
            while (i < size) {
                firstIds.add(reader.DrawBitmap());
                i++;
            }
            secondIds.clear();
            int size2 = reader.DrawBitmap();
            int i2 = 0;
            while (i2 < size2) {
                secondIds.add(reader.DrawBitmap());
                i2++;
            }
        }
    }

    /** 保存信息 */
    public void save() {
        // Writes the same layout the constructor reads, so the order of the two lists must match
        // it.
        String key = main.rbrs.OrgPlayerActivity.OrgPlayerActivity + "huge.oge";
        ArrayList<Object> data = new ArrayList<>();
        main.rbrs.DHeader.DEvent(firstIds.size(), data);
        for (Integer intValue : firstIds) {
            main.rbrs.DHeader.DEvent(intValue.intValue(), data);
        }
        main.rbrs.DHeader.DEvent(secondIds.size(), data);
        for (Integer intValue2 : secondIds) {
            main.rbrs.DHeader.DEvent(intValue2.intValue(), data);
        }
        // Data is passed through this call before being written to the file.
        main.rbrs.OrgPlayerActivity.SPUtils.XAnim.DEvent(data);
        main.rbrs.DHeader.DEvent(key, data);
    }
}
