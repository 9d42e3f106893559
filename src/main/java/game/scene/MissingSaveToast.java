/*
 * Runnable that shows one fixed toast message through ToastHelper on the engine context.
 */
package game.scene;

import main.disanfang.ToastHelper;

public final class MissingSaveToast implements Runnable {
	@Override
	public void run() {
		ToastHelper.showToast(meltera.rt.EngineGlobals.context, "您读取的存档并没有包含在您当前的游戏数据中\n您需要更新一下章节内容");
	}
}
