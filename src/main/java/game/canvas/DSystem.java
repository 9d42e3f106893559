package game.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import meltera.rt.XAnim;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a scrolling list of entries, their total height in LDownTaskList, and the XAnim view that
 * shows them. Entries are kept in XSCUI in the order they were added.
 */
public class DSystem {
	public XAnim XAnim;
	
    public int LDownTaskList;
    public int Make_view;
    public int DSystem;
    public String DEvent = "Graphics/UI/";
    
    public int CLifeLine, CMovePic;
    public int XSTitle;
	public int DFloatButtonData;

    public int DHeader_2;
    public int OrgPlayerActivity_2;
    public String DTitle_2;
    public int DrawBitmap;
    public int CLihuiControl;
    public int HotPath;
    public List XSCUI;

    /**
     * Reads fields from header in a fixed order, and DEvent(List, int) writes them back in the
     * same order. Any change to one must be made to the other.
     */
    public DSystem(main.rbrs.ByteReader header, int value) {
         DHeader_2 = 5;
    	 XAnim=new XAnim(0, 0, meltera.rt.DTitle.OrgPlayerActivity, meltera.rt.DTitle.DHeader);
         XAnim.DEvent(5100);

         if(this.XSCUI == null){
             this.XSCUI = new ArrayList();
         } else{
        	 this.XSCUI.clear();
         }
     
         LDownTaskList =0;
         DrawBitmap = header.nextInt();
    	 DTitle_2=header.readString();
         XSTitle= header.nextInt();
         HotPath= header.nextInt();
         CLihuiControl = header.nextInt();
         OrgPlayerActivity_2= header.nextInt();

 		CLifeLine = header.nextInt();
 		CMovePic = header.nextInt();
 		
         // Sets XES to 2 on every shared title before the entries are rebuilt.
         for(XSTitle title:main.rbrs.GameState.stage.XAnim){
        	 title.XES=2;
         }

         DrawBitmap bubble=null;
         // An entry count of zero leaves XSCUI empty and LDownTaskList at 0.
         int count = header.nextInt();
         for (int n = 0; n < count; n++) {
             // Each entry is placed at the running height LDownTaskList, so entries stack downward
             // in the order they are read.
             bubble = new DrawBitmap(this, header, XSTitle, CLihuiControl, HotPath, OrgPlayerActivity_2, XAnim, LDownTaskList);
             this.XSCUI.add(bubble);
             Make_view++;
            
             // Each entry adds its own height plus a 5-pixel gap. For example, two entries of
             // height 40 give 5+40+5+40 = 90.
             LDownTaskList += DHeader_2 + bubble.DrawBitmap;
         }
         // These two values come after the entry data, so they must be read last.
         DFloatButtonData= header.nextInt();
         DSystem= header.nextInt();
         // With the view height DSystem read, the scroll follows the same rule as an append.
         if(LDownTaskList <= DSystem){
        	 XAnim.LDownTaskList(0,0,1);
         }else{
        	 XAnim.LDownTaskList(0, DSystem-LDownTaskList,1);
         }
         XAnim.UpService= CLifeLine;
         XAnim.XSCG=CMovePic;
         XAnim.CChoiceBase= DFloatButtonData;
         XAnim.XSFile= DSystem;
     }

    /**
     * The write order mirrors the read order in the header constructor. DTitle_2 is written with
     * the string writer, and the rest are written as ints.
     */
    public void DEvent(List list, int index) {
        main.rbrs.ByteReader.appendInt(1, list);
        main.rbrs.ByteReader.appendInt(DrawBitmap, list);
        main.rbrs.ByteReader.appendString(DTitle_2, list);
        main.rbrs.ByteReader.appendInt(XSTitle, list);
        main.rbrs.ByteReader.appendInt(HotPath, list);
        main.rbrs.ByteReader.appendInt(CLihuiControl, list);
        main.rbrs.ByteReader.appendInt(OrgPlayerActivity_2, list);
        main.rbrs.ByteReader.appendInt(CLifeLine, list);
        main.rbrs.ByteReader.appendInt(CMovePic, list);
        // The newest entry is never written; the one before it only when its XSTitle_2 is 1.
        int count = 0;
        for (int i = 0, len = XSCUI.size(); i < len; i++) {
            if (!((DrawBitmap) XSCUI.get(i)).DSystem_2) {
                // With three entries, index 1 is written only if its XSTitle_2 is 1, and index 2
                // is never written.
                if (i == len - 2) {
                    if (((DrawBitmap) XSCUI.get(i)).XSTitle_2 != 1) {
                        continue;
                    }
                } else if (i > len - 2) {
                    break;
                }
                count++;
            }
        }
        main.rbrs.ByteReader.appendInt(count, list);
        for (int i = 0, len = XSCUI.size(); i < len; i++) {
            if (!((DrawBitmap) XSCUI.get(i)).DSystem_2) {
                if (i == len - 2) {
                    if (((DrawBitmap) XSCUI.get(i)).XSTitle_2 != 1) {
                        continue;
                    }
                } else if (i > len - 2) {
                    break;
                }
                ((DrawBitmap) XSCUI.get(i)).DEvent(list);
            }
        }
        // These two values are written after the entries because the header constructor reads them
        // last.
        main.rbrs.ByteReader.appendInt(DFloatButtonData, list);
        main.rbrs.ByteReader.appendInt(DSystem, list);
    }
  
    /**
     * Creates an empty list with a 5-pixel gap between entries and no offset.
     */
    public DSystem(){
        XAnim=new XAnim(0, 0, meltera.rt.DTitle.OrgPlayerActivity, meltera.rt.DTitle.DHeader);
        XAnim.DEvent(5100);
        LDownTaskList=0;
        Make_view=0;
        CLifeLine=CMovePic=0;
        DHeader_2  = 5;
        XSCUI = new ArrayList();
    }
    // Appends a new entry built from the given lines and scrolls to keep it in view.
    public void DEvent(String[] text) {
        DrawBitmap bubble;
        Make_view++;
        // The new entry starts at the current bottom, which is the total height so far.
        bubble = new DrawBitmap(this, 0, LDownTaskList, XSTitle, CLihuiControl, HotPath, OrgPlayerActivity_2, text, XAnim);
        XSCUI.add(bubble);
        
        // Calls LDownTaskList on the entry before the new one. This branch is skipped when the new
        // entry is the only one.
        if(XSCUI.size()>=2){
            ((DrawBitmap)XSCUI.get(XSCUI.size()-2)).LDownTaskList();
        }
        
        LDownTaskList += DHeader_2 + bubble.DrawBitmap;
        // Scrolling happens only once the content is taller than meltera.rt.DTitle.DHeader. The
        // scroll offset is then DSystem minus the total height.
        if(LDownTaskList <= meltera.rt.DTitle.DHeader){
       	 XAnim.LDownTaskList(0,0,DrawBitmap);
        }else{
       	 XAnim.LDownTaskList(0, DSystem-LDownTaskList,DrawBitmap);
        }
    }
    // Draws every visible entry, shifted by the scroll position and scaled.
    public void DEvent(android.graphics.Canvas canvas, android.graphics.Paint blitPaint, float scale) {
    	// Entries with DSystem_2 set are skipped. Each y position subtracts LDownTaskList and adds
    	// meltera.rt.DTitle.DHeader, so content at the bottom lines up with the screen height.
    	for (int i = 0, len = XSCUI.size(); i < len; i++) {
    		if (!((DrawBitmap) XSCUI.get(i)).DSystem_2) {
    			// Entries with a nonzero XSTitle_2 draw up to three layers for each item in their
    			// OrgPlayerActivity_2.DSystem_2 list. Any layer with no bitmap is skipped.
    			if (((DrawBitmap) XSCUI.get(i)).XSTitle_2 != 0) {
                    {
                        meltera.root.shape.DEvent view_textUI;
                        if(((DrawBitmap) XSCUI.get(i)).OrgPlayerActivity_2.DSystem_2!= null) {
                        	List huaToView = ((DrawBitmap) XSCUI.get(i)).OrgPlayerActivity_2.DSystem_2;
                            for(Object obj:huaToView){
   	                        	meltera.rt.DrawBitmap v2v=(meltera.rt.DrawBitmap)obj;
	                        	view_textUI=v2v.DEvent;
	                        	if(view_textUI !=null){
	                        		if(view_textUI.Make_view!=null)
		                        		canvas.drawBitmap(view_textUI.Make_view, CLifeLine + view_textUI.UpService * scale, CMovePic + (view_textUI.XSCG - LDownTaskList + meltera.rt.DTitle.DHeader) * scale, blitPaint);
	                        	}
	                        	view_textUI=v2v.LDownTaskList_3;
	            	            if(view_textUI !=null){
		    	                	if(view_textUI.Make_view!=null)
		    	                		canvas.drawBitmap(view_textUI.Make_view, CLifeLine + view_textUI.UpService * scale, CMovePic + (view_textUI.XSCG - LDownTaskList + meltera.rt.DTitle.DHeader) * scale, blitPaint);
	    	                	}
	    	                 	view_textUI=v2v.DrawBitmap;
			                	if(view_textUI !=null){
				                    if(view_textUI.Make_view!=null)
				                    	canvas.drawBitmap(view_textUI.Make_view, CLifeLine + view_textUI.UpService * scale, CMovePic + (view_textUI.XSCG - LDownTaskList + meltera.rt.DTitle.DHeader) * scale, blitPaint);
			                	}
                            }
                        }
                    }
                }else
                {
                    // Entries with XSTitle_2 equal to 0 draw LDownTaskList_3 first and Make_view
                    // on top of it.
                    if ((((DrawBitmap) XSCUI.get(i)) != null) && ((DrawBitmap) XSCUI.get(i)).LDownTaskList_3 != null)
                    	{
                        canvas.drawBitmap(((DrawBitmap) XSCUI.get(i)).LDownTaskList_3.Make_view, CLifeLine + ((DrawBitmap) XSCUI.get(i)).LDownTaskList_3.UpService * scale, CMovePic + (((DrawBitmap) XSCUI.get(i)).LDownTaskList_3.XSCG - LDownTaskList + meltera.rt.DTitle.DHeader) * scale, blitPaint);
                    	}

                    if ((((DrawBitmap) XSCUI.get(i)) != null) && ((DrawBitmap) XSCUI.get(i)).Make_view != null)
                    	{
                        canvas.drawBitmap(((DrawBitmap) XSCUI.get(i)).Make_view.Make_view, CLifeLine + ((DrawBitmap) XSCUI.get(i)).Make_view.UpService * scale, CMovePic + (((DrawBitmap) XSCUI.get(i)).Make_view.XSCG - LDownTaskList + meltera.rt.DTitle.DHeader) * scale, blitPaint);
                     	}
                    
                }
            }
        }
    }
    
    /**
     * Copies the offset and the two trailing values onto XAnim. This is the same assignment done
     * at the end of the header constructor.
     */
    public void DrawBitmap() {
        XAnim.UpService= CLifeLine;
        XAnim.XSCG=CMovePic;
        XAnim.CChoiceBase= DFloatButtonData;
        XAnim.XSFile= DSystem;
    }

    //得到当前的
    public XSCUI LDownTaskList() {
        // Returns null when the list is empty.
        int last = XSCUI.size() - 1;
        if (last >= 0 && last < XSCUI.size()) {
            return ((DrawBitmap) XSCUI.get(last)).OrgPlayerActivity_2;
        }
        return null;
    }
    
    /**
     * Disposes of XAnim only once, because it is set to null afterward. All entries are then
     * released and the list is cleared.
     */
    public void DEvent(){
        if(XAnim!=null){
        	XAnim.DSystem();
        	XAnim=null;
        }
        for (DrawBitmap s : ((List<DrawBitmap>) XSCUI)) {
        	s.DEvent();
        }
        XSCUI.clear();
    }
}
