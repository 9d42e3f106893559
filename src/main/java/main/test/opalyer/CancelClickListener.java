/*
 * Singleton dialog button handler that closes the shared exit dialog held by OrgPlayerActivity and
 * leaves the game running.
 */
package main.test.opalyer;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
  public static final CancelClickListener INSTANCE = new CancelClickListener();

  @Override public final void onClick(DialogInterface dialog, int which) {
    OrgPlayerActivity.exitDialog.dismiss();
  }

  private CancelClickListener() {
  }
}
