package game.data;

/**
 * Reads its fields from the reader in stream order; the leading int and the second boolean are
 * consumed but not kept.
 */
public class TitleScreenData {
	public ButtonPlacement[] buttons;
	public ResourceName background;
	public SoundData bgm;
	public ResourceName introImage;
	public boolean hasIntro;

	public TitleScreenData(main.rbrs.DHeader reader){
		reader.DrawBitmap();
		hasIntro=reader.LDownTaskList();
		introImage = new ResourceName(reader);
		background = new ResourceName(reader);
		reader.LDownTaskList();
		bgm = new SoundData(reader);
		// Count prefix followed by that many DSystem records.
		int count = reader.DrawBitmap();
		buttons=new ButtonPlacement[count];
		for(int i=0;i<buttons.length;i++){
			buttons[i] = new ButtonPlacement(reader);
		}
	}
}
