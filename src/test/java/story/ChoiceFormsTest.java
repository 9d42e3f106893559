package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import meltera.rt.SpriteButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

/** Choice lists in forms the sample story does not use, run as a sub-script of the main game. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceFormsTest {
    @Test
    public void aListWithoutLayoutHeaderWaitsAndRectangleConditionsHideTheirOptions() throws Exception {
        Device d = Play.newGame();
        try {
            // Each option's 207 sets variable 20, to 1 for the first option and 2 for the second,
            // so v(20) tells which branch ran.
            Play.run(
                // no "ORGTEXT|" header: the whole array is the list, with no countdown
                Play.c(1010, 0, "甲", "乙"), Play.c(108, 1), Play.c(207, 2, "20", "0", "0", "1"),
                Play.c(108, 1), Play.c(207, 2, "20", "0", "0", "2"), Play.c(102, 0),
                // an option shown only while the pointer is down in the rectangle x|y|w|h
                Play.c(1010, 0, "ORGTEXT|2", "1", "0", "0", "0", "", "", "200", "16", "留下", "", "点这里", "MO,0,0|0|10|10,0,0"),
                Play.c(108, 1), Play.c(108, 1), Play.c(102, 0),
                // the same condition on a picture-button menu's choice
                Play.c(1011, 0, "2", "1", "0", "0", "0", "", "", "200", "16", "0", "", "330", "20", "", "0",
                    "好呀", "", "", "不要", "MO,0,0|0|10|10,0,0", ""),
                Play.c(108, 1), Play.c(108, 1), Play.c(102, 0));
            assertTrue(d.waitFor(() -> Play.stage().choiceMenu.active && d.screen().contains("乙"), 5000));
            d.frames(15);
            // With no countdown the list waits, so nothing is taken on its own.
            assertEquals("nothing taken yet", 0, Play.v(20));
            d.tap(480, 480); // the first message below takes the first tap
            d.tap((SpriteButton) Play.stage().choiceMenu.items.get(0));
            // The first option was tapped, so variable 20 is 1.
            assertTrue(d.waitFor(() -> Play.v(20) == 1, 5000));

            assertTrue(d.waitFor(() -> Play.stage().choiceMenu.active && d.screen().contains("留下"), 5000));
            // The pointer is not down inside 0|0|10|10, so the conditional option is hidden.
            assertFalse(d.screen().contains("点这里"));
            d.frames(15);
            // Taking the remaining option moves the script on to the picture-button menu.
            d.tap((SpriteButton) Play.stage().choiceMenu.items.get(0));

            assertTrue(d.waitFor(() -> Play.stage().choiceMenu.active && d.screen().contains("好呀"), 5000));
            // The same rectangle condition hides 不要 in this menu too.
            assertFalse(d.screen().contains("不要"));
        } finally {
            d.close();
        }
    }
}
