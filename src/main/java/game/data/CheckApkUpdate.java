package game.data;

public class CheckApkUpdate {
    public int DEvent;
    public int LDownTaskList;

    /**
     * Takes offset then length, so the call with two successive reads gets offset first.
     */
    public CheckApkUpdate(DGameDataRe reader, int LDownTaskList, int DEvent) {
        this.DEvent = DEvent;
        this.LDownTaskList = LDownTaskList;
    }
}
