package game.data;

import java.util.ArrayList;
import java.util.List;

public class HudLayer
{
	public int x;
	public int y;
	public List items;
	public EventCommand[] commands;

	/**
	 * Each control is preceded by an int that is read and dropped.
	 */
	public HudLayer(main.rbrs.DHeader reader) {
		this.items = new ArrayList<>();
		int count = reader.DrawBitmap();
		this.commands = new EventCommand[count];

		int i;
		for(i = 0; i < count; ++i) {
			reader.DrawBitmap();
			EventCommand command = new EventCommand(reader);
			this.commands[i] = command;
		}

		this.x = reader.DrawBitmap();
		this.y = reader.DrawBitmap();
		// This string is read and dropped between the two lists.
		reader.DSystem();
		count = reader.DrawBitmap();

		for(i = 0; i < count; ++i) {
			HudItem item = new HudItem(reader);
			this.items.add(item);
		}

	}
}
