package game.data;

public class GameHeader
{
	public String guid;
	public int dataVersion;
	public int gameWidth;
	public int gameHeight;
	public int gameVersion;

	/**
	 * Parses one record and then copies three values into shared static fields, so building it
	 * changes global state.
	 */
	public GameHeader(main.rbrs.DHeader reader) {
		reader.DEvent();
		dataVersion = reader.DrawBitmap();
		gameWidth = reader.DrawBitmap();
		gameHeight = reader.DrawBitmap();
		reader.DrawBitmap();
		reader.DrawBitmap();
		guid = reader.DSystem();
		reader.DSystem();
		gameVersion = reader.DrawBitmap();
		reader.DrawBitmap();
		reader.DrawBitmap();

		main.rbrs.OrgPlayerActivity.DrawBitmap = dataVersion;
		meltera.rt.DTitle.OrgPlayerActivity = gameWidth;
		meltera.rt.DTitle.DHeader = gameHeight;
	}
}
