package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.interpreter.Interpreter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

/** Picture commands in their shorter forms, run as sub-scripts of the main game. */
@RunWith(RobolectricTestRunner.class)
public class PictureFormsTest {
    @Test
    public void shorterPictureCommandsShowTheirPictureByArgumentOne() throws Exception {
        Device d = Play.newGame();
        try {
            // twelve arguments, argument 11 "1" but no argument 12 to look the name up by
            Interpreter picture = Play.run(Play.c(400, 0, "5", "Other/star.png", "0", "10", "10", "100", "100", "255", "0", "0", "0", "1"));
            // The stage is read only once the sub-script has finished.
            assertTrue(d.waitFor(() -> picture.finished, 5000));
            // "Graphics/" is put in front of argument 1 to make the path.
            assertEquals("Graphics/Other/star.png", ((java.util.Map<?, ?>) Play.stage().pictures[5].tag).get("path"));

            // an animated picture with no frame groups (argument 14) shows its first picture
            Interpreter animation = Play.run(Play.c(406, 0, "3", "Other/blink.ani", "0", "10", "10", "100", "100", "255", "0"));
            assertTrue(d.waitFor(() -> animation.finished, 5000));
            meltera.rt.AnimatedSprite anim = Play.stage().animatedPictures.slots[3];
            assertEquals("Graphics/Other/blink.ani", anim.animationSet.resourceName);
            // With no frame groups given, the animation set has no tracks.
            assertTrue(anim.animationSet.tracks.isEmpty());
        } finally {
            d.close();
        }
    }
}
