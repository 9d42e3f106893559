/*
 * The start's tour of the floating menu, the flower recharge, the flower shop and the variable
 * editor, done the way a user would (taps on the screen, the editor's list and dialog). Before
 * and after: the main game, with its message shown. The shop is opened by a script command
 * (214 "10010") run by the program's own interpreter, as a story or custom screen would run it.
 */
package standin.host;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.orange.alone2020.R;

import game.scene.NewMallScene;
import game.scene.FlowerRechargeScene;
import game.scene.FloatingMenuScene;
import game.scene.GameScene;

import main.test.opalyer.VarEditorActivity;

import meltera.rt.EngineGlobals;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class ShopTour {
    public static void run(Device d) {
        System.out.println(d.screen());
        FloatingMenuScene menu = openMenu(d);
        System.out.println("tapped the floating-menu button (" + Device.button(main.rbrs.GameState.stage.floatingMenuButton)
                + "): items " + menu.menuItems + "\n" + d.screen());

        d.tap(menu.menuButtons[0]);
        d.waitFor(() -> d.scene() instanceof FlowerRechargeScene, 5000);
        System.out.println("tapped 充值鲜花:\n" + d.screen());
        d.tap(((FlowerRechargeScene) d.scene()).buyButton);
        d.waitFor(() -> d.scene() instanceof GameScene && ShadowToast.getTextOfLatestToast() != null, 5000);
        System.out.println("tapped 购买 (the billing service answers unpaid): message '" + ShadowToast.getTextOfLatestToast()
                + "', flowers " + main.box.data.AppGlobals.flowerCount + "\n" + d.screen());

        d.tap(openMenu(d).menuButtons[1]);
        d.waitFor(() -> d.scene() instanceof GameScene, 5000);
        Intent started = shadowOf(d.player.get()).getNextStartedActivity();
        ActivityController<VarEditorActivity> editor = Robolectric.buildActivity(VarEditorActivity.class, started).setup();
        ListView list = editor.get().findViewById(R.id.list_view);
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.editor_tv0);
        System.out.println("tapped 数值修改: the variable editor lists non-zero variables, first row: '" + first.getText() + "'");
        editor.pause().stop().destroy();

        d.tap(openMenu(d).menuButtons[2]);
        d.waitFor(() -> d.scene() instanceof GameScene, 5000);
        System.out.println("tapped 加入我们: opened " + shadowOf(d.player.get()).getNextStartedActivity().getData());
        d.tap(openMenu(d).menuButtons[3]);
        d.waitFor(() -> d.scene() instanceof GameScene, 5000);
        System.out.println("tapped 返回游戏:\n" + d.screen());
    }

    /** Pre: the flower shop (code 10010) just opened. Post: back in the main game. */
    public static void shop(Device d) {
        d.waitFor(() -> d.scene() instanceof NewMallScene, 5000);
        NewMallScene shop = (NewMallScene) d.scene();
        d.frames(3);
        System.out.println("script command 214 \"10010\" opened the flower shop (Data/MallNew.bin):\n" + d.screen());
        d.tap(shop.itemImages[0].posX + 150, shop.itemImages[0].posY + 60);
        d.waitFor(() -> shop.totalPriceLabel != null, 5000);
        System.out.println("tapped item 1: its details open" + (shop.detailShown ? ", with the total price" : " (missing)"));
        d.tap(480, 270);
        d.waitFor(() -> !shop.detailShown, 5000);
        buy(d, shop, 1);
        buy(d, shop, 0);
        d.tap(shop.exitButton);
        d.waitFor(() -> d.scene() instanceof GameScene, 5000);
        System.out.println("tapped the shop's Back:\n" + d.screen());
    }

    static void buy(Device d, NewMallScene shop, int item) {
        int before = main.box.data.AppGlobals.flowerCount;
        d.tap(shop.buyButtons[item]);
        d.waitFor(() -> shop.resultDialog != null, 5000);
        System.out.println("tapped the buy button of item " + (item + 1) + ": flowers " + before + " -> "
                + main.box.data.AppGlobals.flowerCount + (before == main.box.data.AppGlobals.flowerCount ? " (too few: failure picture)" : " (bought)"));
        d.tap(480, 270);
        d.waitFor(() -> shop.resultDialog == null, 5000);
    }

    /** Taps the main game's floating-menu button (below the menu button) and waits for the menu. */
    public static FloatingMenuScene openMenu(Device d) {
        d.tap(main.rbrs.GameState.stage.floatingMenuButton);
        d.waitFor(() -> d.scene() instanceof FloatingMenuScene, 5000);
        return (FloatingMenuScene) d.scene();
    }
}
