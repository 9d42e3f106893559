/*
 * Keeps a bounded list of backlog lines with their codes removed, and writes or reads that list as
 * a count followed by the strings.
 */
package game.data;

import java.util.ArrayList;
import java.util.List;

public class MessageBacklog {
    public List<String> lines = new ArrayList<>();

    public void addLine(String message) {
        if (lines == null) {
            lines = new ArrayList<>();
        }
        // The oldest line is removed only once the size is above 50, so the list holds at most 51
        // lines.
        if (lines.size() > 50) {
            lines.remove(0);
        }
        lines.add(game.canvas.MessageWindow.removeCodes(message));
    }

    public void appendTo(List list) {
        main.rbrs.ByteReader.appendInt(lines.size(), list);
        for (String str : lines) {
            main.rbrs.ByteReader.appendString(str, list);
        }
    }

    /**
     * The list is cleared first, so loading replaces the lines instead of adding to them.
     */
    public void readFrom(main.rbrs.ByteReader reader) {
        lines.clear();
        int count = reader.nextInt();
        for (int i = 0; i < count; i++) {
            lines.add(reader.readString());
        }
    }
}
