/*
 * Singleton dialog button handler that ends the game through OrgPlayerActivity.exitGame, which
 * waits half a second and then exits the process.
 */
package main.test.opalyer;

import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener
{
    public final static ExitClickListener INSTANCE = new ExitClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        OrgPlayerActivity.exitGame();
    }

    private ExitClickListener() {}
}
