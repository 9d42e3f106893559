/*
 * Starts a screen shake on the shared stage from the command's arguments. It resets any current
 * shake, then stores power, speed and a frame count, which is -1 when the endless flag is set.
 */
package game.interpreter;

public class ScreenShakeCommand extends Command {

    public final CommandContext receiver;

    public ScreenShakeCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {

        // Arguments are, in order: [0] and [1] as whole numbers, [2] a "1"/other flag, [3] divided
        // by frameDivisor.
        int power = Integer.valueOf(receiver.record.args[0]);
        int speed = Integer.valueOf(receiver.record.args[1]);

        int frames = 1;
        // A missing or non-numeric argument 3 leaves frames at 1; 30 with a divisor of 2 gives 15,
        // and 1 with 2 gives 0, which is raised to 1.
        try {
            frames = (int) (Integer.valueOf(receiver.record.args[3]) / main.rbrs.GameState.frameDivisor);
            if (frames == 0) {
                frames = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        main.rbrs.GameState.stage.resetShake();
        game.canvas.Stage stage = main.rbrs.GameState.stage;

        boolean endless = receiver.record.args[2].equals("1");

        stage.shakePower = power;
        stage.shakeSpeed = speed;
        stage.shakeFrames = endless ? -1 : frames;

        return false;
    }

}
