package game.interpreter;

import java.util.Hashtable;

import main.rbrs.OrgPlayerActivity;

/**
 * Clears the image in the slot given by argument 0: releases the bitmap, drops the saved path and
 * sends default values.
 */
public class CLifeLine extends DEvent {
	public final MupReceiver DEvent;

	public CLifeLine(MupReceiver receiver) {
		this.DEvent = receiver;
	}

	@Override
	public boolean LDownTaskList() {
		meltera.rt.HotPath infos = OrgPlayerActivity.CLihuiControl.DrawBitmap_2[Integer.valueOf(this.DEvent.DEvent.args[0])];
		if ((infos.Make_view != null) &&(!infos.Make_view.isRecycled())) {
			infos.OrgPlayerActivity();
		}
		try {
			OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(Integer.valueOf(this.DEvent.DEvent.args[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The stored path is removed so this slot is not written with an image.
		infos.CMovePic = false;
		if ((infos.APopToastTip != null) && (((Hashtable) infos.APopToastTip).get("path") != null)) {
			((Hashtable) infos.APopToastTip).remove("path");
		}

		OrgPlayerActivity.CLihuiControl.CLifeLine.DEvent(
				Integer.valueOf(this.DEvent.DEvent.args[0])
				,-999
				,-999
				,1.0F
				,1.0F
				,1.0F
				,false
				,false);

		return false;
	}
}
