/*
 * Handles the resume dialog's continue button by closing the dialog and setting resumeChoice to 1,
 * which BootScene.update acts on.
 */
package game.scene;

import android.content.DialogInterface;

import main.box.data.AppGlobals;

public class ContinueGameClickListener implements
        DialogInterface.OnClickListener {

    public ContinueGameClickListener(BootScene bootScene) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppGlobals.resumeChoice = 1;
    }
}
