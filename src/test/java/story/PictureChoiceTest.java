/*
 * Plays to the picture-button menu, expects two buttons, and taps the one whose index field is 1,
 * whatever its list position. The branch it runs shows 你选了按钮 and sets variable 1 to 20.
 */
package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import meltera.rt.SpriteButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class PictureChoiceTest {
    @Test
    public void theTappedPictureButtonRunsItsBranch() throws Exception {
        Device d = Play.newGame();
        try {
            Play.until(d, () -> Play.stage().pictureButtons.active);
            List<SpriteButton> buttons = Play.stage().pictureButtons.items;
            assertEquals(2, buttons.size());
            d.frames(15);
            d.tap(buttons.get(buttons.get(0).index == 1 ? 0 : 1));
            Play.until(d, () -> Play.shows("你选了按钮"));
            assertEquals(20, Play.v(1));
        } finally {
            d.close();
        }
    }
}
