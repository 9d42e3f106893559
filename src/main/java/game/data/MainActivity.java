package game.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a rolling log of messages that can be saved to and restored from a list or a reader.
 */
public class MainActivity {
    public List<String> DEvent = new ArrayList<>();

    public void DEvent(String message) {
        if (DEvent == null) {
            DEvent = new ArrayList();
        }
        // Trims when the size exceeds 50, so the list holds at most 51 entries after an add.
        if (DEvent.size() > 50) {
            DEvent.remove(0);
        }
        DEvent.add(game.canvas.XSTitle.LDownTaskList(message));
    }

    public void DEvent(List list) {
        // Writes the count first so the reader overload can know how many strings follow.
        main.rbrs.DHeader.DEvent(DEvent.size(), list);
        for (String str : DEvent) {
            main.rbrs.DHeader.LDownTaskList(str, list);
        }
    }

    public void DEvent(main.rbrs.DHeader data_v) {
        // Replaces the contents rather than appending.
        DEvent.clear();
        int count = data_v.DrawBitmap();
        for (int i = 0; i < count; i++) {
            DEvent.add(data_v.DSystem());
        }
    }
}
