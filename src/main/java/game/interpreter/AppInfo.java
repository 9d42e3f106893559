package game.interpreter;

import java.util.Hashtable;

import main.rbrs.OrgPlayerActivity;

/**
 * Shows an image in the slot chosen by argument 0 and applies size, position, opacity and a flag
 * from arguments 1 to 12.
 */
public class AppInfo extends DEvent {
	public final MupReceiver DEvent;

	public AppInfo(MupReceiver receiver) {
		this.DEvent = receiver;
	}
	
	@Override
	public boolean LDownTaskList() {
		meltera.rt.HotPath infos = OrgPlayerActivity.CLihuiControl.DrawBitmap_2[Integer.valueOf(this.DEvent.DEvent.args[0])];
		try {
			OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(Integer.valueOf(this.DEvent.DEvent.args[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The old bitmap is released first if it is still live.
		if ((infos.Make_view != null) &&(!infos.Make_view.isRecycled())) {
			infos.OrgPlayerActivity();
		}
		String url = "";
		// When argument 11 is "1" and argument 12 is given, the file name comes from a lookup by
		// argument 12 and loads from Graphics/Other/; otherwise argument 1 is a path under Graphics/.
		if ((this.DEvent.DEvent.args.length > 12) && (this.DEvent.DEvent.args[11].equals("1"))) {
			url ="Graphics/Other/"+game.canvas.XSTitle.DEvent( OrgPlayerActivity.SPUtils.strings.stringAt(Integer.valueOf(this.DEvent.DEvent.args[12])), 0, this.DEvent.DEvent.code);
			infos.DSystem(main.rbrs.DSystem.DEvent(url));
			infos.APopToastTip = new Hashtable();
		} else {
			url = "Graphics/" + this.DEvent.DEvent.args[1];
			infos.DSystem(main.rbrs.DSystem.DEvent(url));
			infos.APopToastTip = new Hashtable();
		}
		((Hashtable) infos.APopToastTip).put("path", url);


		int w;
		int h;
		// When argument 2 is "1", arguments 3 and 4 are looked up through variables; otherwise they
		// are literal numbers.
		if (this.DEvent.DEvent.args[2].equals("1")) {
			w = OrgPlayerActivity.SPUtils.variables.valueAt(Integer.valueOf(this.DEvent.DEvent.args[3]));
			h = OrgPlayerActivity.SPUtils.variables.valueAt(Integer.valueOf(this.DEvent.DEvent.args[4]));
		} else {
			w = Integer.valueOf(this.DEvent.DEvent.args[3]);
			h = Integer.valueOf(this.DEvent.DEvent.args[4]);
		}
		infos.UpService = w;
		infos.XSCG = h;

		infos.LDownTaskList();
		infos.DSystem = true;
		// Arguments 5 and 6 are percentages: 150 becomes 1.5.
		infos.GetUrl = (Float.valueOf(this.DEvent.DEvent.args[5]) / 100.0F);
		infos.GameLoadView = (Float.valueOf(this.DEvent.DEvent.args[6]) / 100.0F);

		// Opacity runs from 0 to 255 and is capped at 1: 128 gives about 0.502, and 300 gives 1.0.
		float op = Float.valueOf(this.DEvent.DEvent.args[7]) / 255.0F;
		op =	op > 1.0F ? 1.0F : op;
		infos.HotPath =	op;
		infos.XSTitle = this.DEvent.DEvent.args[8].equals("1");
		infos.CMovePic = true;

		OrgPlayerActivity.CLihuiControl.CLifeLine.DEvent(
				Integer.valueOf(this.DEvent.DEvent.args[0])
				,infos.UpService
				, infos.XSCG
				, infos.HotPath
				, infos.GetUrl
				, infos.GameLoadView
				, infos.CMovePic
				, infos.XSTitle);
		return false;
	}
}
