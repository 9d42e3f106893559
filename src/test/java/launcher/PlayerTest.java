/*
 * Checks the back key in the player. The first back shows the quit dialog with its title, and
 * cancel closes it while rendering goes on at the title. The second back shows the dialog again,
 * and confirm exits with status 0 under the exit trap.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import game.scene.TitleScene;

import main.test.opalyer.OrgPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Test
    public void backShowsTheQuitDialogCancelGoesOnConfirmExits() {
        Device d = Launch.toTitle();
        try {
            d.key(KeyEvent.KEYCODE_BACK);
            assertTrue(d.waitFor(() -> OrgPlayerActivity.exitDialog.isShowing(), 5000));
            assertEquals("是否退出游戏？", org.robolectric.Shadows.shadowOf(OrgPlayerActivity.exitDialog).getTitle().toString());
            OrgPlayerActivity.exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            d.idle();
            assertFalse(OrgPlayerActivity.exitDialog.isShowing());
            // The frame index is read before ten more frames run; a different value afterwards
            // shows the render thread kept going after the dialog closed.
            int frame = d.view.renderThread.frameIndex;
            d.frames(10);
            assertTrue(d.view.renderThread.frameIndex != frame && d.scene() instanceof TitleScene);

            d.key(KeyEvent.KEYCODE_BACK);
            assertTrue(d.waitFor(() -> OrgPlayerActivity.exitDialog.isShowing(), 5000));
            // With the trap set, confirm's exit throws a SecurityException that is caught here,
            // and the status is checked after the trap is released.
            Exit.trap();
            try {
                OrgPlayerActivity.exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                d.idle();
            } catch (SecurityException exited) {
            } finally {
                Exit.release();
            }
            assertEquals(Integer.valueOf(0), Exit.status);
        } finally {
            d.close();
        }
    }
}
