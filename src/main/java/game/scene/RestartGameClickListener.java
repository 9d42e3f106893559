package game.scene;

import android.content.DialogInterface;

import main.box.data.AppGlobals;

/**
 * Listener for the resume dialog's restart button: closes the dialog and sets the boot state
 * AppGlobals.resumeChoice to 2, so BootScene deletes the leftover save.
 */
public class RestartGameClickListener implements DialogInterface.OnClickListener {
	/**
	 * The scene argument is not stored; only the dialog and AppGlobals.resumeChoice are touched.
	 */
	public RestartGameClickListener(BootScene bootScene) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppGlobals.resumeChoice = 2;		
	}

}
