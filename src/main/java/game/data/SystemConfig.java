/*
 * Builds the game's system settings by reading one record field by field from a ByteReader, in the
 * exact order the data stores them. Several values are read and dropped only to move the reader
 * past them, and nested records such as the title screen, menus, rooms, message box and button
 * styles are each built from the same reader in turn. Three blocks depend on the static
 * GameState.dataVersion, so it must hold the data's version before construction. After reading,
 * the stored text effect mode is turned into a colour and a type.
 */
package game.data;

public class SystemConfig {
    public boolean skipTitleScreen;
    public int menuScreenIndex;
    public GameMenuData gameMenu;
    public int fontSize;
    public CgRoomData cgRoom;
    public String fontName;
    public ButtonStyle[] buttonStyles;
    public boolean showMenuButton;
    public int startEventId;
    public meltera.rt.ArgbColor uiTextColor;
    public MusicRoomData musicRoom;
    public meltera.rt.ArgbColor textColor;
    public SettingsScreenData settingsScreen;
    public SaveScreenData saveScreen;
    public int textEffect;
    public int textEffectType;
    public CustomScreenData[] customScreens;
    public BacklogScreenData backlogScreen;
    public MessageBoxData messageBox;
    public SoundData clickSound;
    public TitleScreenData titleScreen;
    public meltera.rt.ArgbColor textEffectColor;

      /**
       * Every read advances the shared reader, so removing or reordering any call, even one whose
       * value is discarded, shifts every later field.
       */
      public SystemConfig(main.rbrs.ByteReader reader) {
        reader.nextInt();
        fontName = reader.readString();
        fontSize = reader.nextInt();
        textColor = new meltera.rt.ArgbColor(reader.readString());
        uiTextColor = new meltera.rt.ArgbColor(reader.readString());
        // Below version 101 this field is absent and textEffect keeps its default 0, which later
        // leaves textEffectColor null and textEffectType 0.
        if (main.rbrs.GameState.dataVersion >= 101) {
            textEffect = reader.nextInt();
        }
        skipTitleScreen = reader.readBoolean();
        startEventId = reader.nextInt();

        reader.readBoolean();
        reader.nextInt();
          reader.nextInt();
          reader.readString();
          reader.readBoolean();
          reader.readString();

          reader.nextInt();
          reader.readBoolean();
        showMenuButton = reader.readBoolean();
        clickSound = new SoundData(reader);

        // Three resource names, each surrounded by ints, are parsed and discarded here to keep the
        // reader aligned.
        reader.nextInt();
        new ResourceName(reader);
          reader.nextInt();
          reader.nextInt();
          new ResourceName(reader);
          reader.nextInt();
          reader.nextInt();
          new ResourceName(reader);
          reader.nextInt();

        titleScreen = new TitleScreenData(reader);
        gameMenu = new GameMenuData(reader);
        cgRoom = new CgRoomData(reader);
        this.musicRoom = new MusicRoomData(reader);

        saveScreen = new SaveScreenData(reader);
        messageBox = new MessageBoxData(reader);
        backlogScreen = new BacklogScreenData(reader);
        settingsScreen = new SettingsScreenData(reader);
        // A count of 0 gives an empty array rather than null.
        int styleCount = reader.nextInt();
        this.buttonStyles = new ButtonStyle[styleCount];
        for (int i = 0; i < styleCount; i++) {
            this.buttonStyles[i] = new ButtonStyle(reader);
        }
        reader.readBoolean();
        // Below version 103 customScreens stays null and menuScreenIndex stays 0.
        if (main.rbrs.GameState.dataVersion >= 103) {
            customScreens = new CustomScreenData[reader.nextInt()];
            for (int j = 0; j < customScreens.length; j++) {
                customScreens[j] = new CustomScreenData(reader);
            }
            menuScreenIndex = reader.nextInt();
        }
        // Reset first so any mode other than 1 to 6, including 0, ends with no colour and type 0.
        textEffectColor = null;
        textEffectType = 0;

        // Modes 1 to 3 set textEffectType to 1 and modes 4 to 6 set it to 2, each trio pairing with the
        // colours (0,0,0), (125,125,125) and (255,255,255).
        if (textEffect == 1) {
            textEffectColor = new meltera.rt.ArgbColor(0, 0, 0);
            textEffectType = 1;
        } else if (textEffect == 2) {
            textEffectColor = new meltera.rt.ArgbColor(125, 125, 125);
            textEffectType = 1;
        } else if (textEffect == 3) {
            textEffectColor = new meltera.rt.ArgbColor(255, 255, 255);
            textEffectType = 1;
        } else if (textEffect == 4) {
            textEffectColor = new meltera.rt.ArgbColor(0, 0, 0);
            textEffectType = 2;
        } else if (textEffect == 5) {
            textEffectColor = new meltera.rt.ArgbColor(125, 125, 125);
            textEffectType = 2;
        } else if (textEffect == 6) {
            textEffectColor = new meltera.rt.ArgbColor(255, 255, 255);
            textEffectType = 2;
        }
        // From version 105 each block is an int length followed by that many bytes, so a length of
        // 4 skips four bytes.
        if (main.rbrs.GameState.dataVersion >= 105) {
            // two counted lists of length-prefixed blocks, read and dropped
            int n1 = reader.nextInt(); for (int i = 0; i < n1; i++) reader.nextBytes(reader.nextInt());
            int n2 = reader.nextInt(); for (int i = 0; i < n2; i++) reader.nextBytes(reader.nextInt());
        }
    }

}
