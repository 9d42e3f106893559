package game.interpreter;

/**
 * 跳转到 DEvent() 所返回记录中的位置
 **/
public class XViewport extends DEvent {
    public final MupReceiver receiver;

    /**
     * 构造方法
     *
     * @param parent parent
     */
    public XViewport(MupReceiver parent) {
        receiver=parent;
    }

    /**
     * 执行跳转
     *
     * @return false
     */
    @Override
    public boolean LDownTaskList() {
        try {
            // Jumps to the position in the record returned by DEvent(). Any exception, such as no
            // record, is only printed and execution goes on.
            receiver.LDownTaskList.LDownTaskList(receiver.LDownTaskList.DEvent().LDownTaskList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
