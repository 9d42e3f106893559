package game.interpreter;

/**
 * 播放动画
 *      [0]动画名称
 *      [1]等待帧数
 */
public class ScreenFlashCommand extends Command {
    public final CommandContext receiver;

    public ScreenFlashCommand(CommandContext context) {
        receiver=context;
    }

    /**
     * 开始状态
     *
     * @return false
     */
    @Override
    public boolean start() {
        //播放时间
        int sleep=1;
        try {
            sleep=Integer.valueOf(receiver.record.args[1]);
            // The wait is divided by the speed factor, and a result of 0 is raised to 1. A bad [1]
            // keeps the default of 1 frame.
            sleep=(int)(sleep/main.rbrs.GameState.frameDivisor);
            if (sleep==0){
                sleep=1;
            }
        } catch (Exception e) {
        }
        final String animationName=receiver.record.args[0];//动画名称

        //开启动画
        meltera.rt.ArgbColor animation=new meltera.rt.ArgbColor(animationName);
        game.canvas.Stage stage=main.rbrs.GameState.stage;
        // Any running animation is released before the new one replaces it, so only one exists at
        // a time.
        if (stage.overlaySprite!=null){
            stage.overlaySprite.release();
            stage.overlaySprite=null;
        }
        stage.overlaySprite=new meltera.rt.Sprite(1,1,animation);
        meltera.rt.Sprite animationSprite=stage.overlaySprite;
        // The new animation gets a fixed layer value and is anchored at the screen values with
        // scale 1.
        animationSprite.setLayer(4999);

        //设置位置
        animationSprite.scaleX=meltera.rt.EngineGlobals.gameWidth;
        animationSprite.scaleY=meltera.rt.EngineGlobals.gameHeight;
        animationSprite.alpha=1f;

        animationSprite.visible=true;
        stage.overlayFadeFrames =sleep;
        return false;
    }
}
