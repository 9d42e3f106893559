/*
 * Base for shop scenes that sell entries for the flower balance in AppGlobals.flowerCount. init()
 * resets state and calls the subclass's createScene() and then createItems(). Each update() first
 * rebuilds the balance label and per-item labels and icons when refreshItems is set, then checks
 * for exit. It then handles one of three modes: the open detail panel, the open result dialog, or
 * the item list with its buy buttons. buy() charges for the selected entry, calls grantItem(),
 * records the purchase in ShopState and opens the result dialog. Dismissing that dialog sets
 * refreshItems, so labels and buttons show the new balance and purchase state.
 */
package game.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import meltera.rt.SpriteButton;
import meltera.rt.ArgbColor;

import weldavan.game.scene.Scene;

import game.data.VariableOperation;

import main.box.data.AppGlobals;

public abstract class AbstractShopScene extends Scene {
	
	// 是否正在显示选项详情
	public boolean detailShown;
	public int selectedIndex;
	public ShopSprite[] itemImages;
	public int itemCount, textEffect;
	
	// 购买结果提示、详情对话框
	public ShopSprite resultDialog, detailPanel;
	// 是否需要刷新选项
	public boolean refreshItems;
	
	// 剩余鲜花标签
	public ShopSprite balanceLabel;
	// 为真时直接退出场景
	public boolean exitRequested;
	public meltera.rt.Sprite background, extraLayer;
	
	public Bitmap flowerIcon;
	public SpriteButton exitButton;
	public boolean dialogOpen;
	public meltera.rt.Sprite[] priceLabels, itemIcons;
	public SpriteButton[] buyButtons;

	public meltera.rt.Sprite totalPriceLabel;
	
	public ArgbColor effectColor;
	
	public int quantity;
	
	@Override
	public void init() {
		// Style and text-effect settings are read before createScene(), because subclasses index
		// buttonStyles and draw text with these values while building the scene.
		buttonStyles = main.rbrs.GameState.gameData.system.buttonStyles;
		textEffect = main.rbrs.GameState.gameData.system.textEffectType;
		effectColor = main.rbrs.GameState.gameData.system.textEffectColor;
		// Starting true makes the first update() rebuild the balance label and per-item labels,
		// including the ones createScene() and createItems() already built.
		refreshItems = true;
		exitRequested = false;
		detailShown = false;
		dialogOpen = false;
		quantity = 1;
		
		createScene();
		createItems();
	}
	
	public abstract void createPriceLabel(int i);
	public abstract void createItemIcon(int i);
	
	public abstract void createScene();
	public abstract void createBalanceLabel();
	
	public abstract void createItems();
	public abstract void createDetailPanel();
	public abstract boolean updateBuyButtons();
	public abstract void grantItem(int index, int quantity);
	
	/** 更新 */
	@Override
	public void update() {
		if (refreshItems)
		{
			// The old balance label is released before createBalanceLabel() assigns a new one to
			// the same field.
			if (balanceLabel != null) balanceLabel.release();
			createBalanceLabel();
			// 逐项绘制
			for (int i = 0; i < itemCount; i++)
			{
				createPriceLabel(i);
				createItemIcon(i);
			}
			refreshItems = false;
		}
		
		boolean exited = false;
		
		if (exitButton != null)
		{
			exitButton.updateSelected();
			// 按钮点击
			if (meltera.rt.InputState.backPressed || exitButton.isClicked() || exitRequested)
			{
				// Both input flags are cleared so the same press is not read again by the
				// GameScene that replaces this scene.
				meltera.rt.InputState.backPressed = false;
				meltera.rt.InputState.touchDown = false;
				dispose();
				meltera.rt.EngineGlobals.scene = new GameScene();
				// 按钮按下
				exited = true;
			}
		}
		// After dispose() the scene's sprites are released, so nothing else may run for this scene
		// in this frame.
		if (exited) return;
		
		if (detailShown) {
			updateDetail();
			// 按钮点击
			if (meltera.rt.InputState.backPressed || detailPanel.consumeTap())
			{
				meltera.rt.InputState.backPressed = false;
				// closeDetail() releases the detail panel and the total-price label, then lets the
				// subclass free its own detail controls.
				closeDetail();
			}
		}
		else if (dialogOpen)
		{
			// 按钮点击
			if (meltera.rt.InputState.backPressed || resultDialog.consumeTap())
			{
				meltera.rt.InputState.backPressed = false;
				dialogOpen = false;
				// Dismissing the result dialog sets refreshItems, so the next update() redraws the
				// balance and each item's button or sold-out icon.
				if (resultDialog != null) { resultDialog.release(); resultDialog = null; }
				// 刷新
				refreshItems = true;
			}
		}
		else {
			// A handled buy button ends the frame, so an item tap in the same frame does not also
			// open a detail panel.
			if (updateBuyButtons()) return;
			// 按钮的选择
			if (itemImages != null)
			{
				for (int i = 0; i < itemImages.length; i++)
				{
					if (itemImages[i] == null) continue;
					// 点击了项
					if (itemImages[i].consumeTap()) {
						// The loop does not stop at the first tap, so if several items report a
						// tap in one frame, the last index stays selected.
						selectedIndex = i;
						createDetailPanel();
						detailShown = true;
					}
				}
			}
		}
	}
	
	public game.data.ButtonStyle[] buttonStyles;
	public abstract void updateDetail();
	
	/** 关闭详情 */
	public final void closeDetail()
	{
		detailShown = false;
		
		// 消除详情图
		if (detailPanel != null) {
			detailPanel.release();
			detailPanel = null;
		}
		if (totalPriceLabel != null) {
			totalPriceLabel.release();
			totalPriceLabel = null;
		}
		releaseDetailControls();
	}
	
	public void showResultDialog(boolean success)
	{
		// 对话框材质
		Resources resources = meltera.rt.EngineGlobals.context.getResources();
		// 提示成功
		if (success) {	
			Bitmap image = null;
			// The dialog image comes from the app's assets, and try-with-resources closes the
			// stream whether decoding succeeds or fails.
			try (java.io.InputStream in = resources.getAssets().open("system/other/buysuess.png")) {
				image =BitmapFactory.decodeStream(in);
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
			resultDialog = new ShopSprite(image);
		}
		// 提示失败
		else {
			Bitmap bb = null;
			try (java.io.InputStream in = resources.getAssets().open("system/other/buyfail.png")) {
				bb =BitmapFactory.decodeStream(in);
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
			resultDialog = new ShopSprite(bb);
		}
		// Centered on screen: a game width of 960 and a dialog 400 wide give posX 280.
		resultDialog.posX = (meltera.rt.EngineGlobals.gameWidth - resultDialog.width)/2;
		resultDialog.posY = (meltera.rt.EngineGlobals.gameHeight - resultDialog.height)/2;
		resultDialog.setLayer(8007);

		// 开启对话框
		dialogOpen = true;
	}
	
	// 余额足够时扣除并发放选中项，然后显示结果对话框
	public void buy(int price)
	{
		// The selection is read once and reset to -1 after the dialog opens. With -1 the range
		// test fails, so no further charge happens until a new selection is made.
		int index = selectedIndex;
		// The upper bound admits itemCount itself, one past the last item.
		if (index >= 0 && index <= itemCount) {
			int balance = AppGlobals.flowerCount;
			boolean success;
			// A balance equal to the price is enough and leaves 0. Otherwise nothing is deducted,
			// granted or recorded, and only the failure dialog is shown.
			if (balance >= price) {
				AppGlobals.flowerCount = balance - price;
				grantItem(index, quantity);
				ShopState.recordPurchase(selectedIndex, quantity);
				success = true;
			} else {
				success = false;
			}
			showResultDialog(success);
			selectedIndex = -1;
		}
	}
	
	/**
	 * Applies each entry's operation to session.variables in order and repeats the whole list
	 * loops times, so "add 5" with loops 3 adds 15. A null list or loops of 0 changes nothing, and
	 * division or remainder by a zero operand stores 0.
	 */
	public void applyOperations(VariableOperation[] entries, int loops) {
		for (int count = 0; count < loops; count++)
		{
			int index = 0;
			int limit = 0;
			if (entries != null)
			{
				limit = entries.length;
			}
			for (; index < limit; index++)
			{
				int variableValue = main.rbrs.GameState.session.variables.valueAt(entries[index].variableIndex);
				switch (entries[index].operation)
				{
				case 0:
					variableValue = entries[index].operand;
					break;
				case 1:
					variableValue += entries[index].operand;
					break;
				case 2:
					variableValue -= entries[index].operand;
					break;
				case 3:
					variableValue *= entries[index].operand;
					break;
				case 4:
					if (entries[index].operand != 0) variableValue /= entries[index].operand; else variableValue = entries[index].operand;
					break;
				case 5:
					if (entries[index].operand != 0) variableValue %= entries[index].operand; else variableValue = entries[index].operand;
					break;
				}
				main.rbrs.GameState.session.variables.values[entries[index].variableIndex] = variableValue;
			}
		}
	}
	
	@Override
	public void dispose() {
		// Shared sprites are released first, then the items, the result dialog and the detail
		// panel through closeDetail(), and last the subclass's extra controls.
		if (extraLayer != null) {
			extraLayer.release();
			extraLayer = null;
		}
		if (background != null) {
			background.release();
			background = null;
		}
		if (exitButton != null) {
			exitButton.release();
			exitButton = null;
		}
		if (flowerIcon != null) {
			if (!flowerIcon.isRecycled()) flowerIcon.recycle();
			flowerIcon = null;
		}
		// 剩余鲜花标签
		if (balanceLabel != null) balanceLabel.release();
		
		releaseItems();
		dialogOpen = false;
		if (resultDialog != null) {
			resultDialog.release();
			resultDialog = null;
		}
		closeDetail();
		releaseExtras();
	}
	
	public abstract void releaseExtras();
	public abstract void releaseItems();
	
	public abstract void releaseDetailControls();
}
