/*
 * Moves, fades and scales the picture in slot args[0] toward a target, tweened over a frame count
 * taken from args[9], and mirrors the same values onto animatedPictures and pictureHighlight.
 * Position comes from args[3] and args[4], alpha from args[7] out of 255, scale from args[5] and
 * args[6] as percentages, and args[8] equal to "1" sets scriptFlag.
 */
package game.interpreter;

import meltera.rt.Sprite;

public class MovePictureCommand extends Command {
    public final CommandContext receiver;

    public MovePictureCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {
        Sprite picture = main.rbrs.GameState.stage.pictures[Integer.parseInt(this.receiver.record.args[0])];
        int slot = Integer.parseInt(this.receiver.record.args[0]);
        int frames = 1;
        try {
            // For example args[9] of 60 with frameDivisor 2 gives 30 frames; a result of 0 becomes
            // 1 and a parse failure keeps 1.
            frames = (int) (Integer.parseInt(this.receiver.record.args[9]) / main.rbrs.GameState.frameDivisor);
            if (frames == 0) {
                frames = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int x;
        int y;
        // coordinates are either literal values or variable references
        if (this.receiver.record.args[2].equals("1")) {
            // When args[2] is "1", args[3] and args[4] are variable ids looked up in variables.
            x = main.rbrs.GameState.session.variables.valueAt(Integer.parseInt(this.receiver.record.args[3]));
            y = main.rbrs.GameState.session.variables.valueAt(Integer.parseInt(this.receiver.record.args[4]));
        } else {
            x = Integer.valueOf(this.receiver.record.args[3]);
            y = Integer.valueOf(this.receiver.record.args[4]);
        }
        picture.stopTweens();
        picture.scriptFlag = this.receiver.record.args[8].equals("1");
        // frames is at least 1 unless args[9] gives a negative count, so only a negative count
        // takes the branch that sets values directly.
        if (frames > 0) {
            // An args[7] of 128 gives about 0.502; values above 255 are capped at 1.0, while
            // negative values are not raised.
            float alpha = Float.valueOf(this.receiver.record.args[7]) / 255.0f;
            if (alpha >= 1.0f) {
                alpha = 1.0f;
            }
            picture.fade(picture.alpha, alpha, frames);
            picture.moveTo(x, y, frames);
            // Percentages: "150" gives a scale of 1.5.
            float scaleX = Float.valueOf(this.receiver.record.args[5]) / 100.0f;
            float scaleY = Float.valueOf(this.receiver.record.args[6]) / 100.0f;
            picture.scaleTo(scaleX, scaleY, frames);
            // The same values are mirrored to animatedPictures and pictureHighlight, so both stay in step
            // with the picture.
            main.rbrs.GameState.stage.animatedPictures.setScriptFlag(picture.scriptFlag, slot);
            main.rbrs.GameState.stage.animatedPictures.fadeTo(alpha, frames, slot);
            main.rbrs.GameState.stage.animatedPictures.moveTo(x, y, frames, slot);
            main.rbrs.GameState.stage.animatedPictures.scaleTo(scaleX, scaleY, frames, slot);
            // Stores the same target values that were passed to the tweens.
            main.rbrs.GameState.stage.pictureHighlight.store(Integer.valueOf(this.receiver.record.args[0]), x, y, alpha, scaleX, scaleY, picture.visible, picture.scriptFlag);
        } else {
            float alpha2 = Float.valueOf(this.receiver.record.args[7]) / 255.0f;
            if (alpha2 >= 1.0f) {
                alpha2 = 1.0f;
            }
            picture.alpha = alpha2;
            picture.posX = x;
            picture.posY = y;
            picture.scaleX = Float.valueOf(this.receiver.record.args[5]) / 100.0f;
            picture.scaleY = Float.valueOf(this.receiver.record.args[6]) / 100.0f;
            main.rbrs.GameState.stage.animatedPictures.setScriptFlag(picture.scriptFlag, slot);
            main.rbrs.GameState.stage.animatedPictures.makeTransparent(slot);
            main.rbrs.GameState.stage.animatedPictures.setPosition(x, y, slot);
            main.rbrs.GameState.stage.animatedPictures.setScale(picture.scaleX, picture.scaleY, slot);
            main.rbrs.GameState.stage.pictureHighlight.store(Integer.valueOf(this.receiver.record.args[0]), x, y, picture.alpha, picture.scaleX, picture.scaleY, picture.visible, picture.scriptFlag);
        }
        // Returns false, so the interpreter can go on to the next command in the same update.
        return false;
    }
}
