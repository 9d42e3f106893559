/*
 * Drives the in-game variable editor from start to finish under Robolectric. openEditor taps the
 * floating menu's second button and builds the activity from the intent the player activity
 * started. cell renders one row of the editor's list through its adapter, and enter clicks a cell,
 * types into the adapter's input field and confirms the dialog. The test first expects the editor
 * to close with a toast while no variable is set. It then sets variable 4 by command 207, edits it
 * through the dialog, and checks the cell text, the stored value and the cell's colour.
 */
package shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.orange.alone2020.R;

import game.scene.GameScene;

import main.test.opalyer.ValueAdapter;
import main.test.opalyer.VarEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.Device;
import standin.host.ShopTour;

@RunWith(RobolectricTestRunner.class)
public class VarEditorTest {
    /** 数值修改 in the floating menu: the editor the player starts. */
    static ActivityController<VarEditorActivity> openEditor(Device d) {
        // Waits up to 5000 ms for the scene to become a GameScene before the started activity is
        // read.
        d.tap(ShopTour.openMenu(d).menuButtons[1]);
        assertTrue(d.waitFor(() -> d.scene() instanceof GameScene, 5000));
        // setup() runs create, start and resume before returning, so the activity can already be
        // finishing when the caller gets it, which the first check in the test relies on.
        return Robolectric.buildActivity(VarEditorActivity.class, shadowOf(d.player.get()).getNextStartedActivity()).setup();
    }

    static TextView cell(ActivityController<VarEditorActivity> editor, int row, int column) {
        ListView list = editor.get().findViewById(R.id.list_view);
        int[] ids = {R.id.editor_tv0, R.id.editor_tv1, R.id.editor_tv2, R.id.editor_tv3};
        // getView is called with no view to reuse, so each call renders a row from the adapter's
        // current data; ids maps columns 0 to 3 to the row's four text views.
        return list.getAdapter().getView(row, null, list).findViewById(ids[column]);
    }

    static void enter(Device d, ActivityController<VarEditorActivity> editor, TextView cell, String text) {
        cell.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView list = editor.get().findViewById(R.id.list_view);
        ((ValueAdapter) list.getAdapter()).input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the device so that callers can check Play.variable right after this returns.
        d.idle();
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void editorListsTheNonZeroVariablesEditsThemAndMarksTheChangedOnes() {
        Device d = Play.newGame();
        try {
            ActivityController<VarEditorActivity> editor = openEditor(d); // no variable set yet
            // With no variable set, the editor finishes itself during setup and shows the toast
            // checked next.
            assertTrue(editor.get().isFinishing());
            assertEquals("暂无数值，请先进行游戏", ShadowToast.getTextOfLatestToast());

            Play.command(207, "4", "0", "0", "7"); // variable 4 (shown as 0005) = 7
            assertTrue(d.waitFor(() -> Play.variable(4) == 7, 5000));
            editor = openEditor(d);
            TextView cell = cell(editor, 0, 0);
            // Variable index 4 appears as [0005] after two leading spaces, and column 1 of the
            // same row stays empty.
            assertEquals("  [0005]=7", cell.getText().toString());
            assertEquals("", cell(editor, 0, 1).getText().toString());
            // A non-numeric entry is rejected with a toast, and the variable keeps its value of 7.
            enter(d, editor, cell, "x7");
            assertEquals("输入无效", ShadowToast.getTextOfLatestToast());
            assertEquals(7, Play.variable(4));
            enter(d, editor, cell, "42");
            assertEquals(42, Play.variable(4));
            assertEquals("  [0005]=42", cell.getText().toString());
            // A value changed in this editor session is shown in the text_commit colour.
            assertEquals(color(R.color.text_commit), cell.getCurrentTextColor());
            // Destroys this editor so that the next openEditor builds a new activity.
            editor.pause().stop().destroy();

            Play.command(207, "4", "0", "0", "9");
            assertTrue(d.waitFor(() -> Play.variable(4) == 9, 5000));
            editor = openEditor(d);
            assertEquals("  [0005]=9", cell(editor, 0, 0).getText().toString());
            // After the game itself changed the variable, the reopened editor shows the new value
            // in text_high, not text_commit.
            assertEquals(color(R.color.text_high), cell(editor, 0, 0).getCurrentTextColor());
        } finally {
            d.close();
        }
    }
}
