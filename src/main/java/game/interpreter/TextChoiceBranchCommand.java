package game.interpreter;

/**
 * 跳转到 popChoiceBlock() 所返回记录中的位置
 **/
public class TextChoiceBranchCommand extends Command {
    /**
     * Context whose interpreter holds the choice-block stack; start pops one block from it every
     * time it runs.
     */
    public final CommandContext receiver;

    /**
     * 构造方法
     *
     * @param parent parent
     */
    public TextChoiceBranchCommand(CommandContext parent) {
        receiver=parent;
    }

    /**
     * 执行跳转
     *
     * @return false
     */
    @Override
    public boolean start() {
        try {
            // Jumps to the position in the record returned by popChoiceBlock(). Any exception, such as no
            // record, is only printed and execution goes on.
            receiver.interpreter.jumpTo(receiver.interpreter.popChoiceBlock().endIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
