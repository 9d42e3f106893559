package game.interpreter;

/**
 * 显示动画
 *      [0]动画 ID
 *
 */
public class XSCUI extends DEvent {
    public final MupReceiver receiver;

    /**
     * 构造方法
     *
     * @param parent par
     */
    public XSCUI(MupReceiver parent) {
        receiver=parent;
    }

    /**
     * 开始状态
     *
     * @return false
     */
    @Override
    public boolean LDownTaskList() {
        //ID 不在列表中时加入
        game.data.UnlockLists upcontrol=main.rbrs.OrgPlayerActivity.SPUtils.unlocks;
        int ID=Integer.valueOf(receiver.DEvent.args[0]);
        // The ID is added only when it is absent, so the list holds no duplicates. The refresh
        // after it runs every time.
        int index=upcontrol.unlockedCgIds.indexOf(ID);
        if(index<=-1){
            upcontrol.unlockedCgIds.add(ID);
        }


        main.rbrs.OrgPlayerActivity.SPUtils.unlocks.saveToFile();




        return false;
    }
}
