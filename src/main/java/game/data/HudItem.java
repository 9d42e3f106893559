/*
 * Describes one HUD element: a kind, a position, an image given by name or by string-table index,
 * text and variable indices, and a text colour.
 */
package game.data;

public class HudItem {
    public int kind;
    public int x;
    public int y;
    public String imageName;
    public boolean imageFromStringTable;
    public int imageStringIndex;
    public int textStringIndex;
    public int variableIndex;
    public meltera.rt.ArgbColor textColor;

    /**
     * The default item sits at the origin, has an empty image name and uses white text.
     */
    public HudItem() {
        this.kind = 0;
        this.x = 0;
        this.y = 0;
        this.imageName = "";
        this.imageFromStringTable = false;
        this.imageStringIndex = 0;
        this.textStringIndex = 0;
        this.variableIndex = 0;
        this.textColor = new meltera.rt.ArgbColor(255, 255, 255);
    }

    /**
     * Fields are read in declaration order, ending with a colour string that ArgbColor parses.
     */
    public HudItem(main.rbrs.ByteReader reader) {
        this.kind = reader.nextInt();
        this.x = reader.nextInt();
        this.y = reader.nextInt();
        this.imageName = reader.readString();
        this.imageFromStringTable = reader.readBoolean();
        this.imageStringIndex = reader.nextInt();
        this.textStringIndex = reader.nextInt();
        this.variableIndex = reader.nextInt();
        this.textColor = new meltera.rt.ArgbColor(reader.readString());
    }
}
