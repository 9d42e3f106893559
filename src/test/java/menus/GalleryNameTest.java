/*
 * Unlocks CG 0 with command 308, renames its picture to a name without a dot, and opens the CG
 * gallery with command 214 and 10003.
 */
package menus;

import static org.junit.Assert.*;

import game.scene.CgGalleryScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class GalleryNameTest {
    @Test
    public void anUnlockedCgWhosePictureNameHasNoDotIsShownInTheGallery() {
        Device d = Menus.title();
        try {
            Menus.newGame(d);
            Menus.run(d, 308, "0"); // unlock CG 0
            main.rbrs.GameState.gameData.system.cgRoom.items[0].picture.name = "cg_one"; // no extension
            Menus.run(d, 214, "10003"); // the CG gallery
            // The gallery still builds two buttons with the dot-less name in place.
            assertEquals(2, Menus.at(d, CgGalleryScene.class).buttons.length);
        } finally {
            d.close();
        }
    }
}
