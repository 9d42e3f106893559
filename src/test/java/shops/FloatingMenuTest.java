/*
 * Drives the floating menu in the main game: its four items, a flower recharge through the test
 * pay service answered both unpaid and paid, the join-group item starting an outside activity, and
 * the return item. It then starts a recharge from a custom screen's call_pay button to check that
 * the recharge knows where it came from and goes back there. recharge holds the steps shared by
 * both recharge attempts.
 */
package shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import game.scene.FlowerRechargeScene;
import game.scene.FloatingMenuScene;
import game.scene.GameScene;
import game.scene.CustomScreenScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.host.Device;
import standin.host.ShopTour;
import standin.pay.PayService;

@RunWith(RobolectricTestRunner.class)
public class FloatingMenuTest {
    /** Opens the recharge from the floating menu and taps its buy button. */
    static void recharge(Device d) {
        // Item 0 of the floating menu opens the recharge, and opened this way fromCustom is false.
        d.tap(ShopTour.openMenu(d).menuButtons[0]);
        assertTrue(d.waitFor(() -> d.scene() instanceof FlowerRechargeScene, 5000));
        assertFalse(((FlowerRechargeScene) d.scene()).fromCustom);
        // The buy button asks the pay service, and either answer ends back in the game scene.
        d.tap(((FlowerRechargeScene) d.scene()).buyButton);
        assertTrue(d.waitFor(() -> d.scene() instanceof GameScene, 5000));
        d.idle();
    }

    @Test
    public void floatingMenuRechargesJoinsTheGroupAndGoesBack() throws Exception {
        Device d = Play.newGame();
        try {
            FloatingMenuScene menu = ShopTour.openMenu(d);
            assertEquals(List.of("充值鲜花", "数值修改", "加入我们", "返回游戏"), menu.menuItems);
            d.tap(menu.returnButton);
            assertTrue(d.waitFor(() -> d.scene() instanceof GameScene, 5000));

            // Unpaid: the count stays at the 10 a new game starts with.
            recharge(d); // the billing service answers unpaid
            assertEquals("支付未完成，鲜花未变", ShadowToast.getTextOfLatestToast());
            assertEquals(10, Play.flowers());
            // From here the pay service answers paid; the finally block sets it back so later
            // tests start unpaid.
            PayService.answerPaid(true);
            recharge(d);
            assertEquals("充值成功，获得 60 朵鲜花", ShadowToast.getTextOfLatestToast());
            // 10 + 60 = 70, both in memory and in flower.oge.
            assertEquals(70, Play.flowers());
            assertEquals(70, Play.keptFlowers());

            d.tap(ShopTour.openMenu(d).menuButtons[2]);
            assertTrue(d.waitFor(() -> d.scene() instanceof GameScene, 5000));
            // The join item returns to the game scene and starts an activity, whose data URI is
            // checked by its prefix.
            assertTrue(shadowOf(d.player.get()).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
            d.tap(ShopTour.openMenu(d).menuButtons[3]);
            assertTrue(d.waitFor(() -> d.scene() instanceof GameScene, 5000));

            // call_pay on a custom screen: the recharge goes back to that screen.
            Play.command(214, "0");
            assertTrue(d.waitFor(() -> d.scene() instanceof CustomScreenScene, 5000));
            d.frames(20); // the screen takes presses from its 15th frame
            meltera.rt.SpriteButton pay = null;
            // Finds the button whose item commands include a 107 command with call_pay; if several
            // match, the last one found is kept.
            for (Object b : ((CustomScreenScene) d.scene()).buttons.toArray())
                for (game.data.EventCommand c : ((game.data.CustomScreenItem) ((meltera.rt.SpriteButton) b).tag).commands)
                    if (c.code == 107 && c.args[0].equals("call_pay"))
                        pay = (meltera.rt.SpriteButton) b;
            d.tap(pay);
            assertTrue(d.waitFor(() -> d.scene() instanceof FlowerRechargeScene, 5000));
            // Opened from the custom screen, the recharge has fromCustom set, and its back button
            // returns to that screen.
            assertTrue(((FlowerRechargeScene) d.scene()).fromCustom);
            d.tap(((FlowerRechargeScene) d.scene()).backButton);
            assertTrue(d.waitFor(() -> d.scene() instanceof CustomScreenScene, 5000));
            // Backing out bought nothing, so the count stays at 70.
            assertEquals(70, Play.flowers());
        } finally {
            PayService.answerPaid(false);
            d.close();
        }
    }
}
