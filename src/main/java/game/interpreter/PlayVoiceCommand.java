package game.interpreter;

/**
 * 播放音效
 *      [0]音效名称
 *      [1]循环次数
 */

public class PlayVoiceCommand extends Command {
    public final CommandContext receiver;

    /**
     * 构造器
     *
     * @param parent parent
     */
    public PlayVoiceCommand(CommandContext parent) {
        this.receiver=parent;
    }

    /**
     * 开始状态
     *
     * @return false
     */
    @Override
    public boolean start() {

        //播放音效
        main.rbrs.SoundPlayer.playVoice("Audio/" + receiver.record.args[0], Integer.valueOf(receiver.record.args[1]));
        return false;
    }
}
