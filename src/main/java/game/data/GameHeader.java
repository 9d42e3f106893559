/*
 * Reads the header that follows a tag, keeps the data version, screen size, guid and game version,
 * and publishes the data version and screen size to global state for the parsing and rendering
 * that follow.
 */
package game.data;

public class GameHeader
{
	public String guid;
	public int dataVersion;
	public int gameWidth;
	public int gameHeight;
	public int gameVersion;

	public GameHeader(main.rbrs.ByteReader reader) {
		reader.readTag();
		dataVersion = reader.nextInt();
		gameWidth = reader.nextInt();
		gameHeight = reader.nextInt();
		reader.nextInt();
		reader.nextInt();
		guid = reader.readString();
		reader.readString();
		gameVersion = reader.nextInt();
		reader.nextInt();
		reader.nextInt();

		main.rbrs.GameState.dataVersion = dataVersion;
		meltera.rt.EngineGlobals.gameWidth = gameWidth;
		meltera.rt.EngineGlobals.gameHeight = gameHeight;
	}
}
