/*
 * Checks how BitmapFont measures text in two setups. With a font name that has no file, an unknown
 * character is measured and drawn at the system font size. The second test writes its own font
 * into a temporary directory and points GameState there with packs turned off. The width of "ab"
 * must then be the sum of its glyph widths, 12 + 12 = 24, with no page image reported missing.
 */
package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import main.rbrs.BitmapFont;
import main.rbrs.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class FontTest {
    @Test
    public void aFontWithoutTheBoxGlyphMeasuresAndDrawsAnUnknownCharacterAtTheFontSize() {
        Device d = new Device().open(true);
        try {
            assertTrue(d.waitLoaded());
            int size = GameState.gameData.system.fontSize;
            BitmapFont font = new BitmapFont("missing", size); // no such font file
            assertEquals(size, font.textWidth("字"));
            assertEquals(size, font.charHeight("字"));
            assertEquals(size, font.getGlyphBitmap("字").getWidth());
        } finally {
            d.close();
        }
    }

    @Test
    public void aFontWhosePagesAreFullIsMeasuredFromItsGlyphs() throws Exception {
        File root = Files.createTempDirectory("font").toFile();
        GameState.usePack = false;
        GameState.rootPath = root + "/";
        GameState.heatMap = new main.hot.TextHeatMap();
        new File(root, "Font").mkdirs();
        // 2 x 1 cells of 20 px and 2 glyphs 12 px wide: one full page
        ByteBuffer xfi = ByteBuffer.allocate(5 * 4 + 2 * 14).order(ByteOrder.LITTLE_ENDIAN);
        // The header is five little-endian ints: 2 columns, 1 row, 20 by 20 cells and 2 glyphs.
        // Each glyph record after it is three ints and a char, 14 bytes, giving 20 + 28 = 48 bytes
        // in all.
        xfi.putInt(2).putInt(1).putInt(20).putInt(20).putInt(2);
        xfi.putInt(0).putInt(12).putInt(20).putChar('a');
        xfi.putInt(1).putInt(12).putInt(20).putChar('b');
        Files.write(new File(root, "Font/t$20.xfi0").toPath(), xfi.array());
        try (FileOutputStream page = new FileOutputStream(new File(root, "Font/t$20$1.png0"))) {
            // A 40 by 20 page holds the two 20-pixel cells side by side.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, page);
        }

        BitmapFont font = new BitmapFont("t", 20);
        assertFalse("no page image is missing", main.box.data.AppGlobals.fontPageMissing);
        assertEquals(24, font.textWidth("ab"));
    }
}
