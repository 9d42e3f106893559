/*
 * Builds on-screen picture buttons from placement data and polls them each frame until one is
 * chosen. addButtons loads each style's normal and pressed images from Graphics/Button/, falling
 * back to a blank 20x20 bitmap and to the normal image, then sets active. update only runs while
 * active; it walks items, arms ignoreNextClick on a long press, and on a real click plays the
 * click sound, stores the button's index in selectedIndex and calls stop.
 */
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
         // index counts only buttons actually created, so it is both the value later reported in
         // selectedIndex and the layer offset.
         int index = 0;
         for(game.data.ButtonPlacement button : buttons){

            game.data.ButtonStyle style = main.rbrs.GameState.gameData.system.buttonStyles[button.styleIndex];
            if (style != null) {
               Bitmap normal = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"), style.normalImage);
               Bitmap pressed = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"), style.pressedImage);
               if (normal == null) {
                  normal = meltera.rt.EngineUtil.newBitmap(20, 20);
               }

               if (pressed == null) {
                  pressed = normal;
               }

               SystemConfig config = main.rbrs.GameState.gameData.system;
               meltera.rt.SpriteButton buttonView = new meltera.rt.SpriteButton(normal, pressed, "", null, false, true, config.textEffectType, config.textEffectColor);
               buttonView.index = index;
               buttonView.setX(button.x);
               buttonView.setY(button.y);
               // For example, the third created button (index 2) gets layer 2 * 10 + 5510 = 5530,
               // so later buttons sit above earlier ones.
               buttonView.setLayer(index * 10 + 5510);
               buttonView.setVisible(true);
               buttonView.setAlpha(1.0F);
               // Inserting at position 0 keeps items in reverse creation order, so update checks
               // the last-created button first.
               items.add(0, buttonView);
               ++index;
            }
         }

         this.active = true;
      }

   }

   @Override
   public void update() {
      if (this.active) {
         for(meltera.rt.SpriteButton button : (List<meltera.rt.SpriteButton>) items) {

            if (button != null) {
               button.updateSelected();
               // Any long press on a button's touched pixels arms the flag, so the next click from
               // any button is swallowed.
               if (button.background.isPixelTouched() && meltera.rt.InputState.longPress) {
                  this.ignoreNextClick = true;
               }

               if (button.isClicked()) {
                  // The press that set ignoreNextClick is consumed here without activating any button.
                  if (this.ignoreNextClick) {
                     this.ignoreNextClick = false;
                     return;
                  }

                  // When main.rbrs.GameState.selectOnFirstTap is set, the first press only selects the button.
                  if (main.rbrs.GameState.selectOnFirstTap && !button.forceSelected) {
                     button.forceSelected = true;

                     for(meltera.rt.SpriteButton other : (List<meltera.rt.SpriteButton>) items) {
                        if (other != button) {
                           other.forceSelected = false;
                        }
                     }

                     // continue keeps checking the remaining buttons in this pass instead of
                     // returning.
                     continue;
                  }

                  main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
                  this.selectedIndex = button.index;
                  // Returning right after means at most one button is chosen per update call.
                  this.stop();
                  return;
               }
            }
         }
      }

   }
}
