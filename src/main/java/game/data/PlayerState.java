package game.data;

public class PlayerState {
    public String bgmPath;

    public String bgsPath;
    public VariableTable variables;
    public VariableTable extendedVariables;
    public boolean skipMode;
    public boolean autoPlay;
    public int bgmVolume;
    public int seVolume;
    public int voiceVolume;
    public int bgsVolume;
    public StringTable strings;
    public MessageBacklog backlog;
    public UnlockLists unlocks;

    /**
     * Builds defaults; constructing it also reads the save file through UnlockLists.
     */
    public PlayerState() {
        this.bgmPath = "";
        this.bgsPath = "";
        this.variables = new VariableTable();
        this.extendedVariables = new VariableTable();
        this.skipMode = false;
        this.autoPlay = false;
        this.bgmVolume = 100;
        this.seVolume = 70;
        this.voiceVolume = 70;
        this.bgsVolume = 100;
        this.strings = new StringTable();
        // Start and end points are preset to 100,70 and 70,100.
        this.backlog = new MessageBacklog();
        this.unlocks = new UnlockLists();
    }
}
