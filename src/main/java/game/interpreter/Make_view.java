package game.interpreter;

public class Make_view extends DEvent {

    public final MupReceiver DEvent;

    public Make_view(MupReceiver bag) {
        this.DEvent = bag;
    }

    @Override
    public boolean LDownTaskList() {

        game.data.UnlockLists app = main.rbrs.OrgPlayerActivity.SPUtils.unlocks;

        int id = Integer.valueOf(DEvent.DEvent.args[0]);

        // Adds the id only when it is not already in the list, so the list has no duplicates.
        // DEvent() on unlocks is still called when nothing was added.
        if (app.unlockedBgmIds.indexOf(id) <= -1) {
            app.unlockedBgmIds.add(id);
        }

        main.rbrs.OrgPlayerActivity.SPUtils.unlocks.saveToFile();

        return false;
    }
}
