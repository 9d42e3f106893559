package game.data;

import java.util.HashMap;

/**
 * Loads from the Data/Mall.bin0 path under the base directory; when the reader's buffer is null,
 * every field stays at its default.
 */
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
        main.rbrs.DHeader reader = new main.rbrs.DHeader(new StringBuilder(String.valueOf(main.rbrs.OrgPlayerActivity.OrgPlayerActivity)).append("Data/Mall.bin0").toString());
        if (reader.DrawBitmap != null) {
            this.background = new ResourceName(reader);
            this.halfBodyImage = new ResourceName(reader);
                reader.DrawBitmap();
                reader.DrawBitmap();
                this.flowerLabelX = reader.DrawBitmap();
            this.flowerLabelY = reader.DrawBitmap();
                reader.DSystem();
                this.flowerLabelFontSize = reader.DrawBitmap();
            this.flowerIcon = new ResourceName(reader);
            this.flowerIconX = reader.DrawBitmap();
                reader.DrawBitmap();
            this.flowerCountX = reader.DrawBitmap();
            this.flowerCountY = reader.DrawBitmap();
            this.startButton = new ButtonPlacement(reader);
            this.endButton = new ButtonPlacement(reader);
            this.exitButton = new ButtonPlacement(reader);
            this.detailPanel = new ResourceName(reader);
            this.detailFirstButton = new ButtonPlacement(reader);
            this.detailSecondButton = new ButtonPlacement(reader);
                reader.DrawBitmap();
                reader.DrawBitmap();
                reader.DSystem();
                reader.DrawBitmap();
                reader.DrawBitmap();
                reader.DSystem();
            int count = reader.DrawBitmap();
            this.items = new MallItem[count];
            // Keys are the decimal string of each entry's id, so a duplicate key keeps only
            // the later entry in the map, while the array keeps both.
            this.itemsById = new HashMap();
            for (int i = 0; i < count; i++) {
                this.items[i] = new MallItem(reader);
                    this.itemsById.put(new StringBuilder(String.valueOf("")).append(this.items[i].id).toString(), this.items[i]);
            }
            this.updateMarker = reader.DrawBitmap();
            // The update block exists only when this value is positive.
            if (this.updateMarker > 0) {
                int entryUpdateCount = reader.DrawBitmap();
                for (int i2 = 0; i2 < entryUpdateCount; i2++) {
                    int id = reader.DrawBitmap();
                    boolean flag = reader.LDownTaskList();
                    reader.DSystem();
                    // An id with no matching entry is read and then ignored, so the stream stays
                    // aligned.
                    MallItem entry = this.itemsById.get(id + "");
                    if (entry != null) {
                        entry.updateFlag = flag;
                    }
                }
            }
            // Drops the buffer once parsing ends, so this reader cannot be reused.
            reader.DrawBitmap = null;
        }
    }
}
