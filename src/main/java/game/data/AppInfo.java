package game.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从 huge.oge 读取并保存两组整数列表
 */
public class AppInfo {
    public List<Integer> LDownTaskList;
    public List<Integer> DEvent_2;

    /**
     * Lists stay empty when the file is absent; otherwise read as a count followed by that many
     * ints, first list then second.
     */
    public AppInfo() {
        LDownTaskList = new ArrayList<>();
        DEvent_2 = new ArrayList<>();
        String key = main.rbrs.OrgPlayerActivity.OrgPlayerActivity + "huge.oge";
        if (new File(key).exists()) {
            main.rbrs.DHeader reader = new main.rbrs.DHeader(key, true);
            LDownTaskList.clear();
            int size = reader.DrawBitmap();
            int i = 0;
            while (i < size) {
                LDownTaskList.add(reader.DrawBitmap());
                i++;
            }
            DEvent_2.clear();
            int size2 = reader.DrawBitmap();
            int i2 = 0;
            while (i2 < size2) {
                DEvent_2.add(reader.DrawBitmap());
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
        main.rbrs.DHeader.DEvent(LDownTaskList.size(), data);
        for (Integer intValue : LDownTaskList) {
            main.rbrs.DHeader.DEvent(intValue.intValue(), data);
        }
        main.rbrs.DHeader.DEvent(DEvent_2.size(), data);
        for (Integer intValue2 : DEvent_2) {
            main.rbrs.DHeader.DEvent(intValue2.intValue(), data);
        }
        // Data is passed through this call before being written to the file.
        main.rbrs.OrgPlayerActivity.SPUtils.XAnim.DEvent(data);
        main.rbrs.DHeader.DEvent(key, data);
    }

    public void DEvent() {
        save();
    }
}
