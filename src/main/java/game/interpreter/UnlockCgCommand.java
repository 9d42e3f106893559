package game.interpreter;

/**
 * 解锁 CG
 *      [0]CG 编号
 *
 */
public class UnlockCgCommand extends Command {
    public final CommandContext receiver;

    /**
     * 构造方法
     *
     * @param parent par
     */
    public UnlockCgCommand(CommandContext parent) {
        receiver=parent;
    }

    /**
     * 开始状态
     *
     * @return false
     */
    @Override
    public boolean start() {
        //cgId 不在列表中时加入
        game.data.UnlockLists unlocks=main.rbrs.GameState.session.unlocks;
        // args[0] must parse as a decimal integer, or Integer.valueOf throws before any change.
        int cgId=Integer.valueOf(receiver.record.args[0]);
        // The cgId is added only when it is absent, so the list holds no duplicates. The refresh
        // after it runs every time.
        if(unlocks.unlockedCgIds.indexOf(cgId)<=-1){
            unlocks.unlockedCgIds.add(cgId);
        }


        // This is the same object as unlocks above, so a newly added id is included.
        main.rbrs.GameState.session.unlocks.saveToFile();




        return false;
    }
}
