/*
 * Reads the title screen record from the reader: a skipped int, the intro flag, the intro and
 * background image names, a skipped flag, the background music, then a counted list of button
 * placements.
 */
package game.data;

public class TitleScreenData {
	public ButtonPlacement[] buttons;
	public ResourceName background;
	public SoundData bgm;
	public ResourceName introImage;
	public boolean hasIntro;

	public TitleScreenData(main.rbrs.ByteReader reader){
		reader.nextInt();
		hasIntro=reader.readBoolean();
		introImage = new ResourceName(reader);
		background = new ResourceName(reader);
		reader.readBoolean();
		bgm = new SoundData(reader);
		// Count prefix followed by that many ButtonPlacement records.
		int count = reader.nextInt();
		buttons=new ButtonPlacement[count];
		for(int i=0;i<buttons.length;i++){
			buttons[i] = new ButtonPlacement(reader);
		}
	}
}
