package game.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import meltera.rt.Viewport;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a scrolling list of entries, their total height in contentHeight, and the viewport that
 * shows them. Entries are kept in entries in the order they were added.
 */
public class ChatList {
	public Viewport viewport;
	
    public int contentHeight;
    public int entryCount;
    public int viewHeight;
    public String imageFolder = "Graphics/UI/";
    
    public int viewX, viewY;
    public int frameLeft;
	public int viewWidth;

    public int entryGap;
    public int frameBottom;
    public String bubbleImage;
    public int scrollFrames;
    public int frameRight;
    public int frameTop;
    public List entries;

    /**
     * Reads fields from reader in a fixed order, and save(List, int) writes them back in the
     * same order. Any change to one must be made to the other.
     */
    public ChatList(main.rbrs.ByteReader reader, int value) {
         entryGap = 5;
    	 viewport=new Viewport(0, 0, meltera.rt.EngineGlobals.gameWidth, meltera.rt.EngineGlobals.gameHeight);
         viewport.setLayer(5100);

         if(this.entries == null){
             this.entries = new ArrayList();
         } else{
        	 this.entries.clear();
         }
     
         contentHeight =0;
         scrollFrames = reader.nextInt();
    	 bubbleImage=reader.readString();
         frameLeft= reader.nextInt();
         frameTop= reader.nextInt();
         frameRight = reader.nextInt();
         frameBottom= reader.nextInt();

 		viewX = reader.nextInt();
 		viewY = reader.nextInt();
 		
         // Sets messageMode to 2 on every message window before the entries are rebuilt.
         for(MessageWindow window:main.rbrs.GameState.stage.messageWindows){
        	 window.messageMode=2;
         }

         ChatEntry entry=null;
         // An entry count of zero leaves entries empty and contentHeight at 0.
         int count = reader.nextInt();
         for (int n = 0; n < count; n++) {
             // Each entry is placed at the running height contentHeight, so entries stack downward
             // in the order they are read.
             entry = new ChatEntry(this, reader, frameLeft, frameRight, frameTop, frameBottom, viewport, contentHeight);
             this.entries.add(entry);
             // entryCount is not reset in this constructor. It starts from the field default of 0
             // and ends equal to count.
             entryCount++;
            
             // Each entry adds its own height plus a 5-pixel gap. For example, two entries of
             // height 40 give 5+40+5+40 = 90.
             contentHeight += entryGap + entry.height;
         }
         // These two values come after the entry data, so they must be read last.
         viewWidth= reader.nextInt();
         viewHeight= reader.nextInt();
         // With the view height now read, the scroll follows the same rule as an append.
         if(contentHeight <= viewHeight){
        	 viewport.scrollTo(0,0,1);
         }else{
        	 // With contentHeight 500 and viewHeight 300 the offset is -200, which keeps the last
        	 // 300 pixels in view. This call passes duration 1, where an append passes
        	 // scrollFrames.
        	 viewport.scrollTo(0, viewHeight-contentHeight,1);
         }
         viewport.posX= viewX;
         viewport.posY=viewY;
         viewport.width= viewWidth;
         viewport.height= viewHeight;
     }

    /**
     * The write order mirrors the read order in the reader constructor. bubbleImage is written with
     * the string writer, and the rest are written as ints.
     */
    public void save(List list, int index) {
        // The leading 1 has no matching read in the reader constructor, whose first read is
        // scrollFrames.
        main.rbrs.ByteReader.appendInt(1, list);
        main.rbrs.ByteReader.appendInt(scrollFrames, list);
        main.rbrs.ByteReader.appendString(bubbleImage, list);
        main.rbrs.ByteReader.appendInt(frameLeft, list);
        main.rbrs.ByteReader.appendInt(frameTop, list);
        main.rbrs.ByteReader.appendInt(frameRight, list);
        main.rbrs.ByteReader.appendInt(frameBottom, list);
        main.rbrs.ByteReader.appendInt(viewX, list);
        main.rbrs.ByteReader.appendInt(viewY, list);
        // The newest entry is never written; the one before it only when its mode is 1.
        int count = 0;
        // This counting loop and the writing loop below must apply identical filters. If they
        // differ, the count written above no longer matches the entries that follow it, and every
        // later read is shifted, including viewWidth and viewHeight.
        for (int i = 0, len = entries.size(); i < len; i++) {
            // len - 2 and len - 1 are positions in the full list, released entries included.
            if (!((ChatEntry) entries.get(i)).released) {
                // With three entries, index 1 is written only if its mode is 1, and index 2
                // is never written.
                if (i == len - 2) {
                    if (((ChatEntry) entries.get(i)).mode != 1) {
                        continue;
                    }
                } else if (i > len - 2) {
                    break;
                }
                count++;
            }
        }
        main.rbrs.ByteReader.appendInt(count, list);
        // This loop uses the same filter as the counting loop, entry for entry.
        for (int i = 0, len = entries.size(); i < len; i++) {
            if (!((ChatEntry) entries.get(i)).released) {
                if (i == len - 2) {
                    if (((ChatEntry) entries.get(i)).mode != 1) {
                        continue;
                    }
                } else if (i > len - 2) {
                    break;
                }
                ((ChatEntry) entries.get(i)).save(list);
            }
        }
        // These two values are written after the entries because the reader constructor reads them
        // last.
        main.rbrs.ByteReader.appendInt(viewWidth, list);
        main.rbrs.ByteReader.appendInt(viewHeight, list);
    }
  
    /**
     * Creates an empty list with a 5-pixel gap between entries and no offset.
     */
    public ChatList(){
        viewport=new Viewport(0, 0, meltera.rt.EngineGlobals.gameWidth, meltera.rt.EngineGlobals.gameHeight);
        viewport.setLayer(5100);
        contentHeight=0;
        entryCount=0;
        // scrollFrames, viewWidth, viewHeight and the frame fields keep the default 0 here.
        // Calling applyViewBounds before they are set gives viewport a zero size, and an append
        // then scrolls with duration 0.
        viewX=viewY=0;
        entryGap  = 5;
        entries = new ArrayList();
    }
    // Appends a new entry built from the given lines and scrolls to keep it in view.
    public void addChoiceEntry(String[] choices) {
        ChatEntry entry;
        entryCount++;
        // The new entry starts at the current bottom, which is the total height so far.
        entry = new ChatEntry(this, 0, contentHeight, frameLeft, frameRight, frameTop, frameBottom, choices, viewport);
        entries.add(entry);
        
        // Calls keepOwnText on the entry before the new one. This branch is skipped when the new
        // entry is the only one.
        if(entries.size()>=2){
            ((ChatEntry)entries.get(entries.size()-2)).keepOwnText();
        }
        
        contentHeight += entryGap + entry.height;
        // Scrolling happens only once the content is taller than meltera.rt.EngineGlobals.gameHeight. The
        // scroll offset is then viewHeight minus the total height.
        if(contentHeight <= meltera.rt.EngineGlobals.gameHeight){
       	 viewport.scrollTo(0,0,scrollFrames);
        }else{
       	 // With viewHeight 300 and contentHeight 900 the offset is -600.
       	 viewport.scrollTo(0, viewHeight-contentHeight,scrollFrames);
        }
    }
    // Draws every visible entry, shifted by the scroll position and scaled.
    public void drawTo(android.graphics.Canvas canvas, android.graphics.Paint blitPaint, float scale) {
    	// Entries with released set are skipped. Each y position subtracts contentHeight and adds
    	// meltera.rt.EngineGlobals.gameHeight, so content at the bottom lines up with the screen height.
    	for (int i = 0, len = entries.size(); i < len; i++) {
    		if (!((ChatEntry) entries.get(i)).released) {
    			// Entries with a nonzero mode draw up to three layers for each item in their
    			// choiceMenu.items list. Any layer with no bitmap is skipped.
    			if (((ChatEntry) entries.get(i)).mode != 0) {
                    {
                        meltera.root.shape.PlacedBitmap part;
                        // An entry with a nonzero mode must have a non-null choiceMenu, because
                        // only its items list is checked for null.
                        if(((ChatEntry) entries.get(i)).choiceMenu.items!= null) {
                            for(Object obj:((ChatEntry) entries.get(i)).choiceMenu.items){
   	                        	meltera.rt.SpriteButton button=(meltera.rt.SpriteButton)obj;
	                        	part=button.background;
	                        	if(part !=null){
	                        		if(part.bitmap!=null)
		                        		canvas.drawBitmap(part.bitmap, viewX + part.posX * scale, viewY + (part.posY - contentHeight + meltera.rt.EngineGlobals.gameHeight) * scale, blitPaint);
	                        	}
	                        	part=button.textLayer;
	            	            if(part !=null){
		    	                	if(part.bitmap!=null)
		    	                		canvas.drawBitmap(part.bitmap, viewX + part.posX * scale, viewY + (part.posY - contentHeight + meltera.rt.EngineGlobals.gameHeight) * scale, blitPaint);
	    	                	}
	    	                 	part=button.overlay;
			                	if(part !=null){
				                    if(part.bitmap!=null)
				                    	canvas.drawBitmap(part.bitmap, viewX + part.posX * scale, viewY + (part.posY - contentHeight + meltera.rt.EngineGlobals.gameHeight) * scale, blitPaint);
			                	}
                            }
                        }
                    }
                }else
                {
                    // Entries with mode equal to 0 draw bubbleSprite first and textSprite
                    // on top of it.
                    if (((ChatEntry) entries.get(i)).bubbleSprite != null)
                    	{
                        canvas.drawBitmap(((ChatEntry) entries.get(i)).bubbleSprite.bitmap, viewX + ((ChatEntry) entries.get(i)).bubbleSprite.posX * scale, viewY + (((ChatEntry) entries.get(i)).bubbleSprite.posY - contentHeight + meltera.rt.EngineGlobals.gameHeight) * scale, blitPaint);
                    	}

                    if (((ChatEntry) entries.get(i)).textSprite != null)
                    	{
                        canvas.drawBitmap(((ChatEntry) entries.get(i)).textSprite.bitmap, viewX + ((ChatEntry) entries.get(i)).textSprite.posX * scale, viewY + (((ChatEntry) entries.get(i)).textSprite.posY - contentHeight + meltera.rt.EngineGlobals.gameHeight) * scale, blitPaint);
                     	}
                    
                }
            }
        }
    }
    
    /**
     * Copies the offset and the two trailing values onto viewport. This is the same assignment done
     * at the end of the reader constructor.
     */
    public void applyViewBounds() {
        viewport.posX= viewX;
        viewport.posY=viewY;
        viewport.width= viewWidth;
        viewport.height= viewHeight;
    }

    //得到当前的
    public ChoiceMenu getLastChoiceMenu() {
        // Returns null when the list is empty.
        int last = entries.size() - 1;
        if (last >= 0 && last < entries.size()) {
            return ((ChatEntry) entries.get(last)).choiceMenu;
        }
        return null;
    }
    
    /**
     * Disposes of viewport only once, because it is set to null afterward. All entries are then
     * released and the list is cleared.
     */
    public void dispose(){
        if(viewport!=null){
        	viewport.dispose();
        	viewport=null;
        }
        // On a second dispose call, viewport is already null and entries is already empty, so
        // nothing is disposed again.
        for (ChatEntry entry : ((List<ChatEntry>) entries)) {
        	entry.dispose();
        }
        entries.clear();
    }
}
