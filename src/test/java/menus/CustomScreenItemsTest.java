package menus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import game.scene.CustomScreenScene;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class CustomScreenItemsTest {
    @Test
    public void aPictureFontNumberShowsItsDigitPicturesAndATextLaysOutItsSpacesAsWhenRedrawn() {
        Device d = Menus.title();
        try {
            game.data.CustomScreenItem[] items = main.rbrs.GameState.gameData.system.customScreens[0].items;
            items[0].kind = 1; // the picture item becomes the text of string slot 0
            items[4].DHeader = true; // the number of v10 gets a picture font: ten digits side by side
            items[4].imageName = "digits.png";
            // No pack entry has this name, so the background's bytes are reused under it, letting
            // the picture font load.
            main.rbrs.GameState.packEntries.put("graphics/other/digits.png", main.rbrs.GameState.packEntries.get("graphics/other/custom_bg.png"));
            Menus.newGame(d);
            // This is set after the new game and before the screen opens, so the text item's first
            // draw includes the space.
            main.rbrs.GameState.session.strings.strings[0] = "第一 章";
            Menus.run(d, 214, "0");
            CustomScreenScene screen = Menus.at(d, CustomScreenScene.class);
            // Sprite 1 is the number item and sprite 0 the text item.
            meltera.rt.Sprite number = (meltera.rt.Sprite) screen.itemSprites.get(1);
            main.rbrs.BitmapFont font = (main.rbrs.BitmapFont) ((Map<?, ?>) number.tag).get("font");
            // what was drawn on the number's bitmap, as Robolectric records it: the picture of a digit
            assertTrue(shadowOf(number.bitmap).getDescription().contains(shadowOf(font.getDigitBitmap(1)).getDescription()));

            meltera.rt.Sprite text = (meltera.rt.Sprite) screen.itemSprites.get(0);
            // This snapshot of the first draw is compared after two redraws.
            String built = shadowOf(text.bitmap).getDescription(); // each glyph and where it was drawn
            // Drawing a text without the space and then this one again forces two redraws. The
            // final bitmap must match the first draw glyph for glyph, so a redraw lays out the
            // space as the first draw did.
            for (String t : new String[]{"第一章", "第一 章"}) { // redrawn for another text, then for this one again
                main.rbrs.GameState.session.strings.strings[0] = t;
                // The tag's text changes only when the sprite has been redrawn for it.
                assertTrue(d.waitFor(() -> t.equals(((Map<?, ?>) text.tag).get("text")), 5000));
            }
            assertEquals(built, shadowOf(text.bitmap).getDescription());
        } finally {
            d.close();
        }
    }
}
