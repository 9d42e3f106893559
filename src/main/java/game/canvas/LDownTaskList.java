package game.canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A selectable list that runs until one item reports a choice, then stops and records that item's
 * index.
 */
public abstract class LDownTaskList {
    public boolean Make_view = false;
    public List DSystem_2 = new ArrayList<>();
    public int DEvent_2 = -1;
    public boolean DrawBitmap = false;
    public boolean LDownTaskList_3;

    public void DEvent() {
        Make_view = false;
        LDownTaskList();
    }

    public void DSystem() {
        if (Make_view) {
            for (meltera.rt.DrawBitmap item : (List<meltera.rt.DrawBitmap>) DSystem_2) {
                if (item != null) {
                    item.DrawBitmap();
                    // A matching press while the global flag is set marks pending. The next choice
                    // is then swallowed instead of being taken.
                    if (item.DEvent.DSystem() && meltera.rt.OrgPlayerActivity.CLihuiControl) {
                        DrawBitmap = true;
                    }

                    if (item.LDownTaskList()) {
                        if (DrawBitmap) {
                            DrawBitmap = false;
                            return;
                        }

                        main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
                        // DEvent_2 keeps its old value, -1 at first, until an item is chosen.
                        DEvent_2 = item.DHeader;
                        DEvent();
                        return;
                    }
                }
            }
        }
    }

    public boolean DrawBitmap() {
        return !Make_view;
    }

    public void LDownTaskList() {
        // Items must not be null here, unlike in DSystem, which skips nulls.
        for (meltera.rt.DrawBitmap item : (List<meltera.rt.DrawBitmap>) DSystem_2) {
            item.DEvent();
        }

        DSystem_2.clear();
    }
}
