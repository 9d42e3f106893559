package main.rbrs;

import java.util.Iterator;

import main.hot.LDownTaskList;

public class XSTitle {

	public int DrawBitmap;
	public int DEvent;
	public int LDownTaskList;
	

	public XSTitle(CLihuiControl arg0, int pos, int key, int amount) {
		boolean repeat = false;
		this.DrawBitmap = 0;
		this.DEvent = 0;
		this.LDownTaskList = 0;

		// Non-positive key or amount is raised to 1.
		this.DrawBitmap = key > 0 ? (int) key : 1;
		this.DEvent = amount > 0 ? (int) amount : 1;
		this.LDownTaskList = pos;
		if (OrgPlayerActivity.XAnim.DSystem_2.size() != 0) {
			Iterator itr = OrgPlayerActivity.XAnim.DSystem_2.iterator();

			while (itr.hasNext()) {
				LDownTaskList item = (LDownTaskList) itr.next();
				// Matching compares the clamped key, the one a new entry stores.
				if (item.LDownTaskList == this.DrawBitmap) {
					++item.DEvent;
					repeat = true;
					break;
				}	
			}
		}
		if (!repeat) {
			OrgPlayerActivity.XAnim.DSystem_2.add(new LDownTaskList(OrgPlayerActivity.XAnim, this.DrawBitmap, 1));
		}
		// Keeps the largest amount seen across all slots.
		if (this.DEvent > OrgPlayerActivity.XAnim.DEvent_2) {
			OrgPlayerActivity.XAnim.DEvent_2 = this.DEvent;
		}
	}
}
