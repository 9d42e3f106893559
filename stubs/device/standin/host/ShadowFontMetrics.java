/*
 * Stand-in for the device's font engine: a Robolectric shadow of Paint that gives float font
 * metrics (Robolectric's own Paint gives them only as ints, and 0 for Paint.getFontSpacing()).
 * They follow the text size, with the proportions of a common sans-serif font.
 */
package standin.host;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

@Implements(Paint.class)
public class ShadowFontMetrics extends ShadowPaint {
    @Implementation
    protected float getFontMetrics(Paint.FontMetrics metrics) {
        // Fixed text-size fractions; Android instead reads the set typeface.
        float size = getTextSize(), ascent = -0.93f * size, descent = 0.24f * size;
        if (metrics != null) {
            metrics.top = -1.06f * size;
            metrics.ascent = ascent;
            metrics.descent = descent;
            metrics.bottom = 0.27f * size;
            metrics.leading = 0;
        }
        return descent - ascent;
    }
}
