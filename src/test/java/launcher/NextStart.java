/*
 * Rebuilds the storage a later start would find, then answers the boot prompt. The test loads the
 * snapshot HomeSaveTest stored and copies the kept files into the app's root folder under external
 * storage. It launches to the player and waits for the prompt. Continue must restore the same
 * story, music and next message, and restart must reach the title. With either answer the save
 * file must be gone and no home save left pending.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;

import com.orange.alone2020.R;

import game.scene.TitleScene;
import game.scene.GameScene;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import main.box.data.AppGlobals;
import main.rbrs.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.host.Device;
import standin.host.StoryTour.Story;
import standin.log.LogServer;

/**
 * The next start after a home save, run by HomeSaveTest in a new JVM (a new process): the storage
 * holds the saved root folder (-Dhomesave); the user answers the boot prompt (-Danswer).
 */
@RunWith(RobolectricTestRunner.class)
public class NextStart {
    @Test
    public void bootPromptContinuesOrRestarts() throws Exception {
        File kept = new File(System.getProperty("homesave"));
        Properties seen = new Properties();
        // seen holds two entries: story, the state before the pause, and next, the message that
        // followed the resume.
        try (FileInputStream in = new FileInputStream(new File(kept, "seen.properties"))) {
            seen.load(in);
        }
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The folder is built from external storage, the root_path string and the app name, and is
        // filled before the player starts.
        File root = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.root_path) + "/" + app.getString(R.string.app_name));
        root.mkdirs();
        for (File f : new File(kept, "sd").listFiles())
            Files.copy(f.toPath(), new File(root, f.getName()).toPath());
        LogServer log = LogServer.install();
        Device d = Launch.toPlayer();
        try {
            // The wait is up to 20 s for a dialog that is actually showing, not just created.
            assertTrue(d.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000));
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("系统检测到您上次游戏异常退出，是否接着上次的地方开始呢？", org.robolectric.Shadows.shadowOf(prompt).getMessage().toString());
            File save = new File(AppGlobals.rootPath + "homeSave.oge");
            // The save file is still present while the prompt is open.
            assertTrue(save.exists());
            if (System.getProperty("answer").equals("continue")) {
                prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                assertTrue(d.waitFor(() -> d.scene() instanceof GameScene && d.screen().contains("message"), 20000));
                d.frames(10);
                // story() is compared only after the game shows a message and ten further frames
                // have run.
                assertEquals(seen.getProperty("story"), story());
                assertTrue(main.rbrs.SoundPlayer.bgmPlayer.isPlaying());
                // The continued game must bring the same next message that followed the resume in
                // HomeSaveTest.
                assertEquals(seen.getProperty("next"), next(d));
            } else {
                prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                assertTrue(d.waitFor(() -> d.scene() instanceof TitleScene && d.screen().contains("Exit"), 20000));
            }
            // With either answer the save file is removed and homeSavePending is cleared.
            assertFalse(save.exists());
            assertFalse(AppGlobals.homeSavePending);
        } finally {
            d.close();
            log.stop();
        }
    }

    /** The story goes on: the user's taps bring the next message of the first window. */
    static String next(Device d) {
        String[] now = GameState.stage.messageWindows[0].messageArgs;
        // The array references are compared, so the loop stops once messageArgs points to a
        // different array, or after 20 acts.
        for (int i = 0; i < 20 && GameState.stage.messageWindows[0].messageArgs == now; i++)
            Story.act(d);
        return String.join("|", GameState.stage.messageWindows[0].messageArgs);
    }

    /**
     * What the save keeps of the story: the first message window (the save format holds that one
     * only), the pictures, the variables that are set, and the BGM and BGS.
     */
    static String story() {
        game.canvas.Stage stage = GameState.stage;
        // An example result: message args A and B, picture 1 showing path P, variable 0 set to 5,
        // and sound files M and S give "A|B p1=P v0=5 sound=M,S".
        StringBuilder s = new StringBuilder(String.join("|", stage.messageWindows[0].messageArgs));
        for (int i = 0; i < stage.pictures.length; i++)
            if (stage.pictures[i].visible && stage.pictures[i].tag != null)
                s.append(" p").append(i).append('=').append(((java.util.Map<?, ?>) stage.pictures[i].tag).get("path"));
        int[] v = GameState.session.variables.values;
        for (int i = 0; i < v.length; i++)
            if (v[i] != 0)
                s.append(" v").append(i).append('=').append(v[i]);
        String[] t = GameState.session.strings.strings;
        for (int i = 0; i < t.length; i++)
            if (t[i] != null && !t[i].isEmpty())
                s.append(" t").append(i).append('=').append(t[i]);
        return s.append(" sound=").append(GameState.session.bgmPath).append(',').append(GameState.session.bgsPath).toString();
    }
}
