/*
 * Plays up to the first text choice, which must offer two options, and taps the second option
 * after 15 frames. That branch must run: the study message appears and variable 0 becomes 1. The
 * later If must take its else path, so the garden text is never shown.
 */
package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import meltera.rt.SpriteButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class ChoiceTest {
    @Test
    public void theTappedTextChoiceRunsItsBranchAndTheIfTakesTheElse() throws Exception {
        Device d = Play.newGame();
        try {
            Play.until(d, () -> Play.stage().choiceMenu.active);
            List<SpriteButton> options = Play.stage().choiceMenu.items;
            assertEquals(2, options.size());
            d.frames(15);
            d.tap(options.get(1));
            assertTrue(d.waitFor(() -> Play.shows("你来到了书房"), 5000));
            assertEquals(1, Play.v(0));
            Play.until(d, () -> Play.shows("书房里很安静"));
            assertFalse(Play.shows("花园"));
        } finally {
            d.close();
        }
    }
}
