/*
 * Shows an animated picture in a numbered slot. It clears the plain picture and the animated slot
 * with the same number, then loads the image bytes from the resource pack and their frame layout
 * from animationPackages. Position, zoom, alpha and flags are copied to both sprites. It then
 * builds one track per group pair from argument 14: for entries under 3145728 bytes it decodes
 * every frame bitmap at once, and for larger ones it stores only byte offsets.
 */
package game.interpreter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ShowAnimatedPictureCommand extends Command
{
  public final CommandContext receiver;
  public meltera.rt.AnimatedSprite animatedPicture;
  public meltera.rt.Sprite picture;
  /**
   * Set when the image entry is at least 3145728 bytes; it decides whether frames are decoded now
   * or left as offsets.
   */
  public boolean largeFile;
  public String imagePath;
  /**
   * Frame layout for imagePath, which must exist in animationPackages before start runs, since its
   * fields are read directly.
   */
  public game.data.AnimatedGraphic graphicData;
  public String speakerName = "";
  /**
   * Pairs parsed from argument 14, one track per entry, in the same order.
   */
  public List groupEntries;
  public ShowAnimatedPictureCommand(CommandContext parent)
  {
    super();
    receiver = parent;
  }

  @Override
  public boolean start()
  {
	// Reset on each run because the flag is decided again from this image's size.
	largeFile = false;  

	// The plain picture with this number releases its bitmap and tag only when a bitmap is present
	// and not yet recycled.
	picture = main.rbrs.GameState.stage.pictures[Integer.parseInt(receiver.record.args[0])];
	if (picture.bitmap != null)
	{
		if (!picture.bitmap.isRecycled())
		{
			picture.releaseContent();
			picture.tag = null;
		}
	}
	
	int id = Integer.parseInt(receiver.record.args[0]);
	// The animated slot is erased before it is fetched, so the fetched slot starts from the erased
	// state.
	main.rbrs.GameState.stage.animatedPictures.erase(id);
    animatedPicture = main.rbrs.GameState.stage.animatedPictures.getSlot(id);

	// Indexes 11 and 12 exist only on longer commands; with "1" the path comes from a lookup keyed
	// by index 12, otherwise index 1 is the literal name.
	if (receiver.record.args.length > 12)
	{
		if (receiver.record.args[11].equals("1"))
      imagePath = "Graphics/" + game.canvas.MessageWindow.expandText(main.rbrs.GameState.session.strings.stringAt(Integer.valueOf(receiver.record.args[12])), 0, receiver.record.code);
		else
      imagePath = "Graphics/" + receiver.record.args[1];
	}
	else
	{
      imagePath = "Graphics/" + receiver.record.args[1];
	}
    // The layout is keyed by the same Graphics/ path that the bytes are read under.
    graphicData = (game.data.AnimatedGraphic) main.rbrs.GameState.animationPackages.get(imagePath);
    byte[] imageData = main.rbrs.GameState.resourcePack.readEntry(imagePath);
    // Decodes the slice starting at offset baseImageStart with length baseImageEnd minus
    // baseImageStart, e.g. 100 and 350 give 250 bytes.
    Bitmap loadedBitmap = meltera.rt.EngineUtil.decodeBitmap(main.rbrs.ByteReader.copyRange(imageData, graphicData.baseImageStart, (graphicData.baseImageEnd - graphicData.baseImageStart)));
    // The base image becomes the sprite's bitmap, and its size is the starting point for the
    // canvas sizing below.
    animatedPicture.setBitmap(loadedBitmap);
   	// The entry is read again to measure it: 3 * 1024 * 1024 = 3145728 bytes or more sets
   	// largeFile, so a 4000000-byte entry keeps offsets only.
   	if (main.rbrs.GameState.resourcePack.readEntry(imagePath).length >= 1024 * 1024 * 3) largeFile = true;
	animatedPicture.decodeOnDemand = largeFile;
	
	// With "1" indexes 3 and 4 are keys looked up through variables; otherwise they are the values
	// themselves.
	if (receiver.record.args[2].equals("1"))
	{
		picture.posX = main.rbrs.GameState.session.variables.valueAt(Integer.valueOf(receiver.record.args[3]));
		picture.posY = main.rbrs.GameState.session.variables.valueAt(Integer.valueOf(receiver.record.args[4]));
	}
	else
	{
		picture.posX = Integer.valueOf(receiver.record.args[3]);
		picture.posY = Integer.valueOf(receiver.record.args[4]);
	}
	// The animated sprite copies the plain picture's position so both draw at the same place.
	animatedPicture.posX = picture.posX;
	animatedPicture.posY = picture.posY;
	// Running tweens on both sprites are stopped so they cannot move them away from the values set
	// here.
	picture.stopTweens();
	animatedPicture.stopTweens();
    picture.changed = true;
    animatedPicture.changed = true;
    // Zoom arguments are percentages, so "150" gives a scale of 1.5 on both sprites.
    float zoomX = Float.valueOf(receiver.record.args[5]) / 100.0f;
    picture.scaleX = zoomX;
    float zoomY = Float.valueOf(receiver.record.args[6]) / 100.0f;
    picture.scaleY = zoomY;
    animatedPicture.scaleX = zoomX;
    animatedPicture.scaleY = zoomY;
    // Opacity 0–255 is mapped to 0–1 and capped at 1: "128" gives about 0.502 and "300" gives 1,
    // with no lower cap.
    float alpha = Float.valueOf(receiver.record.args[7]) / 255.0f;
    if (alpha > 1) alpha = 1;
    picture.alpha = alpha;
    animatedPicture.alpha = alpha;
    picture.scriptFlag = receiver.record.args[8].equals("1");
    animatedPicture.scriptFlag = picture.scriptFlag;
    picture.visible = true;
    animatedPicture.visible = true;
    // The animated sprite takes the plain picture's layer, which this command does not change.
    animatedPicture.layer = picture.layer;

    groupEntries = new ArrayList();
    // Index 14 holds pairs like "3,1|5,2"; any pair without a comma or with a non-number throws.
    // Shorter commands have no pairs.
    String[] indexList = receiver.record.args.length > 14 ? receiver.record.args[14].split("\\|") : new String[0];
	// Index 15 is optional and speakerName keeps its empty default when it is absent.
	if (receiver.record.args.length >= 16) speakerName = receiver.record.args[15];
    
	// For example, "3,1|5,2" yields two entries, built from 3,1 and 5,2.
	for (String indexPair : indexList)
    {
      String[] indexComponents = indexPair.split(",");
      game.data.AnimationGroupEntry groupEntry = new game.data.AnimationGroupEntry(Integer.valueOf(indexComponents[0]), Integer.valueOf(indexComponents[1]));
      groupEntries.add(groupEntry);
    }
    int groupCount = groupEntries.size(); 
    
    if (imagePath == null)
    {
      animatedPicture.animationSet.resourceName = "";
    }
    else
    {
      animatedPicture.animationSet.resourceName = imagePath;
    }
    // The set holds the whole entry's bytes together with the base image range; the frame spans
    // below index into these same bytes.
    animatedPicture.animationSet.rawData = main.rbrs.GameState.resourcePack.readEntry(imagePath);
    animatedPicture.animationSet.baseStart = graphicData.baseImageStart;
    animatedPicture.animationSet.baseEnd = graphicData.baseImageEnd;
    animatedPicture.animationSet.entries = groupEntries;

      // Each pass adds one track before filling it, so tracks.get(i) is that new track only while
      // the list starts the loop empty.
      for(int i = 0; i < groupCount; i++)
      {
        // Smaller files decode every frame now; large ones keep only the frame offsets
        if (!largeFile)
        {
		  animatedPicture.animationSet.tracks.add(new weldavan.game.data.AnimationTrack(0, ((game.data.AnimationGroupEntry)groupEntries.get(i)).playMode, 10));
          int groupIndex = ((game.data.AnimationGroupEntry)groupEntries.get(i)).groupIndex;
		  
          // Frames come from the frame group this entry names, and each frame's imageIndex selects
          // a byte span in images.
          int dataSize = ((game.data.AnimationFrameGroup)graphicData.frameGroups.get(groupIndex)).frames.size();
          int[] widths = new int[dataSize];
          int[] heights = new int[dataSize];
		  
          for(int j = 0; j < dataSize; j++)
          {
            int imageIndex = ((game.data.AnimationFrame)((game.data.AnimationFrameGroup)graphicData.frameGroups.get(groupIndex)).frames.get(j)).imageIndex;
			int delay = ((game.data.AnimationFrame)((game.data.AnimationFrameGroup)graphicData.frameGroups.get(groupIndex)).frames.get(j)).delay;
			
            // Each frame is decoded from its own span of the entry; for example, start 400 and end
            // 900 decode 500 bytes.
            Bitmap frameBitmap = meltera.rt.EngineUtil.decodeBitmap(main.rbrs.ByteReader.copyRange(main.rbrs.GameState.resourcePack.readEntry(imagePath), ((game.data.AnimationImageSpan)graphicData.images.get(imageIndex)).start, (((game.data.AnimationImageSpan)graphicData.images.get(imageIndex)).end - ((game.data.AnimationImageSpan)graphicData.images.get(imageIndex)).start)));
            ((weldavan.game.data.AnimationTrack)animatedPicture.animationSet.tracks.get(i)).frames.add(new weldavan.game.data.FrameImage(j, frameBitmap, delay));
            // Tracks whose mode is 2 have triggered cleared after every frame added.
            if (((weldavan.game.data.AnimationTrack)animatedPicture.animationSet.tracks.get(i)).mode == 2) 
            {
              ((weldavan.game.data.AnimationTrack)animatedPicture.animationSet.tracks.get(i)).triggered = false;
            }
            // Frame sizes are kept so the largest frame in this group can be found.
            widths[j] = frameBitmap.getWidth();
            heights[j] = frameBitmap.getHeight();
          }
		  
          // Sizing starts from the sprite's bitmap, so each side is at least its size: a 200x100
          // base with a 180x150 frame gives 200x150 and a new canvas.
          int maxWidth = animatedPicture.bitmap.getWidth();
          int maxHeight = animatedPicture.bitmap.getHeight();
          for(int j = 0; j < widths.length; j++)
          {
            if(widths[j] > maxWidth)
            {
              maxWidth = widths[j];
            }
            if(heights[j] > maxHeight)
            {
              maxHeight = heights[j];
            }
          }
          if((maxWidth > animatedPicture.bitmap.getWidth()) || (maxHeight > animatedPicture.bitmap.getHeight()))
          {
            animatedPicture.setCanvasBitmap(meltera.rt.EngineUtil.newBitmap(maxWidth, maxHeight));
          }
        }
        else
        {
		  // Large files decode nothing yet: each frame keeps a null bitmap plus the start and end
		  // of its byte span.
		  animatedPicture.animationSet.tracks.add(new weldavan.game.data.AnimationTrack(0, ((game.data.AnimationGroupEntry)groupEntries.get(i)).playMode, 10));
          int groupIndex = ((game.data.AnimationGroupEntry)groupEntries.get(i)).groupIndex;
		  
          int dataSize = ((game.data.AnimationFrameGroup)graphicData.frameGroups.get(groupIndex)).frames.size();
          for(int j = 0; j < dataSize; j++)
          {
            int imageIndex = ((game.data.AnimationFrame)((game.data.AnimationFrameGroup)graphicData.frameGroups.get(groupIndex)).frames.get(j)).imageIndex;
			int delay = ((game.data.AnimationFrame)((game.data.AnimationFrameGroup)graphicData.frameGroups.get(groupIndex)).frames.get(j)).delay;
            
            weldavan.game.data.FrameImage frameData = new weldavan.game.data.FrameImage(j, null, delay);
            frameData.dataStart = ((game.data.AnimationImageSpan)graphicData.images.get(imageIndex)).start;
            frameData.dataEnd = ((game.data.AnimationImageSpan)graphicData.images.get(imageIndex)).end;
            
            ((weldavan.game.data.AnimationTrack)animatedPicture.animationSet.tracks.get(i)).frames.add(frameData);
            if (((weldavan.game.data.AnimationTrack)animatedPicture.animationSet.tracks.get(i)).mode == 2) 
            {
              ((weldavan.game.data.AnimationTrack)animatedPicture.animationSet.tracks.get(i)).triggered = false;
            }
          }
        }
      }
	// Message display matches this name against the speaker, and an empty name matches every
	// speaker.
	animatedPicture.animationSet.triggerName = speakerName;
    return false;
  }
}
