/*
 * Opens the shop with command 214 and 10010 twice. The first time Data/MallNew.bin is in the pack,
 * giving NewMallScene; after that entry is removed and ShopState reloaded, the second time gives
 * MallScene. In each shop an item dearer than the flowers on hand fails and an affordable one
 * succeeds. A success lowers the count in memory and in flower.oge and sets that item's variable.
 * buy checks the result picture against an asset and closes it.
 */
package shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.scene.NewMallScene;
import game.scene.AbstractShopScene;
import game.scene.GameScene;
import game.scene.MallScene;
import game.scene.ShopState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /** Taps an item's buy button; returns once the result picture is up and closes it. */
    static void buy(Device d, AbstractShopScene shop, int item, String picture) throws Exception {
        // The result dialog is polled for, compared with the expected asset, then closed by a tap
        // at (480, 270) and polled until it is gone.
        d.tap(shop.buyButtons[item]);
        assertTrue(d.waitFor(() -> shop.resultDialog != null, 5000));
        assertTrue(picture, Play.shows(shop.resultDialog.bitmap, picture));
        d.tap(480, 270);
        assertTrue(d.waitFor(() -> shop.resultDialog == null, 5000));
    }

    @Test
    public void code10010OpensTheShopOfThePackAndItemsAreBoughtForFlowers() throws Exception {
        Device d = Play.newGame();
        try {
            // Data/MallNew.bin is in the pack: the second shop.
            Play.command(214, "10010");
            assertTrue(d.waitFor(() -> d.scene() instanceof NewMallScene, 5000));
            NewMallScene shop = (NewMallScene) d.scene();
            // A tap inside item 0's picture, 150 by 60 from its corner, opens its details.
            d.tap(shop.itemImages[0].posX + 150, shop.itemImages[0].posY + 60); // the item's picture
            assertTrue(d.waitFor(() -> shop.detailShown && shop.totalPriceLabel != null, 5000)); // details with the total
            // The details start at a quantity of 1.
            assertEquals(1, shop.quantity);
            d.tap(480, 270);
            assertTrue(d.waitFor(() -> !shop.detailShown, 5000));
            buy(d, shop, 1, "system/other/buyfail.png"); // 30 flowers of 10
            assertEquals(10, Play.flowers());
            // The failed buy leaves v22 at 0.
            assertEquals(0, Play.variable(22));
            buy(d, shop, 0, "system/other/buysuess.png"); // 2 flowers
            assertEquals(8, Play.flowers());
            assertEquals(8, Play.keptFlowers());
            // Buying item 0 for 2 flowers leaves 10 - 2 = 8 and sets v21 to 1.
            assertEquals(1, Play.variable(21));
            d.tap(shop.exitButton);
            assertTrue(d.waitFor(() -> d.scene() instanceof GameScene, 5000));

            // A pack with Data/Mall.bin alone: the first shop.
            main.rbrs.GameState.packEntries.remove("data/mallnew.bin");
            // After the lower-case MallNew key is removed, the cached shop is cleared before load
            // reads the pack again, so the next 10010 picks from the changed pack.
            ShopState.newMall = null;
            ShopState.load();
            Play.command(214, "10010");
            assertTrue(d.waitFor(() -> d.scene() instanceof MallScene, 5000));
            MallScene first = (MallScene) d.scene();
            buy(d, first, 1, "system/other/buyfail.png"); // 50 flowers of 8
            assertEquals(8, Play.flowers());
            buy(d, first, 0, "system/other/buysuess.png"); // 3 flowers
            assertEquals(5, Play.flowers());
            // 8 - 3 = 5 flowers; item 0 sets v11, and the failed item 1 leaves v12 at 0.
            assertEquals(5, Play.keptFlowers());
            assertEquals(1, Play.variable(11));
            assertEquals(0, Play.variable(12));
            d.tap(first.exitButton);
            assertTrue(d.waitFor(() -> d.scene() instanceof GameScene, 5000));
        } finally {
            d.close();
        }
    }
}
