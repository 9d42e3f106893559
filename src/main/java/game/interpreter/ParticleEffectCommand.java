/*
 * Switches the stage's weather effect to the mode given in args[0]. The weather is reset on every
 * run. Modes 1–3 then pick the streak, drop or flake bitmap, assign it to each of the first
 * particleCount particles and mark them visible.
 */
package game.interpreter;

import android.graphics.Bitmap;

import game.canvas.WeatherEffect;

public class ParticleEffectCommand extends Command {
    public final CommandContext receiver;

    public ParticleEffectCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        int mode = Integer.parseInt(this.receiver.record.args[0]);
        // resetWeather() runs before the range check, so it is applied even when the requested
        // mode is rejected.
        main.rbrs.GameState.stage.resetWeather();
        WeatherEffect particleEffect = main.rbrs.GameState.stage.weather;
        // A new mode outside 0–4 is not stored; the mode resets to 0.
        if (mode >= 0 && mode <= 4) {
            particleEffect.effectMode = mode;
            if (particleEffect.effectMode == 1) {
                particleEffect.particleBitmap = particleEffect.streakBitmap;
            } else if (particleEffect.effectMode == 2) {
                particleEffect.particleBitmap = particleEffect.dropBitmap;
            } else if (particleEffect.effectMode == 3) {
                particleEffect.particleBitmap = particleEffect.flakeBitmap;
            } else {
                // Modes 0 and 4 have no bitmap, so the slots are left unchanged.
                particleEffect.particleBitmap = null;
            }
            // Only particles below particleCount are updated; any slots beyond that keep their
            // previous visibility and bitmap.
            for (int i = 0; i < particleEffect.particleCount; i++) {
                Bitmap bitmap = particleEffect.particleBitmap;
                if (bitmap != null) {
                    particleEffect.particles[i].visible = true;
                    particleEffect.particles[i].setBitmap(bitmap);
                }
            }
            return false;
        }
        particleEffect.effectMode = 0;
        particleEffect.particleBitmap = null;
        return false;
    }
}
