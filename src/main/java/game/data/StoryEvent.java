package game.data;

public class StoryEvent {
    public String name;
    public int id;
    public EventCommand[] commands;

    /**
     * Reads name, version, then count controls, each preceded by an int that is skipped.
     */
    public StoryEvent(main.rbrs.DHeader reader) {
        this.name = reader.DSystem();
        this.id = reader.DrawBitmap();
        int commandCount = reader.DrawBitmap();
        this.commands = new EventCommand[commandCount];
        for (int i = 0; i < commandCount; i++) {
            reader.DrawBitmap();
            this.commands[i] = new EventCommand(reader);
        }
    }
}
