package game.canvas;

import game.data.MessageOptions;

public class DHeader {
   public Make_view[] DEvent = new Make_view[50];

   public void DEvent() {
      // Only slots 3 to 22 are restored, even though 50 entries exist and the setter accepts index
      // 23.
      for(int i = 3; i <= 22; ++i) {
         if (main.rbrs.GameState.stage.DrawBitmap_2[i] != null && main.rbrs.GameState.stage.DrawBitmap_2[i] != null) {
            // Moves each slot back to its stored position, scale and opacity over 20 frames.
            main.rbrs.GameState.stage.DrawBitmap_2[i].DEvent(this.DEvent[i].DSystem, this.DEvent[i].DHeader, 20);
            main.rbrs.GameState.stage.DrawBitmap_2[i].LDownTaskList(this.DEvent[i].Make_view, this.DEvent[i].OrgPlayerActivity, 20);
            meltera.rt.HotPath path = main.rbrs.GameState.stage.DrawBitmap_2[i];
            float opacity = this.DEvent[i].DEvent;
            path.DEvent(path.HotPath, opacity, 20);
            main.rbrs.GameState.stage.DrawBitmap_2[i].CMovePic = this.DEvent[i].DrawBitmap;
            main.rbrs.GameState.stage.DrawBitmap_2[i].XSTitle = this.DEvent[i].LDownTaskList;
         }
      }

   }

   /**
    * Highlights the slot equal to setting.DHeader and shows every other slot at 80% of its stored
    * opacity.
    */
   public void DEvent(MessageOptions setting) {
      for(int i = 3; i <= 22; ++i) {
         if (main.rbrs.GameState.stage.DrawBitmap_2[i] != null) {
            if (i == setting.highlightedPicture) {
               // Enlarge the selected slot by 15% around its centre.
               main.rbrs.GameState.stage.DrawBitmap_2[i].LDownTaskList(1.15F, 1.15F, 20);
               int width = main.rbrs.GameState.stage.DrawBitmap_2[i].SText;
               int height = main.rbrs.GameState.stage.DrawBitmap_2[i].SendFlower;
               // Shifting by 7.5% of the size keeps the centre fixed: for a 200-wide slot at
               // x=100, the new x is 85 and the new width is 230.
               int x = (int)(0.0F - (float)(width * 0.075D) + main.rbrs.GameState.stage.DrawBitmap_2[i].UpService);
               int y = (int)(0.0F - (float)(height * 0.075D) + main.rbrs.GameState.stage.DrawBitmap_2[i].XSCG);
               main.rbrs.GameState.stage.DrawBitmap_2[i].DEvent(x, y, 20);
               meltera.rt.HotPath path = main.rbrs.GameState.stage.DrawBitmap_2[i];
               // The selected slot is faded to full opacity, whatever its stored opacity.
               path.DEvent(path.HotPath, 1.0F, 20);
            } else {
               main.rbrs.GameState.stage.DrawBitmap_2[i].DEvent(this.DEvent[i].DSystem, this.DEvent[i].DHeader, 20);
               main.rbrs.GameState.stage.DrawBitmap_2[i].LDownTaskList(this.DEvent[i].Make_view, this.DEvent[i].OrgPlayerActivity, 20);
               meltera.rt.HotPath path = main.rbrs.GameState.stage.DrawBitmap_2[i];
               float opacity = this.DEvent[i].DEvent * 0.8F;
               path.DEvent(path.HotPath, opacity, 20);
               main.rbrs.GameState.stage.DrawBitmap_2[i].CMovePic = this.DEvent[i].DrawBitmap;
               main.rbrs.GameState.stage.DrawBitmap_2[i].XSTitle = this.DEvent[i].LDownTaskList;
            }
         }
      }

   }

   public DHeader() {
      for(int i = 0; i < this.DEvent.length; ++i) {
         // -999 is the same placeholder position the loader uses before it animates a slot.
         this.DEvent[i] = new Make_view(this, -999, -999);
      }

   }

   public void DEvent(Integer index, int x, int y, float opacity, float scaleX, float scaleY, boolean visible, boolean flag) {
      // Calls with an index outside 3 to 23 are ignored.
      if (index >= 3 && index <= 23) {
         this.DEvent[index].DSystem = x;
         this.DEvent[index].DHeader = y;
         this.DEvent[index].DEvent = opacity;
         this.DEvent[index].Make_view = scaleX;
         this.DEvent[index].OrgPlayerActivity = scaleY;
         this.DEvent[index].DrawBitmap = visible;
         this.DEvent[index].LDownTaskList = flag;
      }

   }
}
