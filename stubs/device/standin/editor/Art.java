/*
 * Part of the stand-in for the game's authoring editor (see SampleGame): placeholder pictures
 * (one solid shape with a word, drawn with java.awt), a silent WAV, and the bitmap font
 * (Font/NAME$SIZE.xfi with its page PNGs) in the layout main.rbrs.BitmapFont reads.
 */
package standin.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class Art {
    static final Font CJK = find("WenQuanYi Micro Hei", "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc");
    static final Font LATIN = find("DejaVu Sans", "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");

    static Font find(String family, String file) {
        Font f = new Font(family, Font.PLAIN, 12);
        if (f.getFamily().equals(family)) return f;
        try {
            return Font.createFonts(new File(file))[0];
        } catch (Exception e) {
            throw new IllegalStateException("font " + family + " is missing (" + file + ")", e);
        }
    }

    static Font fontFor(String text) {
        for (char c : text.toCharArray()) if (c > 127) return CJK;
        return LATIN.deriveFont(Font.BOLD);
    }

    static Color lighter(Color c) {
        return new Color((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2, c.getAlpha());
    }

    static Graphics2D g(BufferedImage img) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        return g;
    }

    /** A w*h picture: a rounded panel in bg (with a darker border) and an optional centred word. */
    static byte[] panel(int w, int h, Color bg, String word, Color fg) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = g(img);
        int r = Math.min(16, Math.min(w, h) / 4);
        g.setColor(bg);
        g.fillRoundRect(0, 0, w, h, r, r);
        if (w > 8 && h > 8) {
            g.setColor(bg.darker());
            g.setStroke(new BasicStroke(2));
            g.drawRoundRect(1, 1, w - 3, h - 3, r, r);
        }
        if (word != null && !word.isEmpty()) {
            Font f = fontFor(word).deriveFont((float) Math.max(8, h / 2.2));
            FontMetrics m = g.getFontMetrics(f);
            while (m.stringWidth(word) > w - 8 && f.getSize() > 8) m = g.getFontMetrics(f = f.deriveFont(f.getSize2D() - 1));
            g.setFont(f);
            g.setColor(fg);
            g.drawString(word, (w - m.stringWidth(word)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
        }
        g.dispose();
        return png(img);
    }

    /** Normal and pressed pictures of one button style: dark with a white word, then lighter. */
    static byte[][] button(int w, int h, Color c, String word) {
        return new byte[][] { panel(w, h, c, word, Color.WHITE), panel(w, h, lighter(c), word, Color.BLACK) };
    }

    /** A full-screen (or large) layer: a tint over the whole picture and labels at given spots. */
    static byte[] screen(int w, int h, Color tint, Object... labelXY) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = g(img);
        g.setColor(tint);
        g.fillRect(0, 0, w, h);
        for (int k = 0; k + 2 < labelXY.length; k += 3) {
            String s = (String) labelXY[k];
            g.setFont(fontFor(s).deriveFont(26f));
            g.setColor(Color.WHITE);
            g.drawString(s, (Integer) labelXY[k + 1], (Integer) labelXY[k + 2]);
        }
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The smallest useful sound: 0.1 s of silence, PCM WAV, 8000 Hz, 8-bit, mono. */
    static byte[] silentWav() {
        int n = 800;
        Bin b = new Bin().ascii("RIFF").i(36 + n).ascii("WAVEfmt ").i(16);
        b.raw(new byte[] { 1, 0, 1, 0 }).i(8000, 8000).raw(new byte[] { 1, 0, 8, 0 }).ascii("data").i(n);
        byte[] silence = new byte[n];
        java.util.Arrays.fill(silence, (byte) 0x80);
        return b.raw(silence).bytes();
    }

    /**
     * The bitmap font as main.rbrs.BitmapFont(name, size) reads it: the .xfi file is
     * {int cols, int rows, int cellW, int cellH, int glyphCount, glyphCount x {int cellIndex,
     * int width, int height, 2 bytes UTF-16LE char}}; pages are PNGs of cols*rows cells, black
     * glyphs on clear (the program tints them), cell c at column c % rows, row c / rows (the
     * reader uses rows for both, so the grid is square). Returns [xfi, page1, page2, ...].
     */
    static List<byte[]> font(String chars, int size, int cell, int grid) {
        Bin xfi = new Bin().i(grid, grid, cell, cell, chars.length());
        int perPage = grid * grid, pages = chars.length() / perPage + 1;
        List<byte[]> out = new ArrayList<>();
        BufferedImage[] imgs = new BufferedImage[pages];
        Graphics2D[] gs = new Graphics2D[pages];
        for (int p = 0; p < pages; p++) {
            imgs[p] = new BufferedImage(grid * cell, grid * cell, BufferedImage.TYPE_INT_ARGB);
            gs[p] = g(imgs[p]);
            gs[p].setColor(Color.BLACK);
        }
        Font cjk = CJK.deriveFont((float) size), latin = LATIN.deriveFont(size - 2f);
        FontMetrics cm = gs[0].getFontMetrics(cjk);
        int base = (cell - cm.getHeight()) / 2 + cm.getAscent();
        for (int k = 0; k < chars.length(); k++) {
            char ch = chars.charAt(k);
            Font f = ch < 128 || !cjk.canDisplay(ch) ? latin : cjk;
            Graphics2D g = gs[k / perPage];
            FontMetrics m = g.getFontMetrics(f);
            int c = k % perPage, x = (c % grid) * cell, y = (c / grid) * cell;
            int width = Math.max(1, Math.min(cell, m.charWidth(ch)));
            g.setFont(f);
            g.setClip(x, y, cell, cell);
            g.drawString(String.valueOf(ch), x, y + base);
            xfi.i(k, width, cell).raw(new byte[] { (byte) ch, (byte) (ch >> 8) });
        }
        out.add(xfi.bytes());
        for (int p = 0; p < pages; p++) {
            gs[p].dispose();
            out.add(png(imgs[p]));
        }
        return out;
    }
}
