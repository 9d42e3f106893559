package game.interpreter;

public class Make_view extends DEvent {

    public final MupReceiver DEvent;

    public Make_view(MupReceiver bag) {
        this.DEvent = bag;
    }

    @Override
    public boolean LDownTaskList() {

        game.data.AppInfo app = main.rbrs.OrgPlayerActivity.SPUtils.XSTitle;

        int id = Integer.valueOf(DEvent.DEvent.LDownTaskList[0]);

        // Adds the id only when it is not already in the list, so the list has no duplicates.
        // DEvent() on XSTitle is still called when nothing was added.
        if (app.DEvent_2.indexOf(id) <= -1) {
            app.DEvent_2.add(id);
        }

        main.rbrs.OrgPlayerActivity.SPUtils.XSTitle.DEvent();

        return false;
    }
}
