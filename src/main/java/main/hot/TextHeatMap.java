/*
 * Loads a saved bitmap at construction when its file exists under GameState.rootPath, and maps
 * integer weights to opaque colours: green below 255, blue up to 509, red above.
 */
package main.hot;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.rbrs.BitmapUtils;
import main.rbrs.GameState;

public class TextHeatMap {
    public boolean hasSavedMap;
    public Bitmap savedMap;
    public String fileName="hotPath.png";

    public int commonGlyphWidth=1, maxGlyphHeight=1;


    public Bitmap builtMap;

    public List glyphWidthCounts = new ArrayList();
    public List rows=new ArrayList();
    
    /**
     * For example, 300 lands in the second band and gives blue 45, 600 gives red 90, and any
     * weight above 765 gives pure red.
     */
    public int colorFor(int weight)
    {
        int color;

        if(weight>=0&&weight<255){
            //color = g
            color=Color.argb(0xff,0,weight,0);
        }else if(weight>=255&&weight<510){
            // color= b
            color=Color.argb(0xff,0,0,weight-0xff);
        }else if(weight-510<=255){
            // color= r
            color=Color.argb(0xff,weight-510,0,0);
        }else{
            //color = r
            color=Color.RED;
        }

        return color;
    }


    public TextHeatMap()
    {
        // The existence check adds "0" to the name; loadBitmap adds the same "0" itself, so both
        // refer to one file.
        File hotPathFile=new File(GameState.rootPath+fileName+"0");
        
        // hasSavedMap records whether the file existed, so it shows whether savedMap was loaded.
        if(hotPathFile.exists()){
            hasSavedMap=true;
            savedMap=BitmapUtils.loadBitmap(fileName);
        }else{
            hasSavedMap=false;
        }
    }
    
    
    
}
