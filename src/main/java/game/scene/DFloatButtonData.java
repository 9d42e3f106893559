package game.scene;

import android.app.AlertDialog;

import meltera.rt.LDownTaskList;

import weldavan.game.scene.DEvent;

import game.interpreter.Interpreter;

import java.io.File;

import main.box.data.DSystem;
import main.rbrs.DHeader;
import main.rbrs.OrgPlayerActivity;

public class DFloatButtonData extends DEvent {
	
	public meltera.rt.HotPath backgroundPath;
	
	public boolean pendingRelease;
	
	/**
	 * 初始化标题UI资源
	 */
	@Override
	public void DEvent() 
	{
		// Created only when absent, so a save restored later is applied to the shared objects
		// rather than to fresh ones.
		if (OrgPlayerActivity.GameLoadView == null) 
		{
			OrgPlayerActivity.GameLoadView = new Interpreter();
		}
		if (OrgPlayerActivity.CLihuiControl == null) 
		{
			OrgPlayerActivity.CLihuiControl = new game.canvas.OrgPlayerActivity();
		}
		DSystem.CLifeLine = false;
		// 检查主目录是否存在主菜单存档
		File file = new File(DSystem.DSystem + "homeSave.oge");
		// A leftover save means the previous session did not exit normally; the prompt is posted
		// to the UI thread, otherwise the scene goes straight to state 3.
		if (file.exists()) {
			((main.test.opalyer.OrgPlayerActivity) meltera.rt.DTitle.ADetailGindex).LDownTaskList_3.post(new XSCUI(this));
		} else {
			DSystem.Make_view = 3;
		}
	}

	/**
	 * 移除占用的资源
	 */
	@Override
	public void LDownTaskList() {
		try {
			backgroundPath.DHeader();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示处理
	 */
	@Override
	public void DrawBitmap() 
	{
		// Make_view drives this scene: 0 waits for the dialog, 1 resumes the save, 2 discards it,
		// and 3 or more leaves the scene.
		int state = DSystem.Make_view;
		if (state == 0)
		{
			return;
		}
		// 等待释放资源
		if (pendingRelease)
		{
			// Resources are released only once the drawing side reports it is ready; until then
			// each frame returns here.
			if (meltera.rt.OrgPlayerActivity.DrawBitmap)
			{
				LDownTaskList();
				pendingRelease = false;
			}
			return;
		}
		// 继续
		if (state == 1) 
		{	
			String savePath = DSystem.DSystem + "homeSave.oge";
			// 继续读取
			if (new File(savePath).exists())
			{
				// 读取上次游戏
				DHeader header = new DHeader(savePath, false);
				// The header is advanced twice before the shared objects read from it, so the read
				// order must match the order the save was written in.
				header.DSystem();
				header.DSystem();
				OrgPlayerActivity.GameLoadView.restore(header);
				OrgPlayerActivity.SPUtils.variables.readFrom(header);
				OrgPlayerActivity.SPUtils.strings.readFrom(header);
				OrgPlayerActivity.CLihuiControl.DEvent(header);
				
				// 读取背景设定
				OrgPlayerActivity.SPUtils.backlog.readFrom(header);
				OrgPlayerActivity.DEvent = header.DrawBitmap();
				
				try {
					boolean restore = header.LDownTaskList();
					// Any previous instance is disposed before it is replaced, so two never run at
					// once.
					if(OrgPlayerActivity.CLihuiControl.HotPath!=null)
					{
						OrgPlayerActivity.CLihuiControl.HotPath.DEvent();
						OrgPlayerActivity.CLihuiControl.HotPath = null;
					}
					if(restore){
						OrgPlayerActivity.CLihuiControl.HotPath = new game.canvas.DSystem(header, 0);
					}
				} catch (Exception e1) {
				}
				
				
				try {
					// 读取截图设定
					OrgPlayerActivity.CLihuiControl.GetUrl=new HotPath();
					OrgPlayerActivity.CLihuiControl.GetUrl.LDownTaskList_3=header.LDownTaskList();
				} catch (Exception e) {
				}

				// 清除
				header.DrawBitmap=null;
				
				try {
					OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(savePath+"m");
				} catch (Exception e) {
				}
				
				LDownTaskList.DrawBitmap(savePath);
			}
			
			// 清除存档
			DHeader.DEvent(new File(DSystem.DSystem+"homeSave.oge"));
			
			DSystem.XAnim = false;
			meltera.rt.DTitle.GameLoadView = new XBitmap();
			DSystem.Make_view = 3;
		}
		else
		// 重新开始
		if(state==2)
		{
			// 清除存档
			DHeader.DEvent(new File(DSystem.DSystem+"homeSave.oge"));
			DSystem.XAnim = false;
			DSystem.Make_view = 3;

		}else
		{
			// 暂停游戏
			if(OrgPlayerActivity.HotPath.system.skipTitleScreen)
			{
				// 清除所有CG立绘
				try {
					for(game.canvas.XSTitle cg:OrgPlayerActivity.CLihuiControl.XAnim)
					{
						cg.Make_view();
					}
				} catch (Exception e) {
				}
				// 刷新缓存
				OrgPlayerActivity.GameLoadView.startLabel(OrgPlayerActivity.HotPath.system.startEventId);
				meltera.rt.DTitle.GameLoadView = new XBitmap();
			}else
			{
				meltera.rt.DTitle.GameLoadView = new DGameDataRe(true);
			}
		}
		
	}

	public final void DSystem() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(meltera.rt.DTitle.ADetailGindex);
		dialog.setMessage("系统检测到您上次游戏异常退出，是否接着上次的地方开始呢？");
		dialog.setTitle("提示");
		dialog.setPositiveButton("继续上次游戏", new DTitle(this));
		dialog.setNegativeButton("我要重新开始", new XAnim(this));
		dialog.setCancelable(false).create().show();
	}

}
