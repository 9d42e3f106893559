package game.scene;

import android.content.DialogInterface;

import main.box.data.AppGlobals;

/**
 * Dialog listener that closes the dialog and sets the shared resumeChoice flag to 2.
 */
public class RestartGameClickListener implements DialogInterface.OnClickListener {
	public RestartGameClickListener(BootScene bootScene) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppGlobals.resumeChoice = 2;		
	}

}
