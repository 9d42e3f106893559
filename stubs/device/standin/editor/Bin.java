/*
 * Part of the stand-in for the game's authoring editor (see SampleGame): a byte list written
 * with the program's own little-endian appenders in main.rbrs.ByteReader, plus the small records
 * that the readers in game.data share (ResourceName, ButtonPlacement, ScreenArea, script commands).
 */
package standin.editor;

import java.util.ArrayList;
import java.util.List;

import main.rbrs.ByteReader;

final class Bin {
    final List<Byte> buf = new ArrayList<>();
    /** Every string written, so the font can cover them. */
    final StringBuilder texts = new StringBuilder();

    /** One script command (game.data.EventCommand): code, indent, args. */
    record Cmd(int code, int indent, String... args) {}

    Bin i(int... vs) { for (int v : vs) ByteReader.appendInt(v, buf); return this; }
    Bin b(boolean v) { return i(v ? 1 : 0); }
    Bin s(String v) { texts.append(v); ByteReader.appendString(v, buf); return this; }
    /** Raw ASCII bytes, no length (file tags). */
    Bin ascii(String v) { for (byte c : v.getBytes()) buf.add(c); return this; }
    Bin raw(byte[] data) { for (byte c : data) buf.add(c); return this; }

    /** game.data.ResourceName: two skipped ints, then the name ("" = none). */
    Bin path(String name) { return i(0, 0).s(name); }
    /** game.data.ButtonPlacement: skipped int, button-style index, x, y. */
    Bin sys(int style, int x, int y) { return i(0, style, x, y); }
    /** game.data.ScreenArea: skipped int, x, y, w, h. */
    Bin rect(int x, int y, int w, int h) { return i(0, x, y, w, h); }
    /** game.data.SoundData: skipped int, file, volume. */
    Bin sound(String file, int volume) { return i(0).path(file).i(volume); }

    /** A counted command list, each command after a skipped int (events, menu scenes, layers). */
    Bin cmds(List<Cmd> list) {
        i(list.size());
        for (Cmd c : list) {
            i(0, c.code(), c.indent(), c.args().length);
            for (String a : c.args()) s(a);
        }
        return this;
    }

    byte[] bytes() {
        byte[] out = new byte[buf.size()];
        for (int k = 0; k < out.length; k++) out[k] = buf.get(k);
        return out;
    }

    void write(String file) { ByteReader.writeFile(file, buf); }
}
