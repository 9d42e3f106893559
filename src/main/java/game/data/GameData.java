/*
 * Loads the main game data stream, either from a file under the root path or from the app assets,
 * and parses it in a fixed order: header, system settings, title, story events and, for data
 * version 104 or later, HUD layers. Load progress is raised after each part. A new heat map is
 * installed before the events so that EventCommand can fill it. Afterwards, unless a saved map
 * exists, the counts are drawn as a grid of coloured cells and saved as a PNG. The reader's buffer
 * is cleared at the end.
 */
package game.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GameData {
    public String gameTitle;
    public SystemConfig system;
    public GameHeader header;
    public StoryEvent[] events;
    public HudLayer[] layers;

    public GameData() {
        main.rbrs.ByteReader reader;
        if (!main.box.data.AppGlobals.useAssets) {
            reader = new main.rbrs.ByteReader(main.rbrs.GameState.rootPath + "Data/Game.bin0");
        } else {
            // read the game data from the app assets
            InputStream stream;
            try {
                stream = meltera.rt.EngineGlobals.context.getResources().getAssets()
                        .open("game/" + main.rbrs.ByteReader.toAssetPath("Data/Game.bin"));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed open leaves the stream null, and that null is still handed to the
                // reader.
                stream = null;
            }
            reader = new main.rbrs.ByteReader(stream);
        }

        // GameHeader must be read first, because it sets GameState.dataVersion, which later
        // decides whether layers are read.
        this.header = new GameHeader(reader);
        main.test.opalyer.LoadProgress.percent += 0.3f;
        this.system = new SystemConfig(reader);
        main.test.opalyer.LoadProgress.percent += 0.8f;
        reader.position += 4;
        this.gameTitle = reader.readString();
        int count = reader.nextInt();
        this.events = new StoryEvent[count];
        // The three steps add 0.3 + 0.8 + 98.8 = 99.9 percent; with a count of zero the division
        // gives float infinity, but the loop never adds it.
        float progressStep = 98.8f / count;
        // This is created before the events are parsed, since the EventCommand constructors for
        // code 100 add their counts to it.
        main.rbrs.GameState.heatMap = new main.hot.TextHeatMap();
        int i = 0;
        while (i < count) {
            reader.nextInt();
            this.events[i] = new StoryEvent(reader);
            main.test.opalyer.LoadProgress.percent += progressStep;
            i++;
        }

        //热度数据转变成图片
        main.hot.TextHeatMap heatMap = main.rbrs.GameState.heatMap;
        if (heatMap != null && !heatMap.hasSavedMap) {
            int longestRow = 0;
            int i2 = 0;
            while (i2 < heatMap.rows.size()) {
                if (((main.hot.HeatRow) heatMap.rows.get(i2)).counts.size() > longestRow) {
                    longestRow = ((main.hot.HeatRow) heatMap.rows.get(i2)).counts.size();
                }
                i2++;
            }
            int rowCount = heatMap.rows.size();
            int cellSize = 20;
            int extraColumns = 5;
            int extraRows = 5;
            // A margin of 5 cells is added on each axis; for example, 30 columns and 10 rows of
            // 20-pixel cells give a 700 by 300 bitmap.
            int pWidth = (longestRow + extraColumns) * cellSize;
            int pHeight = (rowCount + extraRows) * cellSize;
            heatMap.builtMap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(heatMap.builtMap);
            Paint paint = new Paint();
            paint.setTextSize(10f);
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            Paint cellPaint = new Paint();
            cellPaint.setColor(Color.WHITE);
            canvas.drawRect(new Rect(0, 0, pWidth, pHeight), cellPaint);
            for (int row = 0; row < heatMap.rows.size(); row++) {
                for (int col = 0; col < ((main.hot.HeatRow) heatMap.rows.get(row)).counts.size(); col++) {
                    cellPaint.setColor(Color.WHITE);
                    // In the first row a cell is painted only when its count is above 5.
                    if (row == 0) {
                        if (((Integer) ((main.hot.HeatRow) heatMap.rows.get(row)).counts.get(col)).intValue() > 5) {
                            cellPaint.setColor(heatMap.colorFor(((Integer) ((main.hot.HeatRow) heatMap.rows.get(row)).counts.get(col)).intValue()));
                            canvas.drawRect(new Rect(col * cellSize, row * cellSize, (col * cellSize) + cellSize, (row * cellSize) + cellSize), cellPaint);
                        }
                    } else if (((main.hot.HeatRow) heatMap.rows.get(row)).counts.size() > ((main.hot.HeatRow) heatMap.rows.get(row - 1)).counts.size()) {
                        int hotAbove = 0;
                        for (Integer num : (List<Integer>) ((main.hot.HeatRow) heatMap.rows.get(row - 1)).counts) {
                            if (num.intValue() > 5) {
                                hotAbove++;
                            }
                        }
                        if (col <= hotAbove && ((Integer) ((main.hot.HeatRow) heatMap.rows.get(row)).counts.get(col)).intValue() > 5) {
                            cellPaint.setColor(heatMap.colorFor(((Integer) ((main.hot.HeatRow) heatMap.rows.get(row)).counts.get(col)).intValue()));
                            canvas.drawRect(new Rect(col * cellSize, row * cellSize, (col * cellSize) + cellSize, (row * cellSize) + cellSize), cellPaint);
                        }
                    } else if (((Integer) ((main.hot.HeatRow) heatMap.rows.get(row)).counts.get(col)).intValue() > 0) {
                        cellPaint.setColor(heatMap.colorFor(((Integer) ((main.hot.HeatRow) heatMap.rows.get(row)).counts.get(col)).intValue()));
                        canvas.drawRect(new Rect(col * cellSize, row * cellSize, (col * cellSize) + cellSize, (row * cellSize) + cellSize), cellPaint);
                    }
                }
            }
            // The file name is the heat map's fileName with "0" appended.
            main.rbrs.BitmapUtils.saveBitmap(heatMap.fileName + "0", heatMap.builtMap, Bitmap.CompressFormat.PNG);
        }


        if (main.rbrs.GameState.dataVersion >= 104) {
            int layerCount = reader.nextInt();
            this.layers = new HudLayer[layerCount];
            for (int i5 = 0; i5 < layerCount; i5++) {
                this.layers[i5] = new HudLayer(reader);
            }
        }
        // The buffer is dropped only after every read, including the optional layer section.
        reader.data = null;
    }


}
