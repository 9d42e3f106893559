package game.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import meltera.rt.Viewport;

import game.data.AnimationGroupEntry;
import game.data.AnimationImageSpan;
import game.data.AnimationFrame;
import game.data.AnimatedGraphic;
import game.data.AnimationFrameGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds 22 picture slots, indexes 0 to 21, each filled by the constructor and never set to null in
 * this class. The index-based setters find their slot by looping, so an index outside that range
 * matches nothing and is ignored.
 */
public class AnimatedPictures {
   public meltera.rt.AnimatedSprite[] slots = new meltera.rt.AnimatedSprite[22];

   /**
    * Draws at posX and posY with the given paint only; this call does not apply the slot's alpha
    * or scale fields.
    */
   public void drawSlot(Canvas canvas, Paint paint, int index) {
      // Draws one slot only when the index is in range, the slot is shown (visible) and its
      // bitmap exists and is not recycled; otherwise nothing is drawn.
      if (index >= 0 && index < this.slots.length && this.slots[index].visible) {
         Bitmap bitmap = this.slots[index].bitmap;
         if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, this.slots[index].posX, this.slots[index].posY, paint);
         }

      }
   }

   /**
    * Rebuilds the save file at path: any old file is deleted first, then the slot count is
    * written, then one record per slot, and the whole buffer is written to path with
    * ByteReader.writeFile.
    */
   public void save(String path) {
      File file = new File(path);
      if (file.exists()) {
         file.delete();
      }

      // Fields are appended in a fixed order that load reads back one for one. Adding, removing or
      // reordering a field here needs the same change in load.
      ArrayList data = new ArrayList<>();
      int count = this.slots.length;
      main.rbrs.ByteReader.appendInt(count, data);

      // Each slot is written as its index, then 1 and its state, or 0 when it is empty.
      for(int i = 0; i < count; ++i) {
         meltera.rt.AnimatedSprite slot = this.slots[i];
         // The index is written for every slot, empty or not, and load compares it against its
         // loop counter before reading anything else.
         main.rbrs.ByteReader.appendInt(i, data);
         weldavan.game.data.AnimationSet animationSet = slot.animationSet;
         // A null animationSet is treated like an empty name and written as the single flag 0.
         if (animationSet != null && !animationSet.resourceName.equals("")) {
            main.rbrs.ByteReader.appendInt(1, data);
            // Position is written as the slot's current values; load does not assign them directly
            // but moves the slot there with moveTo.
            main.rbrs.ByteReader.appendInt(slot.posX, data);
            main.rbrs.ByteReader.appendInt(slot.posY, data);
            // Opacity is stored as an integer out of 255, so 0.5 is written as 127 and read back
            // as 127/255, about 0.498; precision is lost.
            main.rbrs.ByteReader.appendInt((int)(slot.alpha * 255.0F), data);
            // Written as 1 or 0; load treats any nonzero value as visible.
            main.rbrs.ByteReader.appendInt(slot.visible ? 1 : 0, data);
            // Scales are stored as whole percentages, so 1.25 becomes 125, and 1.257 is truncated
            // to 125.
            main.rbrs.ByteReader.appendInt((int)(slot.scaleX * 100.0F), data);
            main.rbrs.ByteReader.appendInt((int)(slot.scaleY * 100.0F), data);
            main.rbrs.ByteReader.appendInt(slot.decodeOnDemand ? 1 : 0, data);
            main.rbrs.ByteReader.appendString(slot.animationSet.resourceName, data);
            // These two values must stay in the record even though load replaces them with the
            // resource's offsets, or every later field would be read from the wrong place.
            main.rbrs.ByteReader.appendInt(slot.animationSet.baseStart, data);
            main.rbrs.ByteReader.appendInt(slot.animationSet.baseEnd, data);
            // A null entry list is written as count 0, which reads back as an empty list rather
            // than null.
            List entries = (List)slot.animationSet.entries;
            if (entries == null) {
               main.rbrs.ByteReader.appendInt(0, data);
            } else {
               main.rbrs.ByteReader.appendInt(entries.size(), data);

               for(int j = 0; j < entries.size(); ++j) {
                  // Each entry is a groupIndex, playMode pair. Java evaluates constructor
                  // arguments left to right, so load's two nextInt calls take them in this order.
                  main.rbrs.ByteReader.appendInt(((AnimationGroupEntry)entries.get(j)).groupIndex, data);
                  main.rbrs.ByteReader.appendInt(((AnimationGroupEntry)entries.get(j)).playMode, data);
               }
            }

            // triggerName is written last in the record, after the entry pairs, and the loader reads
            // it last in the same order.
            main.rbrs.ByteReader.appendString(slot.animationSet.triggerName, data);
         } else {
            main.rbrs.ByteReader.appendInt(0, data);
         }
      }

      // Nothing reaches the file until the whole buffer is built. Since the old file was already
      // deleted, an exception before this line leaves no save file.
      main.rbrs.ByteReader.writeFile(path, data);
   }

   public void startTalking(String speaker) {
      // For every shown slot with an animation set, tracks of mode 2 that are not yet triggered
      // are triggered and their delay reset to 0 when the set's triggerName matches speaker or
      // is empty.
      for(int i = 0; i < this.slots.length; ++i) {
         // Hidden slots are skipped, so their talking tracks stay untriggered until a call made
         // while they are shown.
         if (this.slots[i].animationSet != null && this.slots[i].visible) {
            // The inner iterator walks the whole tracks list on each pass of j, so each
            // matching animation is handled on the first pass and skipped on later ones by the
            // triggered check.
            for(int j = 0; j < this.slots[i].animationSet.tracks.size(); ++j) {
               weldavan.game.data.AnimationSet animationSet = this.slots[i].animationSet;
               Iterator iterator = animationSet.tracks.iterator();

               while(iterator.hasNext()) {
                  weldavan.game.data.AnimationTrack animation = (weldavan.game.data.AnimationTrack)iterator.next();
                  if (animation.mode == 2 && (animationSet.triggerName.equals(speaker) || TextUtils.isEmpty(animationSet.triggerName)) && !animation.triggered) {
                     animation.triggered = true;
                     animation.delayCount = 0;
                  }
               }
            }
         }
      }

   }

   /**
    * Fades slot index from its current opacity to opacity over duration; an index outside 0 to 21
    * matches no slot and does nothing.
    */
   public void fadeTo(float opacity, int duration, int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               meltera.rt.AnimatedSprite slot = this.slots[i];
               // The slot's current alpha is passed as the start value, so the fade begins from
               // whatever opacity the slot has now, including 0 after makeTransparent.
               slot.fade(slot.alpha, opacity, duration);
               break;
            }
         }

      } catch (Exception e) {
         // Exceptions are printed and swallowed, so a failing fade does not stop the caller.
         e.printStackTrace();
      }
   }

   /**
    * Loads slots from a file written by save(String); nothing happens when the file does not
    * exist.
    */
   public void load(String path) {
      File file = new File(path);
      if (file.exists()) {
         main.rbrs.ByteReader reader = new main.rbrs.ByteReader(path, true);
         int count = reader.nextInt();

         // The loop trusts the stored count, so a count above 22 indexes past the slot array.
         for(int i = 0; i < count; ++i) {
            meltera.rt.AnimatedSprite slot = this.slots[i];
            // Each record starts with its index and a flag; a record whose index does not match i,
            // or whose flag is false, is skipped without reading its fields.
            if (i == reader.nextInt() && reader.readBoolean()) {
               int x = reader.nextInt();
               int y = reader.nextInt();
               slot.alpha = reader.nextInt() / 255.0F;
               slot.visible = reader.nextInt() != 0;
               // Position and scale are reset to placeholders first and then animated to the
               // stored values with durations of 1 and 3.
               slot.posX = -999;
               slot.posY = -999;
               slot.scaleX = 1.0F;
               slot.scaleY = 1.0F;
               float scaleX = reader.nextInt() / 100.0F;
               float scaleY = reader.nextInt() / 100.0F;
               slot.moveTo(x, y, 1);
               slot.scaleTo(scaleX, scaleY, 3);
               slot.decodeOnDemand = reader.readBoolean();
               String name = reader.readString();
               // name must be a key of animationPackages and readable from resourcePack; res is
               // used below without a null check.
               AnimatedGraphic res = (AnimatedGraphic)main.rbrs.GameState.animationPackages.get(name);
               byte[] bytes = main.rbrs.GameState.resourcePack.readEntry(name);
               byte[] source = main.rbrs.GameState.resourcePack.readEntry(name);
               // The base image is decoded from the slice of the resource bytes between
               // res.baseImageStart and res.baseImageEnd.
               slot.setBitmap(meltera.rt.EngineUtil.decodeBitmap(main.rbrs.ByteReader.copyRange(source, res.baseImageStart, res.baseImageEnd - res.baseImageStart)));
               // imageData holds the whole resource. The dataStart and dataEnd offsets stored on
               // decodeOnDemand frames index into these same bytes, as the eager branch's
               // copyRange calls show.
               slot.imageData = bytes;
               slot.animationSet.baseStart = reader.nextInt();
               slot.animationSet.baseEnd = reader.nextInt();
               // A fresh list replaces the set's entries, so the saved entries round-trip through
               // save and load unchanged.
               List<AnimationGroupEntry> entries = new ArrayList<>();
               int entryCount = reader.nextInt();

               for(int j = 0; j < entryCount; ++j) {
                  entries.add(new AnimationGroupEntry(reader.nextInt(), reader.nextInt()));
               }

               int size = entries.size();
               weldavan.game.data.AnimationSet animationSet = slot.animationSet;
               animationSet.entries = entries;
               animationSet.resourceName = name;
               animationSet.rawData = main.rbrs.GameState.resourcePack.readEntry(name);
               // baseStart and baseEnd read from the file above are overwritten here
               // with the resource's own offsets.
               animationSet.baseStart = res.baseImageStart;
               animationSet.baseEnd = res.baseImageEnd;

               for(int j = 0; j < size; ++j) {
                  // Without decodeOnDemand, every frame is decoded into a bitmap now. With decodeOnDemand,
                  // only the byte offsets are kept and no bitmap is decoded.
                  if (!slot.decodeOnDemand) {
                     // One track is appended per entry, in entry order, and then fetched with
                     // get(j). This assumes tracks held nothing before this slot was loaded.
                     slot.animationSet.tracks.add(new weldavan.game.data.AnimationTrack(0, entries.get(j).playMode, 10));
                     int group = entries.get(j).groupIndex;
                     // group must be a valid index into res.frameGroups.
                     int frameCount = ((AnimationFrameGroup)res.frameGroups.get(group)).frames.size();
                     int[] widths = new int[frameCount];
                     int[] heights = new int[frameCount];

                     for(int k = 0; k < frameCount; ++k) {
                        int imageIndex = ((AnimationFrame)((AnimationFrameGroup)res.frameGroups.get(group)).frames.get(k)).imageIndex;
                        int frameTime = ((AnimationFrame)((AnimationFrameGroup)res.frameGroups.get(group)).frames.get(k)).delay;
                        // Each frame's bytes are its image span from start to end, so a span from
                        // 100 to 340 decodes 240 bytes.
                        Bitmap bitmap = meltera.rt.EngineUtil.decodeBitmap(main.rbrs.ByteReader.copyRange(main.rbrs.GameState.resourcePack.readEntry(name), ((AnimationImageSpan)res.images.get(imageIndex)).start, ((AnimationImageSpan)res.images.get(imageIndex)).end - ((AnimationImageSpan)res.images.get(imageIndex)).start));
                        weldavan.game.data.AnimationTrack animation = (weldavan.game.data.AnimationTrack)slot.animationSet.tracks.get(j);
                        animation.frames.add(new weldavan.game.data.FrameImage(k, bitmap, frameTime));
                        // A type 2 animation is marked not finished so that startTalking(String)
                        // can later start it.
                        if (((weldavan.game.data.AnimationTrack)slot.animationSet.tracks.get(j)).mode == 2) {
                           ((weldavan.game.data.AnimationTrack)slot.animationSet.tracks.get(j)).triggered = false;
                        }

                        // Entries past k are still 0 during this pass, so they never raise the
                        // maximum below.
                        widths[k] = bitmap.getWidth();
                        heights[k] = bitmap.getHeight();
                        int width = slot.bitmap.getWidth();
                        int height = slot.bitmap.getHeight();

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
                        if (width > slot.bitmap.getWidth() || height > slot.bitmap.getHeight()) {
                           slot.setCanvasBitmap(meltera.rt.EngineUtil.newBitmap(width, height));
                        }
                     }
                  } else {
                     slot.animationSet.tracks.add(new weldavan.game.data.AnimationTrack(0, entries.get(j).playMode, 10));
                     int group = entries.get(j).groupIndex;
                     int frameCount = ((AnimationFrameGroup)res.frameGroups.get(group)).frames.size();

                     // This path never grows the slot bitmap, because no frame size is known until
                     // a frame is decoded.
                     for(int k = 0; k < frameCount; ++k) {
                        int imageIndex = ((AnimationFrame)((AnimationFrameGroup)res.frameGroups.get(group)).frames.get(k)).imageIndex;
                        weldavan.game.data.FrameImage frame = new weldavan.game.data.FrameImage(k, null, ((AnimationFrame)((AnimationFrameGroup)res.frameGroups.get(group)).frames.get(k)).delay);
                        frame.dataStart = ((AnimationImageSpan)res.images.get(imageIndex)).start;
                        frame.dataEnd = ((AnimationImageSpan)res.images.get(imageIndex)).end;
                        weldavan.game.data.AnimationTrack animation = (weldavan.game.data.AnimationTrack)slot.animationSet.tracks.get(j);
                        animation.frames.add(frame);
                        if (((weldavan.game.data.AnimationTrack)slot.animationSet.tracks.get(j)).mode == 2) {
                           ((weldavan.game.data.AnimationTrack)slot.animationSet.tracks.get(j)).triggered = false;
                        }
                     }
                  }
               }

               slot.animationSet.triggerName = reader.readString();
            }
         }

         // Clears the reader's buffer once loading is done.
         reader.data = null;
      }
   }

   /**
    * Every slot starts as a hidden 1x1 bitmap with opacity 0 and empty resource and trigger names. An empty
    * resourceName marks the slot as empty when saving.
    */
   public AnimatedPictures(Viewport viewport) {
      for(int i = 0; i < this.slots.length; ++i) {
         // Layer equals slot index. The 1x1 bitmap gives drawSlot a non-null bitmap even for an
         // unused slot.
         this.slots[i] = new meltera.rt.AnimatedSprite(meltera.rt.EngineUtil.newBitmap(1, 1), viewport);
         this.slots[i].alpha = 0.0F;
         this.slots[i].setLayer(i);
         this.slots[i].visible = false;
         this.slots[i].animationSet.resourceName = "";
         this.slots[i].animationSet.triggerName = "";
      }

   }

   /**
    * Sets the scale at once; scaleTo animates it over a duration instead.
    */
   public void setScale(float scaleX, float scaleY, int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               this.slots[i].scaleX = scaleX;
               this.slots[i].scaleY = scaleY;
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
               this.slots[i].scaleTo(scaleX, scaleY, duration);
               break;
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Calls releaseContent on the slot and then hides it.
    */
   public void erase(int index) {
      // Unlike the other index-based methods, this one has no try block, so an exception from
      // releaseContent reaches the caller.
      for(int i = 0; i < this.slots.length; ++i) {
         if (index == i) {
            this.slots[i].releaseContent();
            this.slots[i].visible = false;
            break;
         }
      }

   }

   public void setPosition(int x, int y, int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               this.slots[i].posX = x;
               this.slots[i].posY = y;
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
               this.slots[i].moveTo(x, y, duration);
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
               this.slots[i].scriptFlag = flag;
               break;
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Only alpha is changed. Unlike erase, the slot stays visible and keeps its content.
    */
   public void makeTransparent(int index) {
      try {
         for(int i = 0; i < this.slots.length; ++i) {
            if (index == i) {
               this.slots[i].alpha = 0.0F;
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
   public meltera.rt.AnimatedSprite getSlot(int index) {
      return index >= 0 && index < this.slots.length ? this.slots[index] : null;
   }
}
