/*
 * Polls a list of sprite buttons each frame while active and ends on the first click that is not
 * swallowed. On that click it plays the system click sound, records the button's index in
 * selectedIndex and calls stop(), which clears active and releases the items. isDone reports the
 * end, and selectedIndex starts at -1.
 */
package game.canvas;

import java.util.ArrayList;
import java.util.List;

public abstract class ButtonList {
    public boolean active = false;
    public List items = new ArrayList<>();
    public int selectedIndex = -1;
    public boolean ignoreNextClick = false;
    public boolean persistent;

    public void stop() {
        active = false;
        clearItems();
    }

    public void update() {
        if (active) {
            for (meltera.rt.SpriteButton item : (List<meltera.rt.SpriteButton>) items) {
                if (item != null) {
                    item.updateSelected();
                    // A press on an item during a long press sets ignoreNextClick. The next click
                    // is then swallowed instead of being taken.
                    if (item.background.isPixelTouched() && meltera.rt.InputState.longPress) {
                        ignoreNextClick = true;
                    }

                    if (item.isClicked()) {
                        if (ignoreNextClick) {
                            ignoreNextClick = false;
                            // A swallowed click returns without recording a selection, so the list
                            // stays active for the next click.
                            return;
                        }

                        main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
                        selectedIndex = item.index;
                        stop();
                        return;
                    }
                }
            }
        }
    }

    public boolean isDone() {
        return !active;
    }

    public void clearItems() {
        for (meltera.rt.SpriteButton item : (List<meltera.rt.SpriteButton>) items) {
            // Every element must be non-null here, while update skips null entries.
            item.release();
        }

        items.clear();
    }
}
