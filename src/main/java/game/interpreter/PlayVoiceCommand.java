package game.interpreter;

/**
 * 播放语音
 *      [0]语音名称
 *      [1]音量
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

        //播放语音
        main.rbrs.SoundPlayer.playVoice("Audio/" + receiver.record.args[0], Integer.valueOf(receiver.record.args[1]));
        return false;
    }
}
