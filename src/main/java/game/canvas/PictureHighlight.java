/*
 * Records a saved placement (position, opacity, scale, visibility and script flag) for each stage
 * picture slot and animates the slots against it. store() fills the table, highlight() enlarges
 * one slot and dims the rest, and restore() brings every slot back to its stored values. Both
 * highlight() and restore() cover slots 3 to 22 and animate over 20 frames. A slot that was never
 * stored still holds position -999,-999 with zero opacity and scale, so store() needs to run
 * before either animation.
 */
package game.canvas;

import game.data.MessageOptions;

public class PictureHighlight {
   public PicturePlacement[] placements = new PicturePlacement[50];

   public void restore() {
      // Null sprites are skipped. Visibility and the script flag change at once, while move, scale
      // and fade run over 20 frames.
      for(int i = 3; i <= 22; ++i) {
         if (main.rbrs.GameState.stage.pictures[i] != null) {
            main.rbrs.GameState.stage.pictures[i].moveTo(this.placements[i].x, this.placements[i].y, 20);
            main.rbrs.GameState.stage.pictures[i].scaleTo(this.placements[i].scaleX, this.placements[i].scaleY, 20);
            meltera.rt.Sprite picture = main.rbrs.GameState.stage.pictures[i];
            picture.fade(picture.alpha, this.placements[i].opacity, 20);
            main.rbrs.GameState.stage.pictures[i].visible = this.placements[i].visible;
            main.rbrs.GameState.stage.pictures[i].scriptFlag = this.placements[i].scriptFlag;
         }
      }

   }

   /**
    * Highlights the slot equal to options.highlightedPicture and shows every other slot at 80% of its stored
    * opacity.
    */
   public void highlight(MessageOptions options) {
      for(int i = 3; i <= 22; ++i) {
         if (main.rbrs.GameState.stage.pictures[i] != null) {
            // If highlightedPicture is outside 3 to 22, no slot is enlarged and every slot is
            // dimmed.
            if (i == options.highlightedPicture) {
               // Enlarge the selected slot by 15% around its centre.
               main.rbrs.GameState.stage.pictures[i].scaleTo(1.15F, 1.15F, 20);
               int width = main.rbrs.GameState.stage.pictures[i].width;
               int height = main.rbrs.GameState.stage.pictures[i].height;
               // Shifts left by 7.5% of the width, half the 15% growth: width 200 at posX 100
               // gives x = 85.
               int x = (int)(0.0F - (float)(width * 0.075D) + main.rbrs.GameState.stage.pictures[i].posX);
               int y = (int)(0.0F - (float)(height * 0.075D) + main.rbrs.GameState.stage.pictures[i].posY);
               main.rbrs.GameState.stage.pictures[i].moveTo(x, y, 20);
               meltera.rt.Sprite picture = main.rbrs.GameState.stage.pictures[i];
               picture.fade(picture.alpha, 1.0F, 20);
            } else {
               main.rbrs.GameState.stage.pictures[i].moveTo(this.placements[i].x, this.placements[i].y, 20);
               main.rbrs.GameState.stage.pictures[i].scaleTo(this.placements[i].scaleX, this.placements[i].scaleY, 20);
               meltera.rt.Sprite picture = main.rbrs.GameState.stage.pictures[i];
               // A stored opacity of 0.5 fades to 0.4.
               picture.fade(picture.alpha, this.placements[i].opacity * 0.8F, 20);
               main.rbrs.GameState.stage.pictures[i].visible = this.placements[i].visible;
               main.rbrs.GameState.stage.pictures[i].scriptFlag = this.placements[i].scriptFlag;
            }
         }
      }

   }

   public PictureHighlight() {
      for(int i = 0; i < this.placements.length; ++i) {
         // Opacity and scale stay at their zero defaults until store() writes them.
         this.placements[i] = new PicturePlacement(this, -999, -999);
      }

   }

   public void store(Integer index, int x, int y, float opacity, float scaleX, float scaleY, boolean visible, boolean scriptFlag) {
      // Indexes outside 3 to 23 are ignored without error.
      if (index >= 3 && index <= 23) {
         this.placements[index].x = x;
         this.placements[index].y = y;
         this.placements[index].opacity = opacity;
         this.placements[index].scaleX = scaleX;
         this.placements[index].scaleY = scaleY;
         this.placements[index].visible = visible;
         this.placements[index].scriptFlag = scriptFlag;
      }

   }
}
