package game.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Parses the main game data, either from a file path or from the app assets, depending on a global
 * flag.
 */
public class GetUrl {
    public String LDownTaskList;
    public DownPool DSystem_2;
    public XSCG DEvent;
    public DRemberValue[] DrawBitmap;
    public XSCUI[] Make_view;

    public GetUrl() {
        main.rbrs.DHeader main_line;
        if (!main.box.data.DSystem.ADetailGindex) {
            main_line = new main.rbrs.DHeader(new StringBuilder(String.valueOf(main.rbrs.OrgPlayerActivity.OrgPlayerActivity)).append("Data/Game.bin0").toString());
        } else {
            // read the game data from the app assets
            InputStream stream;
            try {
                stream = meltera.rt.DTitle.ADetailGindex.getResources().getAssets()
                        .open("game/" + main.rbrs.DHeader.DEvent("Data/Game.bin"));
            } catch (IOException e) {
                e.printStackTrace();
                stream = null;
            }
            main_line = new main.rbrs.DHeader(stream);
        }

        this.DEvent = new XSCG(main_line);
        // Progress contributions add up to 0.3 + 0.8 + 98.8 = 99.9 across the load.
        main.test.opalyer.DHeader.DEvent += 0.3f;
        this.DSystem_2 = new DownPool(main_line);
        main.test.opalyer.DHeader.DEvent += 0.8f;
        main.rbrs.DHeader section_v = main_line;
        // Advances the reader position by four before the title string is read.
        section_v.LDownTaskList += 4;
        this.LDownTaskList = section_v.DSystem();
        int count = section_v.DrawBitmap();
        this.DrawBitmap = new DRemberValue[count];
        // Spreads 98.8 progress units over the entries; for example, 4 entries gives 24.7 each. A
        // count of zero makes this Infinity, though the loop below then never runs.
        float progressStep = 98.8f / ((float) count);
        // Set before the entries are parsed, since parsing fills this object.
        main.rbrs.OrgPlayerActivity.XAnim = new main.hot.DrawBitmap();
        int i = 0;
        while (i < count) {
            section_v.DrawBitmap();
            this.DrawBitmap[i] = new DRemberValue(section_v);
            main.test.opalyer.DHeader.DEvent += 1.0f * progressStep;
            i++;
        }

        //动画转变成图片
        main.hot.DrawBitmap drawBitmap = main.rbrs.OrgPlayerActivity.XAnim;
        if (drawBitmap != null && !drawBitmap.DHeader) {
            // Finds the longest row so the bitmap is wide enough for every cell.
            int suYuan = 0;
            int i2 = 0;
            while (i2 < drawBitmap.Make_view.size()) {
                if (((main.hot.DEvent) drawBitmap.Make_view.get(i2)).DEvent.size() > suYuan) {
                    suYuan = ((main.hot.DEvent) drawBitmap.Make_view.get(i2)).DEvent.size();
                }
                i2++;
            }
            int p_count = drawBitmap.Make_view.size();
            int p_size = 20;
            int xSpaceNomber = 5;
            int ySpaceNomber = 5;
            // Each cell is 20 px with a 5-cell margin; for example, rows of up to 10 cells across
            // 3 rows give a 300 by 160 bitmap.
            int pWidth = (suYuan + xSpaceNomber) * p_size;
            int pHeight = (p_count + ySpaceNomber) * p_size;
            drawBitmap.DrawBitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawBitmap.DrawBitmap);
            Paint paint = new Paint();
            paint.setTextSize(10f);
            paint.setColor(-65536);
            paint.setAntiAlias(true);
            Paint paint3 = new Paint();
            paint3.setColor(Color.argb(255, 255, 255, 255));
            // Starts from a white background so unpainted cells stay white.
            canvas.drawRect(new Rect(0, 0, pWidth, pHeight), paint3);
            for (int i3 = 0; i3 < drawBitmap.Make_view.size(); i3++) {
                for (int i4 = 0; i4 < ((main.hot.DEvent) drawBitmap.Make_view.get(i3)).DEvent.size(); i4++) {
                    paint3.setColor(Color.argb(255, 255, 255, 255));
                    // In the first row, only values above 5 are painted.
                    if (i3 == 0) {
                        if (((Integer) ((main.hot.DEvent) drawBitmap.Make_view.get(i3)).DEvent.get(i4)).intValue() > 5) {
                            paint3.setColor(drawBitmap.DEvent(((Integer) ((main.hot.DEvent) drawBitmap.Make_view.get(i3)).DEvent.get(i4)).intValue()));
                            canvas.drawRect(new Rect(i4 * p_size, i3 * p_size, (i4 * p_size) + p_size, (i3 * p_size) + p_size), paint3);
                        }
                    } else if (((main.hot.DEvent) drawBitmap.Make_view.get(i3)).DEvent.size() > ((main.hot.DEvent) drawBitmap.Make_view.get(i3 - 1)).DEvent.size()) {
                        int i5 = 0;
                        for (Integer num : (List<Integer>) ((main.hot.DEvent) drawBitmap.Make_view.get(i3 - 1)).DEvent) {
                            if (num.intValue() > 5) {
                                i5++;
                            }
                        }
                        if (i4 <= i5 && ((Integer) ((main.hot.DEvent) drawBitmap.Make_view.get(i3)).DEvent.get(i4)).intValue() > 5) {
                            paint3.setColor(drawBitmap.DEvent(((Integer) ((main.hot.DEvent) drawBitmap.Make_view.get(i3)).DEvent.get(i4)).intValue()));
                            canvas.drawRect(new Rect(i4 * p_size, i3 * p_size, (i4 * p_size) + p_size, (i3 * p_size) + p_size), paint3);
                        }
                    } else if (((Integer) ((main.hot.DEvent) drawBitmap.Make_view.get(i3)).DEvent.get(i4)).intValue() > 0) {
                        paint3.setColor(drawBitmap.DEvent(((Integer) ((main.hot.DEvent) drawBitmap.Make_view.get(i3)).DEvent.get(i4)).intValue()));
                        canvas.drawRect(new Rect(i4 * p_size, i3 * p_size, (i4 * p_size) + p_size, (i3 * p_size) + p_size), paint3);
                    }
                }
            }
            // Saves the bitmap as a PNG, named with the id followed by "0".
            main.rbrs.DSystem.DEvent(new StringBuilder(String.valueOf(drawBitmap.OrgPlayerActivity_2)).append("0").toString(), drawBitmap.DrawBitmap, Bitmap.CompressFormat.PNG);
        }


        // Version 104 and above appends a counted list after the entries.
        if (main.rbrs.OrgPlayerActivity.DrawBitmap >= 104) {
            int count3 = section_v.DrawBitmap();
            this.Make_view = new XSCUI[count3];
            for (int i5 = 0; i5 < count3; i5++) {
                this.Make_view[i5] = new XSCUI(section_v);
            }
        }
        section_v.DrawBitmap = null;
    }


}
