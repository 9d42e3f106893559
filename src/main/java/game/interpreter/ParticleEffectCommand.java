package game.interpreter;

import android.graphics.Bitmap;

import game.canvas.DTitle;

/**
 * Switches a display mode using the first argument, then applies the matching bitmap to each slot.
 */
public class ParticleEffectCommand extends Command {
    public final CommandContext receiver;

    public ParticleEffectCommand(CommandContext interpreter) {
        this.receiver = interpreter;
    }

    @Override
    public boolean start() {
        int mode = Integer.valueOf(this.receiver.record.args[0]).intValue();
        main.rbrs.GameState.stage.DrawBitmap();
        DTitle particleEffect = main.rbrs.GameState.stage.ADetailGindex;
        // A new mode outside 0–4 is not stored; the mode resets to 0.
        if (mode >= 0 && mode <= 4) {
            particleEffect.DTitle_2 = mode;
            if (particleEffect.DTitle_2 == 1) {
                particleEffect.DEvent = particleEffect.XSCUI;
            } else if (particleEffect.DTitle_2 == 2) {
                particleEffect.DEvent = particleEffect.XSTitle;
            } else if (particleEffect.DTitle_2 == 3) {
                particleEffect.DEvent = particleEffect.CLihuiControl;
            } else {
                // Modes 0 and 4 have no bitmap, so the slots are left unchanged.
                particleEffect.DEvent = null;
            }
            for (int i = 0; i < particleEffect.Make_view; i++) {
                Bitmap bitmap = particleEffect.DEvent;
                if (bitmap != null) {
                    particleEffect.HotPath[i].CMovePic = true;
                    particleEffect.HotPath[i].DSystem(bitmap);
                }
            }
            return false;
        }
        particleEffect.DTitle_2 = 0;
        particleEffect.DEvent = null;
        return false;
    }
}
