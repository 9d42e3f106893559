package game.data;

public class StoryEvent {
    public String name;
    public int id;
    public EventCommand[] commands;

    /**
     * Reads name, id, then count commands, each preceded by an int that is skipped.
     */
    public StoryEvent(main.rbrs.ByteReader reader) {
        this.name = reader.readString();
        this.id = reader.nextInt();
        // A count of zero gives an empty array; a negative count throws when the array is created.
        int commandCount = reader.nextInt();
        this.commands = new EventCommand[commandCount];
        for (int i = 0; i < commandCount; i++) {
            reader.nextInt();
            // Each command is preceded by one int that is read and dropped.
            this.commands[i] = new EventCommand(reader);
        }
    }
}
