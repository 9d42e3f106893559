package main.rbrs;

import java.util.Iterator;

import main.hot.WidthCount;

/**
 * Building a glyph records its width in GameState.heatMap, so the heat map must exist before any
 * font loads.
 */
public class Glyph {

	public int width;
	public int height;
	public int cellIndex;
	

	public Glyph(BitmapFont font, int cellIndex, int width, int height) {
		boolean repeat = false;

		// Non-positive width or height is raised to 1.
		this.width = width > 0 ? width : 1;
		this.height = height > 0 ? height : 1;
		this.cellIndex = cellIndex;
		if (GameState.heatMap.glyphWidthCounts.size() != 0) {
			Iterator itr = GameState.heatMap.glyphWidthCounts.iterator();

			while (itr.hasNext()) {
				WidthCount item = (WidthCount) itr.next();
				// Matching compares the clamped width, the one a new entry stores.
				if (item.width == this.width) {
					++item.count;
					repeat = true;
					break;
				}	
			}
		}
		if (!repeat) {
			// A width seen for the first time starts with a count of 1.
			GameState.heatMap.glyphWidthCounts.add(new WidthCount(GameState.heatMap, this.width, 1));
		}
		// Keeps the largest height seen across all glyphs.
		if (this.height > GameState.heatMap.maxGlyphHeight) {
			GameState.heatMap.maxGlyphHeight = this.height;
		}
	}
}
