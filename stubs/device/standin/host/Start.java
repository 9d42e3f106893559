/*
 * The start: runs the program in Robolectric, its host, from the launcher into the bundled game,
 * with standin.host.Device playing the device's and the user's part, and prints what the screen
 * shows at each step. Run it as the README says (mvn ... -Dtest=Start).
 */
package standin.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void play() {
        Device d = new Device();
        try {
            // The launcher, its group and start buttons, the player's quit dialog: ends at the title.
            LauncherTour.run(d);
            // Setting, CG and BGM from the title; a new game with save, backlog and load: ends at the title.
            MenuTour.run(d);
            // The whole story; at the custom screen: its +1 button, then the flower shop, the floating
            // menu, the recharge and the variable editor; then on to the end and the title.
            StoryTour.Story.visitShop = true;
            StoryTour.run(d);
        } finally {
            d.close();
        }
    }
}
