package game.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import meltera.rt.XAnim;

import game.data.AnimationGroupEntry;
import game.data.AnimationImageSpan;
import game.data.AnimationFrame;
import game.data.AnimatedGraphic;
import game.data.AnimationFrameGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimatedPictures {
   public meltera.rt.XSTitle[] slots = new meltera.rt.XSTitle[22];

   public void drawSlot(Canvas canvas, Paint paint, int index) {
      // Draws one slot only when the index is in range, the slot is shown (CMovePic) and its
      // bitmap exists and is not recycled; otherwise nothing is drawn.
      if (index >= 0 && index < this.slots.length && this.slots[index].CMovePic) {
         Bitmap bitmap = this.slots[index].Make_view;
         if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, this.slots[index].UpService, this.slots[index].XSCG, paint);
         }

      }
   }

   /**
    * Rebuilds the save file at path: any old file is deleted first, then the slot count is
    * written, then one record per slot, and the whole buffer is handed to DHeader with the path
    * last.
    */
   public void save(String path) {
      File file = new File(path);
      if (file.exists()) {
         file.delete();
      }

      ArrayList data = new ArrayList<>();
      int count = this.slots.length;
      main.rbrs.ByteReader.appendInt(count, data);

      // Each slot is written as its index, then 1 and its state, or 0 when it is empty.
      for(int i = 0; i < count; ++i) {
         meltera.rt.XSTitle title = this.slots[i];
         main.rbrs.ByteReader.appendInt(i, data);
         weldavan.game.data.LDownTaskList menu = title.XSMenu;
         if (menu != null && !menu.DHeader.equals("")) {
            main.rbrs.ByteReader.appendInt(1, data);
            main.rbrs.ByteReader.appendInt(title.UpService, data);
            main.rbrs.ByteReader.appendInt(title.XSCG, data);
            // Opacity is stored as an integer out of 255, so 0.5 is written as 127 and read back
            // as 127/255, about 0.498; precision is lost.
            main.rbrs.ByteReader.appendInt((int)(title.HotPath * 255.0F), data);
            main.rbrs.ByteReader.appendInt(title.CMovePic ? 1 : 0, data);
            // Scales are stored as whole percentages, so 1.25 becomes 125, and 1.257 is truncated
            // to 125.
            main.rbrs.ByteReader.appendInt((int)(title.GetUrl * 100.0F), data);
            main.rbrs.ByteReader.appendInt((int)(title.GameLoadView * 100.0F), data);
            main.rbrs.ByteReader.appendInt(title.DMAction ? 1 : 0, data);
            main.rbrs.ByteReader.appendString(title.XSMenu.DHeader, data);
            main.rbrs.ByteReader.appendInt(title.XSMenu.OrgPlayerActivity, data);
            main.rbrs.ByteReader.appendInt(title.XSMenu.DrawBitmap, data);
            // A null entry list is written as count 0, which reads back as an empty list rather
            // than null.
            List entries = (List)title.XSMenu.XSTitle;
            if (entries == null) {
               main.rbrs.ByteReader.appendInt(0, data);
            } else {
               main.rbrs.ByteReader.appendInt(entries.size(), data);

               for(int j = 0; j < entries.size(); ++j) {
                  main.rbrs.ByteReader.appendInt(((AnimationGroupEntry)entries.get(j)).groupIndex, data);
                  main.rbrs.ByteReader.appendInt(((AnimationGroupEntry)entries.get(j)).playMode, data);
               }
            }

            // DSystem is written last in the record, after the entry pairs, and the loader reads
            // it last in the same order.
            main.rbrs.ByteReader.appendString(title.XSMenu.DSystem, data);
         } else {
            main.rbrs.ByteReader.appendInt(0, data);
         }
      }

      main.rbrs.ByteReader.writeFile(path, data);
   }

   public void startTalking(String speaker) {
      // For every shown slot with a menu, animations of type 2 that are not yet flagged are
      // flagged and reset to 0 when the menu's DSystem matches name or is empty.
      for(int i = 0; i < this.slots.length; ++i) {
         if (this.slots[i].XSMenu != null && this.slots[i].CMovePic) {
            // The inner iterator walks the whole Make_view list on each pass of j, so each
            // matching animation is handled on the first pass and skipped on later ones by the
            // LDownTaskList check.
            for(int j = 0; j < this.slots[i].XSMenu.Make_view.size(); ++j) {
               weldavan.game.data.LDownTaskList menu = this.slots[i].XSMenu;
               Iterator iterator = menu.Make_view.iterator();

               while(iterator.hasNext()) {
                  weldavan.game.data.DrawBitmap animation = (weldavan.game.data.DrawBitmap)iterator.next();
                  if (animation.XSTitle == 2 && (menu.DSystem.equals(speaker) || TextUtils.isEmpty(menu.DSystem)) && !animation.LDownTaskList) {
                     animation.LDownTaskList = true;
                     animation.DSystem = 0;
                  }
               }
            }
         }
      }

   }

   /**
    * Fades slot index from its current opacity to value over duration; an index outside 0 to 21
    * matches no slot and does nothing.
    */
   public void fadeTo(float opacity, int duration, int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               meltera.rt.XSTitle title = this.slots[i];
               title.DEvent(title.HotPath, opacity, duration);
               break;
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Loads slots from a file written by DrawBitmap(String); nothing happens when the file does not
    * exist.
    */
   public void load(String path) {
      File file = new File(path);
      if (file.exists()) {
         main.rbrs.ByteReader reader = new main.rbrs.ByteReader(path, true);
         int count = reader.nextInt();

         // The loop trusts the stored count, so a count above 22 indexes past the slot array.
         for(int i = 0; i < count; ++i) {
            meltera.rt.XSTitle title = this.slots[i];
            // Each record starts with its index and a flag; a record whose index does not match i,
            // or whose flag is false, is skipped without reading its fields.
            if (i == reader.nextInt() && reader.readBoolean()) {
               int x = reader.nextInt();
               int y = reader.nextInt();
               title.HotPath = reader.nextInt() * 1.0F / 255.0F;
               title.CMovePic = reader.nextInt() != 0;
               // Position and scale are reset to placeholders first and then animated to the
               // stored values with durations of 1 and 3.
               title.UpService = -999;
               title.XSCG = -999;
               title.GetUrl = 1.0F;
               title.GameLoadView = 1.0F;
               float scaleX = reader.nextInt() * 1.0F / 100.0F;
               float scaleY = reader.nextInt() * 1.0F / 100.0F;
               title.DEvent(x, y, 1);
               title.LDownTaskList(scaleX, scaleY, 3);
               title.DMAction = reader.readBoolean();
               String name = reader.readString();
               AnimatedGraphic res = (AnimatedGraphic)main.rbrs.GameState.animationPackages.get(name);
               byte[] bytes = main.rbrs.GameState.resourcePack.readEntry(name);
               byte[] source = main.rbrs.GameState.resourcePack.readEntry(name);
               // The base image is decoded from the slice of the resource bytes between
               // res.DrawBitmap and res.DEvent.
               title.DSystem(meltera.rt.LDownTaskList.DEvent(main.rbrs.ByteReader.copyRange(source, res.baseImageStart, res.baseImageEnd - res.baseImageStart)));
               title.ProgressWebView = bytes;
               title.XSMenu.OrgPlayerActivity = reader.nextInt();
               title.XSMenu.DrawBitmap = reader.nextInt();
               List entries = new ArrayList<>();
               int entryCount = reader.nextInt();

               for(int j = 0; j < entryCount; ++j) {
                  entries.add(new AnimationGroupEntry(reader.nextInt(), reader.nextInt()));
               }

               int size = entries.size();
               weldavan.game.data.LDownTaskList menu = title.XSMenu;
               menu.XSTitle = entries;
               menu.DHeader = name;
               menu.LDownTaskList = main.rbrs.GameState.resourcePack.readEntry(name);
               // OrgPlayerActivity and DrawBitmap read from the file above are overwritten here
               // with the resource's own offsets.
               menu = title.XSMenu;
               menu.OrgPlayerActivity = res.baseImageStart;
               menu.DrawBitmap = res.baseImageEnd;
               menu.XSTitle = entries;

               for(int j = 0; j < size; ++j) {
                  // Without DMAction, every frame is decoded into a bitmap now. With DMAction,
                  // only the byte offsets are kept and no bitmap is decoded.
                  if (!title.DMAction) {
                     title.XSMenu.Make_view.add(new weldavan.game.data.DrawBitmap(0, ((AnimationGroupEntry)entries.get(j)).playMode, 10));
                     int group = ((AnimationGroupEntry)entries.get(j)).groupIndex;
                     int frameCount = ((AnimationFrameGroup)res.frameGroups.get(group)).frames.size();
                     int[] widths = new int[frameCount];
                     int[] heights = new int[frameCount];

                     for(int k = 0; k < frameCount; ++k) {
                        int imageIndex = ((AnimationFrame)((AnimationFrameGroup)res.frameGroups.get(group)).frames.get(k)).imageIndex;
                        int frameTime = ((AnimationFrame)((AnimationFrameGroup)res.frameGroups.get(group)).frames.get(k)).delay;
                        Bitmap bitmap = meltera.rt.LDownTaskList.DEvent(main.rbrs.ByteReader.copyRange(main.rbrs.GameState.resourcePack.readEntry(name), ((AnimationImageSpan)res.images.get(imageIndex)).start, ((AnimationImageSpan)res.images.get(imageIndex)).end - ((AnimationImageSpan)res.images.get(imageIndex)).start));
                        weldavan.game.data.DrawBitmap animation = (weldavan.game.data.DrawBitmap)title.XSMenu.Make_view.get(j);
                        animation.DEvent.add(new weldavan.game.data.DEvent(k, bitmap, frameTime));
                        // A type 2 animation is marked not finished so that LDownTaskList(String)
                        // can later start it.
                        if (((weldavan.game.data.DrawBitmap)title.XSMenu.Make_view.get(j)).XSTitle == 2) {
                           ((weldavan.game.data.DrawBitmap)title.XSMenu.Make_view.get(j)).LDownTaskList = false;
                        }

                        widths[k] = bitmap.getWidth();
                        heights[k] = bitmap.getHeight();
                        int width = title.Make_view.getWidth();
                        int height = title.Make_view.getHeight();

                        // The slot bitmap is replaced only when a frame is larger than it in
                        // either dimension, so it only ever grows.
                        for(int m = 0; m < widths.length; ++m) {
                           if (widths[m] > width) {
                              width = widths[m];
                           }

                           if (heights[m] > height) {
                              height = heights[m];
                           }
                        }

                        // Grow the canvas bitmap so the largest frame fits.
                        if (width > title.Make_view.getWidth() || height > title.Make_view.getHeight()) {
                           title.Make_view(meltera.rt.LDownTaskList.DEvent(width, height));
                        }
                     }
                  } else {
                     title.XSMenu.Make_view.add(new weldavan.game.data.DrawBitmap(0, ((AnimationGroupEntry)entries.get(j)).playMode, 10));
                     int group = ((AnimationGroupEntry)entries.get(j)).groupIndex;
                     int frameCount = ((AnimationFrameGroup)res.frameGroups.get(group)).frames.size();

                     for(int k = 0; k < frameCount; ++k) {
                        int imageIndex = ((AnimationFrame)((AnimationFrameGroup)res.frameGroups.get(group)).frames.get(k)).imageIndex;
                        weldavan.game.data.DEvent frame = new weldavan.game.data.DEvent(k, null, ((AnimationFrame)((AnimationFrameGroup)res.frameGroups.get(group)).frames.get(k)).delay);
                        frame.Make_view = ((AnimationImageSpan)res.images.get(imageIndex)).start;
                        frame.DEvent = ((AnimationImageSpan)res.images.get(imageIndex)).end;
                        weldavan.game.data.DrawBitmap animation = (weldavan.game.data.DrawBitmap)title.XSMenu.Make_view.get(j);
                        animation.DEvent.add(frame);
                        if (((weldavan.game.data.DrawBitmap)title.XSMenu.Make_view.get(j)).XSTitle == 2) {
                           ((weldavan.game.data.DrawBitmap)title.XSMenu.Make_view.get(j)).LDownTaskList = false;
                        }
                     }
                  }
               }

               title.XSMenu.DSystem = reader.readString();
            }
         }

         // Clears the reader's buffer once loading is done.
         reader.data = null;
      }
   }

   /**
    * Every slot starts as a hidden 1x1 bitmap with opacity 0 and empty menu names. An empty
    * DHeader marks the slot as empty when saving.
    */
   public AnimatedPictures(XAnim viewport) {
      for(int i = 0; i < this.slots.length; ++i) {
         this.slots[i] = new meltera.rt.XSTitle(meltera.rt.LDownTaskList.DEvent(1, 1), viewport);
         this.slots[i].HotPath = 0.0F;
         this.slots[i].LDownTaskList(i);
         this.slots[i].CMovePic = false;
         this.slots[i].XSMenu.DHeader = "";
         this.slots[i].XSMenu.DSystem = "";
      }

   }

   public void setScale(float scaleX, float scaleY, int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               this.slots[i].GetUrl = scaleX;
               this.slots[i].GameLoadView = scaleY;
               break;
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void scaleTo(float scaleX, float scaleY, int duration, int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               this.slots[i].LDownTaskList(scaleX, scaleY, duration);
               break;
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Calls OrgPlayerActivity on the slot and then hides it.
    */
   public void erase(int index) {
      for(int i = 0; i < this.slots.length; ++i) {
         if (index == i) {
            this.slots[i].OrgPlayerActivity();
            this.slots[i].CMovePic = false;
            break;
         }
      }

   }

   public void setPosition(int x, int y, int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               this.slots[i].UpService = x;
               this.slots[i].XSCG = y;
               break;
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void moveTo(int x, int y, int duration, int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               this.slots[i].DEvent(x, y, duration);
               break;
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void setScriptFlag(boolean flag, int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               this.slots[i].XSTitle = flag;
               break;
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void makeTransparent(int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               this.slots[i].HotPath = 0.0F;
               break;
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns null for an out-of-range index instead of throwing.
    */
   public meltera.rt.XSTitle getSlot(int index) {
      return index >= 0 && index < this.slots.length ? this.slots[index] : null;
   }
}
