package game.interpreter;

/**
 * 播放音效
 *      [0]音效名称
 *      [1]循环次数
 */

public class XSprite extends DEvent {
    public final MupReceiver receiver;

    /**
     * 构造器
     *
     * @param parent parent
     */
    public XSprite(MupReceiver parent) {
        this.receiver=parent;
    }

    /**
     * 开始状态
     *
     * @return false
     */
    @Override
    public boolean LDownTaskList() {

        //播放音效
        main.rbrs.DrawBitmap.LDownTaskList("Audio/" + receiver.DEvent.args[0], Integer.valueOf(receiver.DEvent.args[1]));
        return false;
    }
}
