package game.canvas;

import android.graphics.Bitmap;

import game.data.SystemConfig;

import java.util.List;

public class PictureButtonList extends ButtonList {
   /**
    * Adds one button for each entry whose style exists, inserting each at the front of items.
    * Entries with no style are skipped and do not use up an index.
    */
   public void addButtons(game.data.ButtonPlacement[] buttons) {
      if (buttons != null && buttons.length > 0) {
         int index = 0;
         for(game.data.ButtonPlacement button : buttons){

            game.data.ButtonStyle style = main.rbrs.GameState.gameData.system.buttonStyles[button.styleIndex];
            if (style != null) {
               Bitmap normal = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"), style.normalImage);
               Bitmap pressed = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"), style.pressedImage);
               // A missing normal image falls back to a blank 20x20 bitmap, and a missing pressed
               // image reuses the normal one.
               if (normal == null) {
                  normal = meltera.rt.LDownTaskList.DEvent(20, 20);
               }

               if (pressed == null) {
                  pressed = normal;
               }

               SystemConfig config = main.rbrs.GameState.gameData.system;
               meltera.rt.DrawBitmap buttonView = new meltera.rt.DrawBitmap(normal, pressed, "", null, false, true, config.textEffectType, config.textEffectColor);
               buttonView.DHeader = index;
               buttonView.DEvent(button.x);
               buttonView.LDownTaskList(button.y);
               // Depth order for buttons: the first gets 5510, the next 5520, and so on.
               buttonView.DrawBitmap(index * 10 + 5510);
               buttonView.DEvent(true);
               buttonView.DEvent(1.0F);
               items.add(0, buttonView);
               ++index;
            }
         }

         // Buttons are only polled once at least one button list has been set.
         this.active = true;
      }

   }

   @Override
   public void update() {
      if (this.active) {
         for(meltera.rt.DrawBitmap button : (List<meltera.rt.DrawBitmap>) items) {

            if (button != null) {
               button.DrawBitmap();
               if (button.DEvent.DSystem() && meltera.rt.OrgPlayerActivity.CLihuiControl) {
                  this.ignoreNextClick = true;
               }

               if (button.LDownTaskList()) {
                  // The press that set DrawBitmap is consumed here without activating any button.
                  if (this.ignoreNextClick) {
                     this.ignoreNextClick = false;
                     return;
                  }

                  // When main.rbrs.OrgPlayerActivity.selectOnFirstTap is set, the first press only selects the button.
                  if (main.rbrs.GameState.selectOnFirstTap && !button.OrgPlayerActivity_2) {
                     // Selecting one button clears the selection on all the others, so at most one
                     // is selected.
                     button.OrgPlayerActivity_2 = true;

                     for(meltera.rt.DrawBitmap other : (List<meltera.rt.DrawBitmap>) items) {
                        if (other != button) {
                           other.OrgPlayerActivity_2 = false;
                        }
                     }

                     continue;
                  }

                  main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
                  this.selectedIndex = button.DHeader;
                  this.stop();
                  return;
               }
            }
         }
      }

   }
}
