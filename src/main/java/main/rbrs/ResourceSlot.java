package main.rbrs;

import java.util.Iterator;

import main.hot.LDownTaskList;

public class ResourceSlot {

	public int key;
	public int amount;
	public int index;
	

	public ResourceSlot(CLihuiControl arg0, int pos, int key, int amount) {
		boolean repeat = false;
		this.key = 0;
		this.amount = 0;
		this.index = 0;

		// Non-positive key or amount is raised to 1.
		this.key = key > 0 ? (int) key : 1;
		this.amount = amount > 0 ? (int) amount : 1;
		this.index = pos;
		if (GameState.hotData.DSystem_2.size() != 0) {
			Iterator itr = GameState.hotData.DSystem_2.iterator();

			while (itr.hasNext()) {
				LDownTaskList item = (LDownTaskList) itr.next();
				// Matching compares the raw key argument, while a new entry stores the clamped
				// key, so a non-positive key never matches a stored entry.
				if (item.LDownTaskList == key) {
					++item.DEvent;
					repeat = true;
					break;
				}	
			}
		}
		if (!repeat) {
			GameState.hotData.DSystem_2.add(new LDownTaskList(GameState.hotData, this.key, 1));
		}
		// Keeps the largest amount seen across all slots.
		if (this.amount > GameState.hotData.DEvent_2) {
			GameState.hotData.DEvent_2 = this.amount;
		}
	}
}
