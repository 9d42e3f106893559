/*
 * Plays to a message shown after a variable is set and records the story state. It pauses, waits
 * for the save files, and copies the root folder's files into target/homesave/sd. After resuming
 * it records the next message into seen.properties. It then runs two child JVMs, one for each
 * answer, and requires both to exit with 0.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.scene.TitleScene;
import game.scene.GameScene;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import main.box.data.AppGlobals;
import main.rbrs.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;
import standin.host.StoryTour.Story;
import standin.log.LogServer;

/**
 * The home save: pausing the player saves the game in the root folder; resuming goes on. The next
 * start is a new process on the same storage (the program keeps its state in statics, once per
 * process): a child JVM runs NextStart on a copy of the root folder, once for each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSaveTest {
    @Test
    public void pauseSavesResumeGoesOnAndTheNextStartContinuesOrRestarts() throws Exception {
        LogServer log = LogServer.install();
        Device d = Launch.toTitle();
        File kept = new File("target/homesave");
        Properties seen = new Properties();
        try {
            d.tap(((TitleScene) d.scene()).buttons[0]);
            // play to the first message after a variable is set
            for (int i = 0; i < 100 && !d.waitFor(() -> GameState.session.variables.valueAt(0) != 0 && d.screen().contains("message"), 300); i++)
                Story.act(d);
            assertTrue(d.scene() instanceof GameScene);
            assertTrue(main.rbrs.SoundPlayer.bgmPlayer.isPlaying());
            // This snapshot, taken before the pause, is what the continuing child start must
            // reproduce.
            seen.setProperty("story", NextStart.story());

            d.player.pause();
            assertFalse(main.rbrs.SoundPlayer.bgmPlayer.isPlaying());
            File save = new File(AppGlobals.rootPath + "homeSave.oge");
            // The save is complete only when homeSave.oge, its "m" companion and a non-empty "btc"
            // companion all exist; the wait is up to 10 s.
            assertTrue(d.waitFor(() -> save.exists() && new File(save + "m").exists() && new File(save + "btc").length() > 0, 10000));
            // The sd folder is created if needed and emptied, so files from an earlier run do not
            // reach the child's storage.
            new File(kept, "sd").mkdirs();
            for (File f : new File(kept, "sd").listFiles())
                f.delete();
            // Only plain files are copied; subfolders of the root folder are skipped.
            for (File f : new File(AppGlobals.rootPath).listFiles())
                if (f.isFile())
                    Files.copy(f.toPath(), new File(kept, "sd/" + f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);

            d.player.resume();
            // Resuming deletes the save file.
            assertFalse(save.exists());
            assertTrue(main.rbrs.SoundPlayer.bgmPlayer.isPlaying());
            seen.setProperty("next", NextStart.next(d));
            try (FileOutputStream out = new FileOutputStream(new File(kept, "seen.properties"))) {
                seen.store(out, null);
            }
        } finally {
            d.close();
            log.stop();
        }
        // Both children are started before either is awaited, so they run side by side. Both read
        // the same kept folder, and each writes its own log, named in the failure message.
        Process goOn = nextStart(kept, "continue"), over = nextStart(kept, "restart");
        assertEquals("see target/homesave/continue.log", 0, goOn.waitFor());
        assertEquals("see target/homesave/restart.log", 0, over.waitFor());
    }

    static Process nextStart(File kept, String answer) throws Exception {
        // The child uses the same java binary, classpath and JVM arguments as this one. It adds
        // the homesave and answer properties and runs JUnitCore on NextStart, which exits with 0
        // only when its tests pass.
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
        cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        cmd.addAll(List.of("-Dhomesave=" + kept.getAbsolutePath(), "-Danswer=" + answer, "org.junit.runner.JUnitCore", NextStart.class.getName()));
        // Standard error is merged into standard output, and both go to <answer>.log inside the
        // kept folder.
        return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(kept, answer + ".log")).start();
    }
}
