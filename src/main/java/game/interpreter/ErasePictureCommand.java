/*
 * Clears the picture slot named by args[0]: it frees the slot's bitmap, drops its animated entry,
 * hides it, forgets its stored path and resets its highlight record, and it never pauses the
 * interpreter.
 */
package game.interpreter;

import java.util.Hashtable;

import main.rbrs.GameState;

public class ErasePictureCommand extends Command {
	public final CommandContext receiver;

	public ErasePictureCommand(CommandContext receiver) {
		this.receiver = receiver;
	}

	@Override
	public boolean start() {
		meltera.rt.Sprite picture = GameState.stage.pictures[Integer.valueOf(this.receiver.record.args[0])];
		if ((picture.bitmap != null) &&(!picture.bitmap.isRecycled())) {
			picture.releaseContent();
		}
		// A failure while erasing the animated entry is only logged, so hiding the picture and
		// resetting its highlight still run.
		try {
			GameState.stage.animatedPictures.erase(Integer.valueOf(this.receiver.record.args[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}

		picture.visible = false;
		if ((picture.tag != null) && (((Hashtable) picture.tag).get("path") != null)) {
			((Hashtable) picture.tag).remove("path");
		}

		GameState.stage.pictureHighlight.store(
				Integer.valueOf(this.receiver.record.args[0])
				,-999
				,-999
				,1.0F
				,1.0F
				,1.0F
				,false
				,false);

		return false;
	}
}
