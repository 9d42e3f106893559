/*
 * Steps through the command array of one story label, keeping a stack of block records for if,
 * loop and choice structures and an optional child interpreter that is driven instead of this one
 * until it finishes. startLabel() or start() loads commands and sets commandIndex to -1. Each
 * update() then creates and starts commands through runNextCommand() until one starts with true or
 * leaves a running command, which it updates. Commands redirect flow with jumpTo(), and save() and
 * restore() write and read the label id, resume index, child and block records in the same order.
 */
package game.interpreter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import main.rbrs.ByteReader;
import main.rbrs.GameState;

/**
 * Runs a list of script commands one at a time, with an optional nested stack (child) that runs
 * first until it finishes.
 */
public class Interpreter {

	public Interpreter(){
		Log.d("\u521d\u59cb\u5316\u903b\u8f91\u5904\u7406\u5668","\u7f29\u8fdb\u5806\u6808\u521d\u59cb\u5316");
	}

	/**场景命令数组  */
	public game.data.EventCommand[] commands = null;
	/**当前脚本指令索引    */
	public int commandIndex = -1;
	/**当前在执行的命令   */
	public Command currentCommand=null;
	/**子栈   */
	public Interpreter child = null;

	/**当前事件执行完毕  */
	public boolean finished = true;
	/**
	 * When true, finishing does not call endScript(), so the scene is not reset.
	 */
	public boolean keepSceneOnEnd = false;

	/**命令记录栈   */
	public List<StackBlock> blockStack=new ArrayList<>();

	public int labelId;
	public String labelName = "";

	public void start(game.data.EventCommand[] controls) {
		// Set to -1 so the first runNextCommand() runs index 0; unlike startLabel(), child and
		// labelId are left as they are.
		this.commandIndex = -1;
		this.blockStack.clear();
		this.currentCommand = null;
		this.finished = false;
		this.commands = controls;
	}


	public void jumpTo(int index) {
		this.currentCommand = null;
		// Stored one below the target because runNextCommand() increments before reading; jumping to 5
		// leaves 4 and runs command 5 next.
		this.commandIndex = index-1;
		// For 10 commands, jumpTo(11) leaves 10 and finishes at once, while jumpTo(10) leaves 9
		// and finishes on the next step.
		if(this.commandIndex>=this.commands.length){
			this.finished = true;
			this.currentCommand = null;
		}
	}

	/**
	 * Returns true only when the new command's start() returns true; a null factory result,
	 * running past the end, and an exception from creating or starting the command all give false.
	 */
	public boolean runNextCommand() {
		this.commandIndex++;

		if (this.commands == null) {
			this.finished = true;
			this.currentCommand = null;
		} else {
			if(this.commandIndex>=this.commands.length){
				this.finished=true;
				this.currentCommand = null;
				return false;
			}
			boolean r;
			try{
				game.data.EventCommand info = this.commands[this.commandIndex];
				this.currentCommand = new CommandFactory().createCommand(info, this);
				if (this.currentCommand == null) {
					r = false;
				}else {
					r = this.currentCommand.start();
				}
				return r;

			}catch(Exception e){
				e.printStackTrace();
				return false;
			}

		}
		return false;
	}

	public void update(){
		if (this.finished) {
			if (!this.keepSceneOnEnd) this.endScript();
			return;
		}
		// A finished child is dropped first, so the parent resumes in this same call.
		if ((this.child != null) && (this.child.finished)) {
			this.child = null;
		}
		// While a child runs, this interpreter does not advance.
		if ((this.child != null) && (!this.child.finished)) {
			this.child.update();
			return;
		}

		do
		{
			weldavan.game.scene.Scene scene = meltera.rt.EngineGlobals.scene;
			// Nothing advances while one of these scenes is current; the finished test also ends
			// the loop after runNextCommand() runs past the last command and sets currentCommand
			// to null.
			if (((scene instanceof game.scene.BacklogScene)) ||
					((scene instanceof game.scene.SaveLoadScene)) ||
					((scene instanceof game.scene.SettingsScene)) ||
					((scene instanceof game.scene.CgGalleryScene)) ||
					((scene instanceof game.scene.MusicRoomScene)) ||
					((scene instanceof game.scene.CustomScreenScene)) ||
					((this.currentCommand == null) && (this.finished)))
			{
				return;
			}

			if (this.currentCommand == null || this.currentCommand.isFinished())
			{
				// A start() result of true ends this call; on the next call, if that command is
				// not finished, the loop exits at once and the command gets update().
				if (runNextCommand())
				{
					return;
				}
			}
		}
		while ((this.currentCommand == null) || (this.currentCommand.isFinished()));
		// Reached only with a current command that is not finished.
		this.currentCommand.update();
	}

	/**
	 * Same as update(), but the scene check is applied only when checkScenes is true.
	 */
	public void update(boolean checkScenes) {
		if (this.finished) {
			if (!this.keepSceneOnEnd) this.endScript();
			return;
		}
		if ((this.child != null) && (this.child.finished)) {
			this.child = null;
		}
		if ((this.child != null) && (!this.child.finished))
		{
			this.child.update(checkScenes);
			return;
		}
		do
		{
			// Unlike update(), this scene list includes FlowerRechargeScene and not
			// CustomScreenScene, and finished alone ends the call.
			if (checkScenes)
			{
				weldavan.game.scene.Scene scene = meltera.rt.EngineGlobals.scene;
				if (((scene instanceof game.scene.BacklogScene)) ||
						((scene instanceof game.scene.SaveLoadScene)) ||
						((scene instanceof game.scene.SettingsScene)) ||
						((scene instanceof game.scene.CgGalleryScene)) ||
						((scene instanceof game.scene.MusicRoomScene)) ||
						((scene instanceof game.scene.FlowerRechargeScene)))
				{
					return;
				}
				if (this.finished)
				{
					return;
				}
			}
			else
			{
				if ((this.currentCommand == null) && (this.finished))
				{
					return;
				}
			}
		if (this.currentCommand == null || this.currentCommand.isFinished() )
		{
			if (runNextCommand())
			{
				return;
			}
		}
		}
		while ((this.currentCommand == null) || (this.currentCommand.isFinished()));
		this.currentCommand.update();
	}

	public void endScript() {
		// Both update methods call this on every call while finished unless keepSceneOnEnd is set,
		// so each such call resets the stage and assigns a new BootScene; labelId and blockStack
		// are not cleared here.
		GameState.stage.reset();
		meltera.rt.EngineGlobals.scene = new game.scene.BootScene();
		this.child = null;
		this.currentCommand = null;
		this.commands = null;
		this.finished = true;
		this.commandIndex = -1;
	}

	/**
	 * Restores state from the reader in the order save(List) writes it: label id, index, child
	 * flag and child stack, then saved choices tagged 0, 1 or 2.
	 */
	public int restore(ByteReader data){
		int tlabelId = data.nextInt();
		// An unknown label id returns -1 right after reading it, before the rest of this record is
		// consumed.
		if(startLabel(tlabelId)==-1) return-1;
		// startLabel() reset the index, so this places it: a saved 7 leaves commandIndex 6 and
		// runs command 7 next.
		this.jumpTo(data.nextInt());
		int hasChild = data.nextInt();
		if(hasChild!=0){
			child = new Interpreter();
			// The child reads its own nested record from the same reader, directly after the flag;
			// its return value is not checked.
			child.restore(data);
		}
		// Cleared here too, since the block records written by save() follow the child's record.
		this.blockStack.clear();
		int blockCount = data.nextInt();
		for(int i=0;i<blockCount;i++){
			StackBlock cb = null;
			int tag = data.nextInt();
			// An unrecognised tag reads no payload and adds no record.
			switch(tag){
				case 0:
					cb = new IfBlockRecord(this, 0);
					((IfBlockRecord)cb).endIndex=data.nextInt();
					break;
				case 1:
					cb =new LoopBlockRecord(this,0,0);
					((LoopBlockRecord)cb).startIndex=data.nextInt();
					((LoopBlockRecord)cb).endIndex=data.nextInt();
					break;
				case 2:
					// Tag 2 holds a length, that many branch indices, then the end index.
					cb =new ChoiceBlock(this,new int[0],0);
					int length = data.nextInt();
					((ChoiceBlock)cb).branchStarts=new int[length];
					for(int j=0;j<((ChoiceBlock)cb).branchStarts.length;j++){
						((ChoiceBlock)cb).branchStarts[j]=data.nextInt();
					}
					((ChoiceBlock)cb).endIndex=data.nextInt();
					break;
			}
			if(cb!=null){
				blockStack.add(cb);
			}
		}
		return 0;
	}

	/**
	 * Needs commands to be loaded, since the index adjustment reads commands.length.
	 */
	public void save(List data){
		ByteReader.appendInt(this.labelId, data);
		// The records are written from the bottom of the stack to the top.
		List<StackBlock> temList=new ArrayList<>();
		for(int i=0;i<this.blockStack.size();i++){
			temList.add(blockStack.get(i));
		}
		int tmpIndex = this.commandIndex;

		// A negative index is also written back to commandIndex, not only to the saved value.
		if(tmpIndex<0) {
			tmpIndex=0;
			this.commandIndex=0;
		}
		// For these codes the saved index steps back one, so a restore re-runs the command before:
		// index 5 is saved as 4 unless command 4 has code 211, and index 0 stays 0.
		if (tmpIndex < this.commands.length && (this.commands[tmpIndex].code == 100
				|| this.commands[tmpIndex].code == 101
				|| this.commands[tmpIndex].code == 1010
				|| this.commands[tmpIndex].code == 1011
				|| this.commands[tmpIndex].code == 204)) {
			if (tmpIndex - 1 >= 0 && this.commands[tmpIndex - 1].code == 211) {
				//保持当前索引
			} else {
				if(tmpIndex!=0) tmpIndex--;
			}
		} else if (tmpIndex+1 < this.commands.length && this.commands[tmpIndex].code == 218) {
			if(tmpIndex!=0) tmpIndex++;
		} else if (tmpIndex+1 < this.commands.length && this.commands[tmpIndex].code == 251) {
			if(tmpIndex!=0) tmpIndex++;
		}
		ByteReader.appendInt(tmpIndex, data);

		if((this.child!=null)){
			ByteReader.appendInt(1, data);
			child.save(data);
		}else{
			ByteReader.appendInt(0, data);
		}
		ByteReader.appendInt(temList.size(),data);
		for(int i=0;i<temList.size();i++){
			StackBlock cb = temList.get(i);
			cb.save(data);
		}
	}

	/**
	 * Pops records until an IfBlockRecord is found, discarding the others; returns null when the
	 * stack empties.
	 */
	public IfBlockRecord popIfBlock(){
		Object obj;
		do {
			obj = null;
			if (this.blockStack.size() > 0) {
				obj = this.blockStack.get(this.blockStack.size()-1);
				this.blockStack.remove(this.blockStack.size()-1);
			}
			if (obj == null) break;
		} while (!(obj instanceof IfBlockRecord));
		return (IfBlockRecord)obj;
	}

	/**
	 * Same as popIfBlock() but for ChoiceBlock: every other record above the nearest ChoiceBlock
	 * is removed and discarded.
	 */
	public ChoiceBlock popChoiceBlock() {
		Object obj;
		do {
			obj = null;
			if (this.blockStack.size() > 0) {
				obj = this.blockStack.get(this.blockStack.size()-1);
				this.blockStack.remove(this.blockStack.size()-1);
			}
			if (obj == null) break;
		} while (!(obj instanceof ChoiceBlock));
		return (ChoiceBlock)obj;
	}

	/**
	 * Loads the commands of the label with this id; returns -1 and leaves commands null when no
	 * label matches.
	 */
	public int startLabel(int labelId) {
		this.commands = null;
		game.data.StoryEvent[] labels = GameState.gameData.events;
		game.data.StoryEvent label = null;
		// The first label with a matching id is used.
		for(game.data.StoryEvent l: labels) {
			if (l.id == labelId) {
				label = l;
				break;
			}
		}
		if (label == null) return -1;
		// A successful load drops any child interpreter and empties the block stack.
		this.child = null;
		this.labelName = label.name;
		this.labelId = label.id;
		this.commands = label.commands; //加载脚本组
		this.commandIndex = -1; //指令位置复位
		this.blockStack.clear();
		this.currentCommand = null;
		this.finished = false; //逻辑处理器待机关闭
		return 0;
	}

}
