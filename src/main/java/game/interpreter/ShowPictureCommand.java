/*
 * Shows a still picture in a numbered slot. It erases the animated picture with the same number,
 * releases any old bitmap, loads a new one from a Graphics path and records that path in the
 * sprite's tag. It then sets position, zoom, opacity and a script flag from the arguments, and
 * stores the resulting values in pictureHighlight under the slot number.
 */
package game.interpreter;

import java.util.Hashtable;

import main.rbrs.GameState;

public class ShowPictureCommand extends Command {
	public final CommandContext receiver;

	public ShowPictureCommand(CommandContext receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public boolean start() {
		meltera.rt.Sprite picture = GameState.stage.pictures[Integer.valueOf(this.receiver.record.args[0])];
		// A failure to erase the animated slot is printed and ignored, so the picture still loads.
		try {
			GameState.stage.animatedPictures.erase(Integer.valueOf(this.receiver.record.args[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((picture.bitmap != null) &&(!picture.bitmap.isRecycled())) {
			picture.releaseContent();
		}
		// Both branches replace the tag with a new Hashtable, which then holds only the loaded
		// path under "path".
		String url;
		// When argument 11 is "1" and argument 12 is given, the file name comes from a lookup by
		// argument 12 and loads from Graphics/Other/; otherwise argument 1 is a path under Graphics/.
		if ((this.receiver.record.args.length > 12) && (this.receiver.record.args[11].equals("1"))) {
			url ="Graphics/Other/"+game.canvas.MessageWindow.expandText( GameState.session.strings.stringAt(Integer.valueOf(this.receiver.record.args[12])), 0, this.receiver.record.code);
			picture.setBitmap(main.rbrs.BitmapUtils.loadBitmap(url));
			picture.tag = new Hashtable();
		} else {
			url = "Graphics/" + this.receiver.record.args[1];
			picture.setBitmap(main.rbrs.BitmapUtils.loadBitmap(url));
			picture.tag = new Hashtable();
		}
		((Hashtable) picture.tag).put("path", url);


		int x;
		int y;
		// When argument 2 is "1", arguments 3 and 4 are looked up through variables; otherwise they
		// are literal numbers.
		if (this.receiver.record.args[2].equals("1")) {
			x = GameState.session.variables.valueAt(Integer.valueOf(this.receiver.record.args[3]));
			y = GameState.session.variables.valueAt(Integer.valueOf(this.receiver.record.args[4]));
		} else {
			x = Integer.valueOf(this.receiver.record.args[3]);
			y = Integer.valueOf(this.receiver.record.args[4]);
		}
		picture.posX = x;
		picture.posY = y;

		picture.stopTweens();
		picture.changed = true;
		// Zoom is a percentage, so "50" halves the size.
		picture.scaleX = (Float.valueOf(this.receiver.record.args[5]) / 100.0F);
		picture.scaleY = (Float.valueOf(this.receiver.record.args[6]) / 100.0F);

		// Opacity 0–255 becomes 0–1 capped at 1, so "255" gives 1.0 and "510" also gives 1.0.
		float opacity = Float.valueOf(this.receiver.record.args[7]) / 255.0F;
		opacity =	opacity > 1.0F ? 1.0F : opacity;
		picture.alpha =	opacity;
		picture.scriptFlag = this.receiver.record.args[8].equals("1");
		picture.visible = true;

		// The values are read back from the sprite after all changes, so the stored values match
		// what is shown.
		GameState.stage.pictureHighlight.store(
				Integer.valueOf(this.receiver.record.args[0])
				,picture.posX
				, picture.posY
				, picture.alpha
				, picture.scaleX
				, picture.scaleY
				, picture.visible
				, picture.scriptFlag);
		return false;
	}
}
