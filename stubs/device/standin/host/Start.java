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
        Device d = new Device().open(true);
        System.out.println("launcher: loaded=" + d.waitLoaded());
        d.pressGroupButton();
        System.out.println("pressed start: player=" + d.pressStart());
        d.waitFor(() -> d.scene() instanceof game.scene.DGameDataRe && d.screen().contains("Exit"), 20000);
        System.out.println(d.screen());
        d.tap(480, 223);
        d.frames(120);
        System.out.println(d.screen());
        d.close();
    }
}
