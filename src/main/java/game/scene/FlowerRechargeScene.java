package game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import meltera.rt.DTitle;
import meltera.rt.DrawBitmap;
import meltera.rt.HotPath;
import meltera.rt.LDownTaskList;
import meltera.rt.Make_view;

import weldavan.game.scene.DEvent;

import main.box.data.AppGlobals;

import standin.pay.PayService;

/**
 * Flower recharge: shows the flower balance and a buy button. The purchase goes to the billing
 * service; then the scene goes back to the custom screen or the game it was opened from.
 */
public class FlowerRechargeScene extends DEvent {
    /** Flowers that one purchase adds. */
    public static final int PACK = 60;

    public boolean fromCustom;
    public HotPath panel;
    public DrawBitmap buyButton, backButton;

    @Override
    public void DEvent() {
        // Still the scene that opened this one: the floating menu, or a custom screen on call_pay.
        fromCustom = DTitle.GameLoadView instanceof CustomScreenScene;
        int w = DTitle.OrgPlayerActivity, h = DTitle.DHeader;
        panel = new HotPath(w, h, new Make_view(0, 0, 0, 205));
        panel.LDownTaskList(9000);
        panel.DEvent("鲜花: " + AppGlobals.flowerCount + "    充值 " + PACK + " 朵", w / 4, h / 3,
                new Make_view(255, 255, 255), 31.0F, 0, null);
        panel.DEvent(panel.Make_view);
        buyButton = makeButton("购买", new Make_view(255, 172, 40), new Make_view(255, 220, 150));
        buyButton.DEvent(w / 4);
        buyButton.LDownTaskList(h / 2);
        backButton = makeButton("返回", new Make_view(120, 120, 120), new Make_view(200, 200, 200));
        backButton.DEvent(w / 2);
        backButton.LDownTaskList(h / 2);
    }

    public final DrawBitmap makeButton(String label, Make_view normal, Make_view pressed) {
        DrawBitmap button = new DrawBitmap(solidBitmap(normal), solidBitmap(pressed), label, null, false, false,
                main.rbrs.GameState.gameData.system.textEffectType, main.rbrs.GameState.gameData.system.textEffectColor);
        button.DrawBitmap(9001);
        return button;
    }

    public final Bitmap solidBitmap(Make_view color) {
        Bitmap bitmap = LDownTaskList.DEvent(160, 60);
        new Canvas(bitmap).drawColor(color.DEvent());
        return bitmap;
    }

    @Override
    public void DrawBitmap() {
        if (buyButton == null) return;
        buyButton.DrawBitmap();
        backButton.DrawBitmap();
        if (buyButton.LDownTaskList()) {
            String message;
            if (PayService.pay("flowers", PACK)) {
                AppGlobals.flowerCount += PACK;
                meltera.rt.LDownTaskList.LDownTaskList();
                message = "充值成功，获得 " + PACK + " 朵鲜花";
            } else {
                message = "支付未完成，鲜花未变";
            }
            ((main.test.opalyer.OrgPlayerActivity) DTitle.ADetailGindex).uiHandler
                    .post(() -> main.disanfang.ToastHelper.showToast(DTitle.ADetailGindex, message));
            goBack();
        } else if (backButton.LDownTaskList() || meltera.rt.OrgPlayerActivity.DEvent) {
            meltera.rt.OrgPlayerActivity.DEvent = false;
            goBack();
        }
    }

    public final void goBack() {
        LDownTaskList();
        DTitle.GameLoadView = fromCustom ? new CustomScreenScene(main.rbrs.GameState.customScreenIndex) : new GameScene();
    }

    @Override
    public void LDownTaskList() {
        if (panel != null) panel.DHeader();
        if (buyButton != null) buyButton.DEvent();
        if (backButton != null) backButton.DEvent();
        panel = null;
        buyButton = backButton = null;
    }
}
