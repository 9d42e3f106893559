/*
 * Reads one HUD layer: a counted command list, then the layer position, a dropped string and a
 * counted list of HudItem records.
 */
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
	 * Each command is preceded by an int that is read and dropped.
	 */
	public HudLayer(main.rbrs.ByteReader reader) {
		this.items = new ArrayList<>();
		int count = reader.nextInt();
		this.commands = new EventCommand[count];

		int i;
		for(i = 0; i < count; ++i) {
			reader.nextInt();
			this.commands[i] = new EventCommand(reader);
		}

		this.x = reader.nextInt();
		this.y = reader.nextInt();
		reader.readString();
		// The command count variable is reused to hold the item count.
		count = reader.nextInt();

		for(i = 0; i < count; ++i) {
			this.items.add(new HudItem(reader));
		}

	}
}
