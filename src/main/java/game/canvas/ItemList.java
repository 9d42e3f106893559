package game.canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A selectable list that runs until one item reports a choice, then stops and records that item's
 * index.
 */
public abstract class ItemList {
    public boolean running = false;
    public List items = new ArrayList<>();
    public int selectedIndex = -1;
    public boolean pending = false;
    public boolean locked;

    public void stop() {
        running = false;
        clearItems();
    }

    public void update() {
        if (running) {
            for (meltera.rt.DrawBitmap item : (List<meltera.rt.DrawBitmap>) items) {
                if (item != null) {
                    item.DrawBitmap();
                    // A matching press while the global flag is set marks pending. The next choice
                    // is then swallowed instead of being taken.
                    if (item.DEvent.DSystem() && meltera.rt.OrgPlayerActivity.CLihuiControl) {
                        pending = true;
                    }

                    if (item.LDownTaskList()) {
                        if (pending) {
                            pending = false;
                            return;
                        }

                        main.rbrs.OrgPlayerActivity.HotPath.DSystem_2.DFloatButtonData.DEvent();
                        // selectedIndex keeps its old value, -1 at first, until an item is chosen.
                        selectedIndex = item.DHeader;
                        stop();
                        return;
                    }
                }
            }
        }
    }

    public boolean isIdle() {
        return !running;
    }

    public void clearItems() {
        // Items must not be null here, unlike in update, which skips nulls.
        for (meltera.rt.DrawBitmap item : (List<meltera.rt.DrawBitmap>) items) {
            item.DEvent();
        }

        items.clear();
    }
}
