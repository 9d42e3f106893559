package game.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import meltera.rt.DrawBitmap;
import meltera.rt.Make_view;

import weldavan.game.scene.DEvent;

import game.data.VariableOperation;

import main.box.data.AppGlobals;

public abstract class CheckApkUpdate extends DEvent {
	
	// 是否正在显示选项详情
	public boolean buttonsPending;
	public int DHeader;
	public DDownOverData[] HotPath;
	public int XSCUI, GameLoadView;
	
	// 购买结果提示、详情对话框
	public DDownOverData okData, DTitle_2;
	// 是否需要刷新选项
	public boolean loading;
	
	// 背景图形
	public DDownOverData XSCG;
	// 为真时直接退出场景
	public boolean hasBackground;
	public meltera.rt.HotPath DrawBitmap, ADetailGindex;
	
	public Bitmap OrgPlayerActivity_2;
	public DrawBitmap Make_view;
	public boolean dialogOpen;
	public meltera.rt.HotPath[] DFloatButtonData, CMovePic;
	public DrawBitmap[] CLifeLine;

	public meltera.rt.HotPath XAnim;
	
	public Make_view GetUrl;
	
	public int UpService;
	
	@Override
	public void DEvent() {
		DSystem_2 = main.rbrs.GameState.gameData.system.buttonStyles;
		GameLoadView = main.rbrs.GameState.gameData.system.textEffectType;
		GetUrl = main.rbrs.GameState.gameData.system.textEffectColor;
		loading = true;
		hasBackground = false;
		buttonsPending = false;
		dialogOpen = false;
		UpService = 1;
		
		XSTitle();
		HotPath();
	}
	
	public abstract void DrawBitmap(int i);
	public abstract void LDownTaskList(int i);
	
	public abstract void XSTitle();
	public abstract void XSCUI();
	
	public abstract void HotPath();
	public abstract void CLihuiControl();
	public abstract boolean DTitle();
	public abstract void DEvent(int index, int amount);
	
	/** 更新 */
	@Override
	public void DrawBitmap() {
		// Redraws every item once after entry or after the result dialog closes, then waits for
		// the next refresh request.
		if (loading)
		{
			if (XSCG != null) XSCG.DHeader();
			XSCUI();
			// 逐项绘制
			for (int i = 0; i < XSCUI; i++)
			{
				DrawBitmap(i);
				LDownTaskList(i);
			}
			loading = false;
		}
		
		boolean PressButton = false;
		
		if (Make_view != null)
		{
			Make_view.DrawBitmap();
			// 按钮点击
			if (meltera.rt.OrgPlayerActivity.DEvent || Make_view.LDownTaskList() || hasBackground)
			{
				meltera.rt.OrgPlayerActivity.DEvent = false;
				meltera.rt.OrgPlayerActivity.DrawBitmap = false;
				LDownTaskList();
				meltera.rt.DTitle.GameLoadView = new XBitmap();
				// 按钮按下
				PressButton = true;
			}
		}
		if (PressButton) return;
		
		// The detail view takes input before the result dialog, and the item list is only checked
		// when neither is open.
		if (buttonsPending) {
			XAnim();
			// 按钮点击
			if (meltera.rt.OrgPlayerActivity.DEvent || DTitle_2.HotPath())
			{
				meltera.rt.OrgPlayerActivity.DEvent = false;
				start();
			}
		}
		else if (dialogOpen)
		{
			// 按钮点击
			if (meltera.rt.OrgPlayerActivity.DEvent || okData.HotPath())
			{
				meltera.rt.OrgPlayerActivity.DEvent = false;
				dialogOpen = false;
				if (okData != null) { okData.DHeader(); okData = null; }
				// 刷新
				loading = true;
			}
		}
		else {
			if (DTitle()) return;
			// 按钮的选择
			if (HotPath != null)
			{
				for (int i = 0; i < HotPath.length; i++)
				{
					if (HotPath[i] == null) continue;
					// 点击了项
					if (HotPath[i].HotPath()) {
						DHeader = i;
						CLihuiControl();
						buttonsPending = true;
					}
				}
			}
		}
	}
	
	public game.data.ButtonStyle[] DSystem_2;
	public abstract void XAnim();
	
	/** 关闭详情 */
	public final void start()
	{
		this.buttonsPending = false;
		
		// 消除详情图
		if (DTitle_2 != null) {
			DTitle_2.DHeader();
			DTitle_2 = null;
		}
		if (XAnim != null) {
			XAnim.DHeader();
			XAnim = null;
		}
		Make_view();
		return;
	}
	
	public void showDialog(boolean success)
	{
		// 对话框材质
		Resources gRes = meltera.rt.DTitle.ADetailGindex.getResources();
		// 提示成功
		if (success) {	
			Bitmap bb = null;
			try (java.io.InputStream in = gRes.getAssets().open("system/other/buysuess.png")) {
				// A failed decode leaves a null bitmap, and the dialog is still built from it.
				bb =BitmapFactory.decodeStream(in);
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
			okData = new DDownOverData(bb);
		}
		// 提示失败
		else {
			Bitmap bb = null;
			try (java.io.InputStream in = gRes.getAssets().open("system/other/buyfail.png")) {
				bb =BitmapFactory.decodeStream(in);
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
			okData = new DDownOverData(bb);
		}
		// The dialog is centred on screen: a 400 wide image on a 960 wide screen lands at x 280.
		okData.UpService = (meltera.rt.DTitle.OrgPlayerActivity - okData.SText)/2;
		okData.XSCG = (meltera.rt.DTitle.DHeader - okData.SendFlower)/2;
		okData.LDownTaskList(8007);

		// 开启对话框
		dialogOpen = true;
	}
	
	// 余额足够时扣除并发放选中项，然后显示结果对话框
	public void DEvent(int price)
	{
		int index = DHeader;
		// The upper bound admits XSCUI itself, one past the last item.
		if (index >= 0 && index <= XSCUI) {
			int balance = AppGlobals.flowerCount;
			boolean success;
			// A balance equal to the price is enough, leaving zero.
			if (balance >= price) {
				AppGlobals.flowerCount = balance - price;
				// The item is granted before the result dialog opens, so a failure in the dialog
				// still leaves the purchase applied.
				DEvent(index, UpService);
				XSTitle.DEvent(DHeader, UpService);
				success = true;
			} else {
				success = false;
			}
			showDialog(success);
			// Resetting to -1 makes a repeated call do nothing until another item is selected.
			DHeader = -1;
		}
	}
	
	public void DEvent(VariableOperation[] entries, int loops) {
		// The whole entry list is applied loops times, so a +5 entry with loops 3 adds 15; null
		// entries apply nothing.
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
				// Operation codes other than 0 to 5 write the variable back unchanged.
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
					// Division by zero stores the zero operand instead of throwing; modulo below
					// does the same.
					if (entries[index].operand != 0) variableValue /= entries[index].operand; else variableValue = entries[index].operand;
					break;
				case 5:
					if (entries[index].operand != 0) variableValue %= entries[index].operand; else variableValue = entries[index].operand;
					break;
				}
				main.rbrs.GameState.session.variables.DEvent[entries[index].variableIndex] = variableValue;
			}
		}
	}
	
	@Override
	public void LDownTaskList() {
		if (ADetailGindex != null) {
			ADetailGindex.DHeader();
			ADetailGindex = null;
		}
		if (DrawBitmap != null) {
			DrawBitmap.DHeader();
			DrawBitmap = null;
		}
		if (Make_view != null) {
			Make_view.DEvent();
			Make_view = null;
		}
		if (OrgPlayerActivity_2 != null) {
			if (!OrgPlayerActivity_2.isRecycled()) OrgPlayerActivity_2.recycle();
			OrgPlayerActivity_2 = null;
		}
		// 背景
		if (XSCG != null) XSCG.DHeader();
		
		// Subclass cleanup runs after the shared images are released and before the detail view is
		// closed.
		this.DHeader();
		this.dialogOpen = false;
		if (okData != null) {
			okData.DHeader();
			okData = null;
		}
		start();
		OrgPlayerActivity();
	}
	
	public abstract void OrgPlayerActivity();
	public abstract void DHeader();
	
	public abstract void Make_view();
}
