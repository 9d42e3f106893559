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
        int fadeFrames=1;
        try {
            fadeFrames=Integer.valueOf(receiver.record.args[1]);
            // The wait is divided by the speed factor, and a result of 0 is raised to 1. A bad [1]
            // keeps the default of 1 frame.
            fadeFrames=(int)(fadeFrames/main.rbrs.GameState.frameDivisor);
            if (fadeFrames==0){
                fadeFrames=1;
            }
        } catch (Exception e) {
        }
        final String colorText=receiver.record.args[0];//动画名称

        //开启动画
        meltera.rt.ArgbColor color=new meltera.rt.ArgbColor(colorText);
        game.canvas.Stage stage=main.rbrs.GameState.stage;
        // Any running animation is released before the new one replaces it, so only one exists at
        // a time.
        if (stage.overlaySprite!=null){
            stage.overlaySprite.release();
            stage.overlaySprite=null;
        }
        stage.overlaySprite=new meltera.rt.Sprite(1,1,color);
        meltera.rt.Sprite overlay=stage.overlaySprite;
        // The new animation gets a fixed layer value and is anchored at the screen values with
        // scale 1.
        overlay.setLayer(4999);

        //设置位置
        overlay.scaleX=meltera.rt.EngineGlobals.gameWidth;
        overlay.scaleY=meltera.rt.EngineGlobals.gameHeight;
        overlay.alpha=1f;

        overlay.visible=true;
        stage.overlayFadeFrames =fadeFrames;
        return false;
    }
}
