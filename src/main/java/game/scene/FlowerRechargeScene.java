/*
 * init() draws a translucent full-screen panel with the current balance and builds two flat-color
 * buttons, and update() polls those buttons each frame. When PayService.pay succeeds, PACK flowers
 * are added and the count is saved at once. Either payment outcome posts a toast through the
 * activity's UI handler and then leaves the scene. The back button or back key leaves without
 * paying. goBack() disposes the sprites and sets EngineGlobals.scene to a CustomScreenScene at
 * GameState.customScreenIndex or to a GameScene, chosen by fromCustom as read in init().
 */
package game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import meltera.rt.EngineGlobals;
import meltera.rt.SpriteButton;
import meltera.rt.Sprite;
import meltera.rt.EngineUtil;
import meltera.rt.ArgbColor;

import weldavan.game.scene.Scene;

import main.box.data.AppGlobals;

import standin.pay.PayService;

/**
 * Flower recharge: shows the flower balance and a buy button. The purchase goes to the billing
 * service; then the scene goes back to the custom screen or the game it was opened from.
 */
public class FlowerRechargeScene extends Scene {
    /** Flowers that one purchase adds. */
    public static final int PACK = 60;

    public boolean fromCustom;
    public Sprite panel;
    public SpriteButton buyButton, backButton;

    @Override
    public void init() {
        // Still the scene that opened this one: the floating menu, or a custom screen on call_pay.
        fromCustom = EngineGlobals.scene instanceof CustomScreenScene;
        int w = EngineGlobals.gameWidth, h = EngineGlobals.gameHeight;
        // Alpha 205 of 255 makes the black panel mostly, but not fully, opaque.
        panel = new Sprite(w, h, new ArgbColor(0, 0, 0, 205));
        panel.setLayer(9000);
        panel.drawChar("鲜花: " + AppGlobals.flowerCount + "    充值 " + PACK + " 朵", w / 4, h / 3,
                new ArgbColor(255, 255, 255), 31.0F, 0, null);
        panel.refreshBitmap(panel.bitmap);
        buyButton = makeButton("购买", new ArgbColor(255, 172, 40), new ArgbColor(255, 220, 150));
        buyButton.setX(w / 4);
        buyButton.setY(h / 2);
        backButton = makeButton("返回", new ArgbColor(120, 120, 120), new ArgbColor(200, 200, 200));
        backButton.setX(w / 2);
        backButton.setY(h / 2);
    }

    public final SpriteButton makeButton(String label, ArgbColor normal, ArgbColor pressed) {
        SpriteButton button = new SpriteButton(solidBitmap(normal), solidBitmap(pressed), label, null, false, false,
                main.rbrs.GameState.gameData.system.textEffectType, main.rbrs.GameState.gameData.system.textEffectColor);
        button.setLayer(9001);
        return button;
    }

    public final Bitmap solidBitmap(ArgbColor color) {
        // Each button is a 160x60 block filled with one color; the second bitmap passed to
        // SpriteButton uses the pressed color.
        Bitmap bitmap = EngineUtil.newBitmap(160, 60);
        new Canvas(bitmap).drawColor(color.toArgb());
        return bitmap;
    }

    @Override
    public void update() {
        // After dispose() has cleared the buttons there is nothing left to poll.
        if (buyButton == null) return;
        buyButton.updateSelected();
        backButton.updateSelected();
        if (buyButton.isClicked()) {
            String message;
            if (PayService.pay("flowers", PACK)) {
                // The balance grows only when pay() reports success, and it is saved straight away
                // so the recharge is stored before the scene leaves.
                AppGlobals.flowerCount += PACK;
                meltera.rt.EngineUtil.saveFlowerCount();
                message = "充值成功，获得 " + PACK + " 朵鲜花";
            } else {
                message = "支付未完成，鲜花未变";
            }
            ((main.test.opalyer.OrgPlayerActivity) EngineGlobals.context).uiHandler
                    .post(() -> main.disanfang.ToastHelper.showToast(EngineGlobals.context, message));
            // The lambda captures the message and the UI handler shows it later, so goBack() runs
            // without waiting for the toast.
            goBack();
        } else if (backButton.isClicked() || meltera.rt.InputState.backPressed) {
            // The flag is cleared so the same back press is not handled again by the scene that
            // comes next.
            meltera.rt.InputState.backPressed = false;
            goBack();
        }
    }

    public final void goBack() {
        dispose();
        EngineGlobals.scene = fromCustom ? new CustomScreenScene(main.rbrs.GameState.customScreenIndex) : new GameScene();
    }

    @Override
    public void dispose() {
        if (panel != null) panel.release();
        if (buyButton != null) buyButton.release();
        if (backButton != null) backButton.release();
        panel = null;
        buyButton = backButton = null;
    }
}
