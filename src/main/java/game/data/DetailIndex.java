package game.data;

/**
 * Pairs an event id with a task list id; both fields are public and set only by the constructor.
 */
public class DetailIndex {
    public int eventId;
    public int taskListId;

    public DetailIndex(int eventId, int taskListId) {
        this.eventId = eventId;
        this.taskListId = taskListId;
    }
}
