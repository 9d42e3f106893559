package game.interpreter;

/**
 * 闪烁画面
 *      [0]颜色（r,g,b 或 r,g,b,a）
 *      [1]淡出帧数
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
        //淡出时间
        int fadeFrames=1;
        // The catch also covers a missing [1], because ArrayIndexOutOfBoundsException is an
        // Exception.
        try {
            fadeFrames=Integer.valueOf(receiver.record.args[1]);
            // The fade time is divided by frameDivisor, and a result of 0 is raised to 1. A bad [1]
            // keeps the default of 1 frame.
            fadeFrames=(int)(fadeFrames/main.rbrs.GameState.frameDivisor);
            // For example, 30 with a divisor of 2 gives 15, while 1 with a divisor of 2 truncates
            // to 0.
            if (fadeFrames==0){
                fadeFrames=1;
            }
        } catch (Exception e) {
        }
        // The colour is read outside the try, so a missing [0] throws after the fade time is
        // parsed.
        final String colorText=receiver.record.args[0];//颜色

        //覆盖画面的颜色层
        meltera.rt.ArgbColor color=new meltera.rt.ArgbColor(colorText);
        game.canvas.Stage stage=main.rbrs.GameState.stage;
        // Any earlier overlay is released before the new one replaces it, so only one exists at a
        // time.
        if (stage.overlaySprite!=null){
            stage.overlaySprite.release();
            stage.overlaySprite=null;
        }
        // For example, a 1280x720 screen scales the single pixel to cover all of it.
        stage.overlaySprite=new meltera.rt.Sprite(1,1,color);
        meltera.rt.Sprite overlay=stage.overlaySprite;
        // The new 1x1 overlay gets a fixed layer value and is scaled to the screen size, fully
        // opaque.
        overlay.setLayer(4999);

        //铺满画面
        overlay.scaleX=meltera.rt.EngineGlobals.gameWidth;
        overlay.scaleY=meltera.rt.EngineGlobals.gameHeight;
        overlay.alpha=1f;

        overlay.visible=true;
        stage.overlayFadeFrames =fadeFrames;
        return false;
    }
}
