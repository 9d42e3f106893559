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
        // Both paths start as empty strings, not null.
        this.bgmPath = "";
        this.bgsPath = "";
        this.variables = new VariableTable();
        this.extendedVariables = new VariableTable();
        this.skipMode = false;
        this.autoPlay = false;
        // Volumes start at 100 for BGM and BGS and at 70 for sound effects and voice.
        this.bgmVolume = 100;
        this.seVolume = 70;
        this.voiceVolume = 70;
        this.bgsVolume = 100;
        this.strings = new StringTable();
        this.backlog = new MessageBacklog();
        // UnlockLists reads huge.oge under GameState.rootPath, so rootPath must be set before a
        // PlayerState is built.
        this.unlocks = new UnlockLists();
    }
}
