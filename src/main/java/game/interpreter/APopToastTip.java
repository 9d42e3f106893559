package game.interpreter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import main.rbrs.DHeader;
import main.rbrs.OrgPlayerActivity;

/**
 * Runs a list of script commands one at a time, with an optional nested stack (XSTitle) that runs
 * first until it finishes.
 */
public class APopToastTip {

	public APopToastTip(){
		Log.d("\u521d\u59cb\u5316\u903b\u8f91\u5904\u7406\u5668","\u7f29\u8fdb\u5806\u6808\u521d\u59cb\u5316");
	}

	/**场景命令数组  */
	public game.data.EventCommand[] Make_view = null;
	/**当前脚本指令索引    */
	public int DSystem = -1;
	/**当前在执行的命令   */
	public DEvent DEvent=null;
	/**子栈   */
	public APopToastTip XSTitle = null;

	/**当前事件执行完毕  */
	public boolean DrawBitmap = true;
	/**
	 * When true, finishing does not call DrawBitmap(), so the scene is not reset.
	 */
	public boolean CLihuiControl = false;

	/**命令记录栈   */
	public List LDownTaskList=new ArrayList();

	public int DHeader_2;
	public String OrgPlayerActivity_2 = "";

	public void DEvent(game.data.EventCommand[] controls) {
		this.DSystem = -1;
		this.LDownTaskList.clear();
		this.DEvent = null;
		this.DrawBitmap = false;
		this.Make_view = controls;
	}


	public void LDownTaskList(int index) {
		this.DEvent = null;
		// Stored one below the target because DSystem() increments before reading; jumping to 5
		// leaves 4 and runs command 5 next.
		this.DSystem = index-1;
		if(this.DSystem>=this.Make_view.length){
			this.DrawBitmap = true;
			this.DEvent = null;
		}
	}

	/**
	 * Advances to the next command and runs its start step; returns true only when that command
	 * asks to pause this frame.
	 */
	public boolean DSystem() {
		this.DSystem++;

		// With no command array the stack is marked finished.
		if (this.Make_view == null) {
			this.DrawBitmap = true;
			this.DEvent = null;
		} else {
			if(this.DSystem>=this.Make_view.length){
				this.DrawBitmap=true;
				this.DEvent = null;
				return false;
			}
			boolean r = true;
			try{
				game.data.EventCommand info = this.Make_view[this.DSystem];
				this.DEvent = new LDownTaskList().DEvent(info, this);
				if (this.DEvent == null) {
					r = false;
				}else {
					r = this.DEvent.LDownTaskList();
				}
				if (!r) {
					return false;
				}
				return true;

			}catch(Exception e){
				e.printStackTrace();
				return false;
			}

		}
		return false;
	}

	/**
	 * Per-frame update: stops while certain scenes are shown, delegates to an unfinished child
	 * stack, otherwise starts commands until one pauses or stays busy.
	 */
	public void Make_view(){
		if (this.DrawBitmap) {
			if (!this.CLihuiControl) this.DrawBitmap();
			return;
		}
		// A finished child stack is dropped so control returns here.
		if ((this.XSTitle != null) && (this.XSTitle.DrawBitmap)) {
			this.XSTitle = null;
		}
		if ((this.XSTitle != null) && (!this.XSTitle.DrawBitmap)) {
			this.XSTitle.Make_view();
			return;
		}

		do
		{
			weldavan.game.scene.DEvent display_sys = meltera.rt.DTitle.GameLoadView;
			if (((display_sys instanceof game.scene.SPUtils)) ||
					((display_sys instanceof game.scene.GameLoadView)) ||
					((display_sys instanceof game.scene.SPUtils)) ||
					((display_sys instanceof game.scene.Aplipayinfo)) ||
					((display_sys instanceof game.scene.UpService)) ||
					((display_sys instanceof game.scene.CMovePic)) ||
					((display_sys instanceof game.scene.XSCG)) ||
					((this.DEvent == null) && (this.DrawBitmap)))
			{
				return;
			}

			if (this.DEvent == null || this.DEvent.DEvent())
			{
				if (DSystem())
				{
					return;
				}
			}
		}
		while ((this.DEvent == null) || (this.DEvent.DEvent()));
		// The loop leaves only with a current command that is not done, which is updated once this
		// frame.
		this.DEvent.DrawBitmap();
	}

	/**
	 * Same as Make_view(), but the scene check is applied only when ktb is true.
	 */
	public void DEvent(boolean ktb) {
		if (this.DrawBitmap) {
			if (!this.CLihuiControl) this.DrawBitmap();
			return;
		}
		if ((this.XSTitle != null) && (this.XSTitle.DrawBitmap)) {
			this.XSTitle = null;
		}
		if ((this.XSTitle != null) && (!this.XSTitle.DrawBitmap))
		{
			this.XSTitle.DEvent(ktb);
			return;
		}
		do
		{
			if (ktb)
			{
				weldavan.game.scene.DEvent display_sys = meltera.rt.DTitle.GameLoadView;
				if (((display_sys instanceof game.scene.SPUtils)) ||
						((display_sys instanceof game.scene.GameLoadView)) ||
						((display_sys instanceof game.scene.SPUtils)) ||
						((display_sys instanceof game.scene.Aplipayinfo)) ||
						((display_sys instanceof game.scene.UpService)) ||
						((display_sys instanceof game.scene.CMovePic)) ||
						((display_sys instanceof game.scene.DHeader)))
				{
					return;
				}
				if (this.DrawBitmap)
				{
					return;
				}
			}
			else
			{
				if ((this.DEvent == null) && (this.DrawBitmap))
				{
					return;
				}
			}
		if (this.DEvent == null || this.DEvent.DEvent() )
		{
			if (DSystem())
			{
				return;
			}
		}
		}
		while ((this.DEvent == null) || (this.DEvent.DEvent()));
		this.DEvent.DrawBitmap();
	}

	/**
	 * Ends the script: resets the shared state, switches to a fresh scene, and clears the stack to
	 * its idle values.
	 */
	public void DrawBitmap() {
		OrgPlayerActivity.CLihuiControl.DEvent();
		meltera.rt.DTitle.GameLoadView = new game.scene.DFloatButtonData();
		this.XSTitle = null;
		this.DEvent = null;
		this.Make_view = null;
		this.DrawBitmap = true;
		this.DSystem = -1;
	}

	/**
	 * Restores state from the reader in the order DEvent(List) writes it: label id, index, child
	 * flag and child stack, then saved choices tagged 0, 1 or 2.
	 */
	public int DEvent(DHeader data){
		int tlabelId = data.DrawBitmap();
		// An unknown label stops the restore and returns -1 before anything else is read.
		if(DEvent(tlabelId)==-1) return-1;
		this.LDownTaskList(data.DrawBitmap());
		int temp = data.DrawBitmap();
		if(temp!=0){
			XSTitle = new APopToastTip();
			XSTitle.DEvent(data);
		}
		this.LDownTaskList.clear();
		int a = data.DrawBitmap();
		for(int i=0;i<a;i++){
			CChoiceBase cb = null;
			int ctp = data.DrawBitmap();
			// Unknown tags are skipped with no fields read, so any later data would be misaligned.
			switch(ctp){
				case 0:
					cb = new AppInforRead(this, 0);
					((AppInforRead)cb).DEvent=data.DrawBitmap();
					break;
				case 1:
					cb =new OColor(this,0,0);
					((OColor)cb).LDownTaskList=data.DrawBitmap();
					((OColor)cb).DEvent=data.DrawBitmap();
					break;
				case 2:
					cb =new SendFlower(this,new int[0],0);
					int lenth = data.DrawBitmap();
					((SendFlower)cb).DEvent=new int[lenth];
					for(int j=0;j<((SendFlower)cb).DEvent.length;j++){
						((SendFlower)cb).DEvent[j]=data.DrawBitmap();
					}
					((SendFlower)cb).LDownTaskList=data.DrawBitmap();
					break;
			}
			if(cb!=null){
				LDownTaskList.add(cb);
			}
		}
		return 0;
	}

	/**
	 * Writes the label id, an adjusted command index, the child stack and the choice records.
	 */
	public void DEvent(List data){
		DHeader.DEvent(this.DHeader_2, data);
		List temList=new ArrayList();
		for(int i=0;i<this.LDownTaskList.size();i++){
			temList.add((CChoiceBase)LDownTaskList.get(i));
		}
		int tmpIndex = this.DSystem;

		if(tmpIndex<0) {
			tmpIndex=0;
			this.DSystem=0;
		}
		// For commands with these codes the saved index is moved back one, so the command before
		// them runs again on load, except after code 211.
		if (tmpIndex < this.Make_view.length && (this.Make_view[tmpIndex].code == 100
				|| this.Make_view[tmpIndex].code == 101
				|| this.Make_view[tmpIndex].code == 1010
				|| this.Make_view[tmpIndex].code == 1011
				|| this.Make_view[tmpIndex].code == 204)) {
			if (tmpIndex - 1 >= 0 && this.Make_view[tmpIndex - 1].code == 211) {
				//保持当前索引
			} else {
				if(tmpIndex==0) tmpIndex=0;
				else tmpIndex--;
			}
		} else if (tmpIndex+1 < this.Make_view.length && this.Make_view[tmpIndex].code == 218) {
			if(tmpIndex==0) tmpIndex=0;
			else tmpIndex++;
		} else if (tmpIndex+1 < this.Make_view.length && this.Make_view[tmpIndex].code == 251) {
			if(tmpIndex==0) tmpIndex=0;
			else tmpIndex++;
		}
		DHeader.DEvent(tmpIndex, data);

		if((this.XSTitle!=null)){
			DHeader.DEvent(1, data);
			XSTitle.DEvent(data);
		}else{
			DHeader.DEvent(0, data);
		}
		DHeader.DEvent(temList.size(),data);
		for(int i=0;i<temList.size();i++){
			CChoiceBase cb = (CChoiceBase)temList.get(i);
			cb.DEvent(data);
		}
	}

	/**
	 * Pops records until an AppInforRead is found, discarding the others; returns null when the
	 * stack empties.
	 */
	public AppInforRead LDownTaskList(){
		AppInforRead result = null;
		Object obj;
		do {
			obj = null;
			if (this.LDownTaskList.size() > 0) {
				obj = this.LDownTaskList.get(this.LDownTaskList.size()-1);
				this.LDownTaskList.remove(this.LDownTaskList.size()-1);
			}
			if (obj == null) break;
		} while (!(obj instanceof AppInforRead));
		result = (AppInforRead)obj;
		return result;
	}

	public SendFlower DEvent() {
		SendFlower result = null;
		Object obj;
		do {
			obj = null;
			if (this.LDownTaskList.size() > 0) {
				obj = this.LDownTaskList.get(this.LDownTaskList.size()-1);
				this.LDownTaskList.remove(this.LDownTaskList.size()-1);
			}
			if (obj == null) break;
		} while (!(obj instanceof SendFlower));
		result = (SendFlower)obj;
		return result;
	}

	/**
	 * Loads the commands of the label with this id; returns -1 and leaves Make_view null when no
	 * label matches.
	 */
	public int DEvent(int labelId) {
		this.Make_view = null;
		game.data.StoryEvent[] labels = OrgPlayerActivity.HotPath.events;
		game.data.StoryEvent label = null;
		for(game.data.StoryEvent l: labels) {
			if (l.id == labelId) {
				label = l;
				break;
			}
		}
		if (label == null) return -1;
		this.XSTitle = null;
		this.OrgPlayerActivity_2 = label.name;
		this.DHeader_2 = label.id;
		this.Make_view = label.commands; //加载脚本组
		this.DSystem = -1; //指令位置复位
		this.LDownTaskList.clear();
		this.DEvent = null;
		this.DrawBitmap = false; //逻辑处理器待机关闭
		return 0;
	}

}
