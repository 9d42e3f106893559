package game.interpreter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class OAudio extends DEvent
{
  public final MupReceiver XSTitle_2;
  public meltera.rt.XSTitle DrawBitmap;
  public meltera.rt.HotPath OrgPlayerActivity_2;
  public boolean DHeader_2;
  public String Make_view;
  public game.data.AnimatedGraphic LDownTaskList_3;
  public String DSystem = "";
  public List DEvent;
  public OAudio(MupReceiver t)
  {
    super();
    XSTitle_2 = t;
  }

  @Override
  public boolean LDownTaskList()
  {
	// Reset on every run so a large file from an earlier call does not leave the flag set.
	DHeader_2 = false;  

	// Index 0 of the command selects the slot; both the existing entry and the new object below
	// use that same index.
	OrgPlayerActivity_2 = main.rbrs.OrgPlayerActivity.CLihuiControl.DrawBitmap_2[Integer.valueOf(XSTitle_2.DEvent.args[0]).intValue()];
	if (OrgPlayerActivity_2.Make_view != null)
	{
		// Only an entry whose bitmap is still live is released; a recycled bitmap is skipped.
		if (!OrgPlayerActivity_2.Make_view.isRecycled())
		{
			OrgPlayerActivity_2.OrgPlayerActivity();
			OrgPlayerActivity_2.APopToastTip = null;
		}
	}
	
	int id = Integer.valueOf(XSTitle_2.DEvent.args[0]).intValue();
	main.rbrs.OrgPlayerActivity.CLihuiControl.DFloatButtonData.DEvent(id);
    DrawBitmap = main.rbrs.OrgPlayerActivity.CLihuiControl.DFloatButtonData.LDownTaskList(id);

	// Indexes 11 and 12 exist only on longer commands; with "1" the path comes from a lookup keyed
	// by index 12, otherwise index 1 is the literal name.
	if (XSTitle_2.DEvent.args.length > 12)
	{
		if (XSTitle_2.DEvent.args[11].equals("1"))
      Make_view = "Graphics/" + game.canvas.XSTitle.DEvent(main.rbrs.OrgPlayerActivity.SPUtils.strings.stringAt(Integer.valueOf(XSTitle_2.DEvent.args[12])), 0, XSTitle_2.DEvent.code);
		else
      Make_view = "Graphics/" + XSTitle_2.DEvent.args[1];
	}
	else
	{
      Make_view = "Graphics/" + XSTitle_2.DEvent.args[1];
	}
    LDownTaskList_3 = (game.data.AnimatedGraphic) main.rbrs.OrgPlayerActivity.XES.get(Make_view);
    byte[] imageData = main.rbrs.OrgPlayerActivity.XSTVAutoPlaySpeed.DrawBitmap(Make_view);
    // Decodes the slice starting at offset DrawBitmap with length DEvent minus DrawBitmap, e.g.
    // 100 and 350 give 250 bytes.
    Bitmap loadedBitmap = meltera.rt.LDownTaskList.DEvent(main.rbrs.DHeader.DEvent(imageData, LDownTaskList_3.baseImageStart, (LDownTaskList_3.baseImageEnd - LDownTaskList_3.baseImageStart)));
    DrawBitmap.DSystem(loadedBitmap);
   	// A file of 3 MiB (3,145,728 bytes) or more is flagged so frames below keep only byte offsets
   	// instead of decoded bitmaps.
   	if (main.rbrs.OrgPlayerActivity.XSTVAutoPlaySpeed.DrawBitmap(Make_view).length >= 1024 * 1024 * 3) DHeader_2 = true;
	DrawBitmap.DMAction = DHeader_2;
	
	// With "1" indexes 3 and 4 are keys looked up through variables; otherwise they are the values
	// themselves.
	if (XSTitle_2.DEvent.args[2].equals("1"))
	{
		OrgPlayerActivity_2.UpService = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(Integer.valueOf(XSTitle_2.DEvent.args[3]));
		OrgPlayerActivity_2.XSCG = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(Integer.valueOf(XSTitle_2.DEvent.args[4]));
	}
	else
	{
		OrgPlayerActivity_2.UpService = Integer.valueOf(XSTitle_2.DEvent.args[3]);
		OrgPlayerActivity_2.XSCG = Integer.valueOf(XSTitle_2.DEvent.args[4]);
	}
	DrawBitmap.UpService = OrgPlayerActivity_2.UpService;
	DrawBitmap.XSCG = OrgPlayerActivity_2.XSCG;
	OrgPlayerActivity_2.LDownTaskList();
	DrawBitmap.LDownTaskList();
    OrgPlayerActivity_2.DSystem = true;
    DrawBitmap.DSystem = true;
    // Indexes 5 and 6 are percentages, so 150 becomes a factor of 1.5.
    float zoomX = Float.valueOf(XSTitle_2.DEvent.args[5]) / 100.0f;
    OrgPlayerActivity_2.GetUrl = zoomX;
    float zoomY = Float.valueOf(XSTitle_2.DEvent.args[6]) / 100.0f;
    OrgPlayerActivity_2.GameLoadView = zoomY;
    DrawBitmap.GetUrl = zoomX;
    DrawBitmap.GameLoadView = zoomY;
    // Index 7 is on a 0 to 255 scale, e.g. 128 gives about 0.502; anything above 255 is capped at
    // 1.
    float alpha = Float.valueOf(XSTitle_2.DEvent.args[7]) / 255.0f;
    if (alpha > 1) alpha = 1;
    OrgPlayerActivity_2.HotPath = alpha;
    DrawBitmap.HotPath = alpha;
    OrgPlayerActivity_2.XSTitle = XSTitle_2.DEvent.args[8].equals("1");
    DrawBitmap.XSTitle = OrgPlayerActivity_2.XSTitle;
    OrgPlayerActivity_2.CMovePic = true;
    DrawBitmap.CMovePic = true;
    DrawBitmap.ADetailGindex = OrgPlayerActivity_2.ADetailGindex;

    DEvent = new ArrayList();
    // Index 14 holds pairs like "3,1|5,2"; any pair without a comma or with a non-number throws.
    // Shorter commands have no pairs.
    String[] indexList = XSTitle_2.DEvent.args.length > 14 ? XSTitle_2.DEvent.args[14].split("\\|") : new String[0];
	// Index 15 is optional and DSystem keeps its empty default when it is absent.
	if (XSTitle_2.DEvent.args.length >= 16) DSystem = XSTitle_2.DEvent.args[15];
    
	for (String indexPair : indexList)
    {
      String[] indexComponents = indexPair.split(",");
      game.data.AnimationGroupEntry gindex = new game.data.AnimationGroupEntry(Integer.valueOf(indexComponents[0]), Integer.valueOf(indexComponents[1]));
      DEvent.add(gindex);
    }
    int gindexSize = DEvent.size(); 
    
    if (Make_view == null)
    {
      DrawBitmap.XSMenu.DHeader = "";
    }
    else
    {
      DrawBitmap.XSMenu.DHeader = Make_view;
    }
    DrawBitmap.XSMenu.LDownTaskList = main.rbrs.OrgPlayerActivity.XSTVAutoPlaySpeed.DrawBitmap(Make_view);
    DrawBitmap.XSMenu.OrgPlayerActivity = LDownTaskList_3.baseImageStart;
    DrawBitmap.XSMenu.DrawBitmap = LDownTaskList_3.baseImageEnd;
    DrawBitmap.XSMenu.XSTitle = DEvent;

      for(int i = 0; i < gindexSize; i++)
      {
        // Smaller files decode every frame now; large ones keep only the frame offsets
        if (!DHeader_2)
        {
		  DrawBitmap.XSMenu.Make_view.add(new weldavan.game.data.DrawBitmap(0, ((game.data.AnimationGroupEntry)DEvent.get(i)).playMode, 10));
          int path = ((game.data.AnimationGroupEntry)DEvent.get(i)).groupIndex;
		  
          int dataSize = ((game.data.AnimationFrameGroup)LDownTaskList_3.frameGroups.get(path)).frames.size();
          int[] widths = new int[dataSize];
          int[] heights = new int[dataSize];
		  
          for(int j = 0; j < dataSize; j++)
          {
            int ptStart = ((game.data.AnimationFrame)((game.data.AnimationFrameGroup)LDownTaskList_3.frameGroups.get(path)).frames.get(j)).imageIndex;
			int delay = ((game.data.AnimationFrame)((game.data.AnimationFrameGroup)LDownTaskList_3.frameGroups.get(path)).frames.get(j)).delay;
			
            Bitmap frameBitmap = meltera.rt.LDownTaskList.DEvent(main.rbrs.DHeader.DEvent(main.rbrs.OrgPlayerActivity.XSTVAutoPlaySpeed.DrawBitmap(Make_view), ((game.data.AnimationImageSpan)LDownTaskList_3.images.get(ptStart)).start, (((game.data.AnimationImageSpan)LDownTaskList_3.images.get(ptStart)).end - ((game.data.AnimationImageSpan)LDownTaskList_3.images.get(ptStart)).start)));
            ((weldavan.game.data.DrawBitmap)DrawBitmap.XSMenu.Make_view.get(i)).DEvent.add(new weldavan.game.data.DEvent(j, frameBitmap, delay));
            // Entries whose XSTitle is 2 have LDownTaskList cleared after every frame added.
            if (((weldavan.game.data.DrawBitmap)DrawBitmap.XSMenu.Make_view.get(i)).XSTitle == 2) 
            {
              ((weldavan.game.data.DrawBitmap)DrawBitmap.XSMenu.Make_view.get(i)).LDownTaskList = false;
            }
            widths[j] = frameBitmap.getWidth();
            heights[j] = frameBitmap.getHeight();
          }
		  
          // The target bitmap only grows: it is replaced when any frame is wider or taller than
          // the current one.
          int maxWidth = DrawBitmap.Make_view.getWidth();
          int maxHeight = DrawBitmap.Make_view.getHeight();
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
          if((maxWidth > DrawBitmap.Make_view.getWidth()) || (maxHeight > DrawBitmap.Make_view.getHeight()))
          {
            DrawBitmap.Make_view(meltera.rt.LDownTaskList.DEvent(maxWidth, maxHeight));
          }
        }
        else
        {
		  DrawBitmap.XSMenu.Make_view.add(new weldavan.game.data.DrawBitmap(0, ((game.data.AnimationGroupEntry)DEvent.get(i)).playMode, 10));
          int path = ((game.data.AnimationGroupEntry)DEvent.get(i)).groupIndex;
		  
          int dataSize = ((game.data.AnimationFrameGroup)LDownTaskList_3.frameGroups.get(path)).frames.size();
          for(int j = 0; j < dataSize; j++)
          {
            int ptStart = ((game.data.AnimationFrame)((game.data.AnimationFrameGroup)LDownTaskList_3.frameGroups.get(path)).frames.get(j)).imageIndex;
			int delay = ((game.data.AnimationFrame)((game.data.AnimationFrameGroup)LDownTaskList_3.frameGroups.get(path)).frames.get(j)).delay;
            
            // No bitmap is decoded here; the start and end offsets are stored so the frame can be
            // decoded later.
            weldavan.game.data.DEvent frameData = new weldavan.game.data.DEvent(j, null, delay);
            frameData.Make_view = ((game.data.AnimationImageSpan)LDownTaskList_3.images.get(ptStart)).start;
            frameData.DEvent = ((game.data.AnimationImageSpan)LDownTaskList_3.images.get(ptStart)).end;
            
            ((weldavan.game.data.DrawBitmap)DrawBitmap.XSMenu.Make_view.get(i)).DEvent.add(frameData);
            if (((weldavan.game.data.DrawBitmap)DrawBitmap.XSMenu.Make_view.get(i)).XSTitle == 2) 
            {
              ((weldavan.game.data.DrawBitmap)DrawBitmap.XSMenu.Make_view.get(i)).LDownTaskList = false;
            }
          }
        }
      }
	DrawBitmap.XSMenu.DSystem = DSystem;
    // Returns false on every path.
    return false;
  }
}
