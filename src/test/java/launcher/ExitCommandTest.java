/*
 * Checks that the Exit button on the story's custom screen ends the app with status 0. The test
 * starts a new game from the title, lets the story act until the custom screen shows a button at
 * 480,373, and waits out the frames before it takes taps. It then taps the button with System.exit
 * trapped.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.scene.TitleScene;
import game.scene.CustomScreenScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;
import standin.host.StoryTour.Story;
import standin.log.LogServer;

@RunWith(RobolectricTestRunner.class)
public class ExitCommandTest {
    @Test
    public void theExitCommandOfTheCustomScreenExits() throws Exception {
        LogServer log = LogServer.install();
        Device d = Launch.toTitle();
        try {
            d.tap(((TitleScene) d.scene()).buttons[0]);
            // the story opens its custom screen; the user taps its Exit button (the exit command)
            for (int i = 0; i < 300 && !d.waitFor(() -> d.scene() instanceof CustomScreenScene && d.screen().contains("at 480,373"), 300); i++)
                if (!(d.scene() instanceof CustomScreenScene))
                    Story.act(d);
            assertTrue(d.screen().contains("at 480,373"));
            d.frames(15); // the screen takes taps from its 15th frame on
            // The trap is set before the tap so the exit throws instead of ending the JVM, and it
            // is released in finally.
            Exit.trap();
            try {
                d.tap(480, 373);
                d.waitFor(() -> Exit.status != null, 5000);
            } finally {
                Exit.release();
            }
            assertEquals(Integer.valueOf(0), Exit.status);
        } finally {
            d.close();
            log.stop();
        }
    }
}
