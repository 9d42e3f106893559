/*
 * Parses Mall.bin0 from the game root into the shop screen layout and its item list. If the reader
 * has no data, nothing is read and every field keeps its default of null or zero. Items are kept
 * both as an array in stream order and in a map keyed by id. A trailing update section uses that
 * map to set update flags on items that already exist.
 */
package game.data;

import java.util.HashMap;

public class MallData {
    public int flowerLabelFontSize;
    public MallItem[] items;
    public HashMap<String, MallItem> itemsById;
    public int updateMarker;
    public int flowerLabelX;
    public int flowerLabelY;
    public ResourceName detailPanel;
    public ResourceName background;
    public ResourceName halfBodyImage;
    public ResourceName flowerIcon;
    public int flowerIconX;
    public int flowerCountX;
    public ButtonPlacement startButton;
    public ButtonPlacement endButton;
    public ButtonPlacement exitButton;
    public ButtonPlacement detailFirstButton;
    public ButtonPlacement detailSecondButton;
    public int flowerCountY;

    public MallData() {
        main.rbrs.ByteReader reader = new main.rbrs.ByteReader(main.rbrs.GameState.rootPath + "Data/Mall.bin0");
        if (reader.data != null) {
            this.background = new ResourceName(reader);
            this.halfBodyImage = new ResourceName(reader);
                reader.nextInt();
                reader.nextInt();
                this.flowerLabelX = reader.nextInt();
            this.flowerLabelY = reader.nextInt();
                reader.readString();
                this.flowerLabelFontSize = reader.nextInt();
            this.flowerIcon = new ResourceName(reader);
            this.flowerIconX = reader.nextInt();
                reader.nextInt();
            this.flowerCountX = reader.nextInt();
            this.flowerCountY = reader.nextInt();
            this.startButton = new ButtonPlacement(reader);
            this.endButton = new ButtonPlacement(reader);
            this.exitButton = new ButtonPlacement(reader);
            this.detailPanel = new ResourceName(reader);
            this.detailFirstButton = new ButtonPlacement(reader);
            this.detailSecondButton = new ButtonPlacement(reader);
                // These two ints, a string, two more ints and another string are read and dropped
                // to reach the item count.
                reader.nextInt();
                reader.nextInt();
                reader.readString();
                reader.nextInt();
                reader.nextInt();
                reader.readString();
            int count = reader.nextInt();
            this.items = new MallItem[count];
            // Keys are the decimal string of each entry's id, so a duplicate key keeps only
            // the later entry in the map, while the array keeps both.
            this.itemsById = new HashMap<>();
            for (int i = 0; i < count; i++) {
                this.items[i] = new MallItem(reader);
                    this.itemsById.put("" + this.items[i].id, this.items[i]);
            }
            // A marker of zero or less means that no update section is read.
            this.updateMarker = reader.nextInt();
            if (this.updateMarker > 0) {
                int entryUpdateCount = reader.nextInt();
                for (int i2 = 0; i2 < entryUpdateCount; i2++) {
                    int id = reader.nextInt();
                    boolean flag = reader.readBoolean();
                    reader.readString();
                    // An id with no matching item is still fully read, so later entries stay
                    // aligned; for example, an update for id 7 when there is no item 7 changes
                    // nothing.
                    MallItem entry = this.itemsById.get(id + "");
                    if (entry != null) {
                        entry.updateFlag = flag;
                    }
                }
            }
            // The buffer is cleared only in the branch where data was read.
            reader.data = null;
        }
    }
}
