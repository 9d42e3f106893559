/*
 * Loads two lists of unlocked ids from huge.oge under GameState.rootPath when that file exists,
 * and leaves both lists empty otherwise. save() writes each list as a count followed by its ids,
 * then appends the session's extendedVariables. The constructor reads back only the two lists at
 * the start of the file.
 */
package game.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从 huge.oge 读取并保存两组整数列表
 */
public class UnlockLists {
    public List<Integer> unlockedCgIds;
    public List<Integer> unlockedBgmIds;

    public UnlockLists() {
        unlockedCgIds = new ArrayList<>();
        unlockedBgmIds = new ArrayList<>();
        String path = main.rbrs.GameState.rootPath + "huge.oge";
        if (new File(path).exists()) {
            main.rbrs.ByteReader reader = new main.rbrs.ByteReader(path, true);
            unlockedCgIds.clear();
            // For lists holding 3, 7 and 4, the ints read are 2, 3, 7, 1, 4.
            int cgCount = reader.nextInt();
            int i = 0;
            while (i < cgCount) {
                unlockedCgIds.add(reader.nextInt());
                i++;
            }
            unlockedBgmIds.clear();
            int bgmCount = reader.nextInt();
            int i2 = 0;
            while (i2 < bgmCount) {
                unlockedBgmIds.add(reader.nextInt());
                i2++;
            }
        }
    }

    /** 保存信息 */
    public void save() {
        String path = main.rbrs.GameState.rootPath + "huge.oge";
        ArrayList<Object> data = new ArrayList<>();
        main.rbrs.ByteReader.appendInt(unlockedCgIds.size(), data);
        for (Integer cgId : unlockedCgIds) {
            main.rbrs.ByteReader.appendInt(cgId.intValue(), data);
        }
        main.rbrs.ByteReader.appendInt(unlockedBgmIds.size(), data);
        for (Integer bgmId : unlockedBgmIds) {
            main.rbrs.ByteReader.appendInt(bgmId.intValue(), data);
        }
        // The extended variables are appended after the two lists before the data is written to
        // the file.
        main.rbrs.GameState.session.extendedVariables.appendTo(data);
        main.rbrs.ByteReader.writeFile(path, data);
    }

    /**
     * Delegates to save() and does no other work.
     */
    public void saveToFile() {
        save();
    }
}
