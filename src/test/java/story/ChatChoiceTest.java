/*
 * Plays the sample story up to a timed choice and then a chat-mode choice. It checks that an
 * option whose condition is false is not drawn, that the countdown takes the last option by itself
 * (variable 5 becomes 3), and that tapping the chat option with index 1 adds a bubble for the
 * reply. The two helpers run through Play.paused, so they build and dispose sprites while the
 * render loop is held. Each helper frees what it creates in a finally block.
 */
package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import meltera.rt.SpriteButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class ChatChoiceTest {
    @Test
    public void conditionsHideOptionsTheCountdownPicksTheLastAndChatModeTakesATap() throws Exception {
        Device d = Play.newGame();
        try {
            // Play.until taps messages and first choices until the menu showing 留下 is active.
            Play.until(d, () -> Play.stage().choiceMenu.active && d.screen().contains("留下"));
            String s = d.screen();
            assertTrue(s, s.contains("离开"));
            assertFalse("its condition is false", s.contains("隐藏的选项"));
            // The countdown gauge must appear within 2 s of the menu showing.
            assertTrue("countdown", d.waitFor(() -> Play.stage().choiceMenu.timerGauge != null, 2000));
            // no tap: when the countdown ends, the last option is taken
            assertTrue(d.waitFor(() -> Play.v(5) == 3, 20000));
            // Each part is null-checked before the next, because the chat list and its choice menu
            // exist only once chat mode has started.
            Play.until(d, () -> Play.stage().chatList != null && Play.stage().chatList.getLastChoiceMenu() != null && Play.stage().chatList.getLastChoiceMenu().active);
            assertTrue("the message is a bubble", Play.stage().chatList.entries.size() >= 2);
            List<SpriteButton> options = Play.stage().chatList.getLastChoiceMenu().items;
            // Fifteen frames pass before the tap, the same wait that comes before taps in the
            // other choice tests.
            d.frames(15);
            // Picks the option by its index field rather than its list position, so the order of
            // the items does not matter.
            for (SpriteButton b : options)
                if (b.index == 1)
                    d.tap(b);
            assertTrue(d.waitFor(() -> Play.shows("不要！"), 5000));
            // The reply adds a bubble, and the list must then hold exactly three entries.
            assertTrue("a bubble each", d.waitFor(() -> Play.stage().chatList.entries.size() == 3, 2000));
            Play.paused(d, ChatChoiceTest::savedBubblesReadBackAsTheyWere);
            Play.paused(d, ChatChoiceTest::aHeaderChoiceListLaidOutAgainKeepsAHeader);
            // Leaving chat mode sets stage().chatList back to null.
            Play.until(d, () -> Play.stage().chatList == null);
        } finally {
            d.close();
        }
    }

    /** A chat list written and read back as the home save does, with unequal side insets. */
    static void savedBubblesReadBackAsTheyWere() {
        game.canvas.ChatList chat = new game.canvas.ChatList();
        chat.bubbleImage = "bubble.png";
        chat.viewHeight = 440;
        // Insets are 20 on the top, bottom and left and 30 on the right.
        chat.frameTop = chat.frameBottom = chat.frameLeft = 20;
        chat.frameRight = 30;
        meltera.rt.Sprite face = new meltera.rt.Sprite(meltera.rt.EngineUtil.newBitmap(10, 10));
        // framed has no header image and named uses chat_head.png; all their other arguments are
        // the same.
        game.canvas.ChatEntry framed = new game.canvas.ChatEntry(chat, 0, 0, 20, 30, 20, 20, "bubble.png", face, chat.viewport, "好呀", "");
        game.canvas.ChatEntry named = new game.canvas.ChatEntry(chat, 0, 0, 20, 30, 20, 20, "bubble.png", face, chat.viewport, "好呀", "chat_head.png");
        // one option without a caption: Robolectric draws no text, and an empty text layer would cover the button
        List<String> one = new ArrayList<>(List.of(""));
        game.canvas.ChatEntry list = new game.canvas.ChatEntry(chat, 0, 0, 20, 30, 20, 20, one, new ArrayList<>(List.of(0)), -2001, -2001, chat.viewport);
        chat.entries.addAll(List.of(framed, named, list, framed, framed)); // the newest two are not saved
        List<Object> data = new ArrayList<>();
        // save appends the list to data as boxed Bytes, which reader turns back into a stream.
        chat.save(data, 0);
        main.rbrs.ByteReader in = reader(data);
        // A leading boolean comes before the chat list data and must be read, and be true, before
        // the ChatList constructor reads the rest.
        assertTrue(in.readBoolean());
        game.canvas.ChatList back = new game.canvas.ChatList(in, 0);
        try {
            // Five entries were written and only three are read back.
            assertEquals(3, back.entries.size());
            game.canvas.ChatEntry[] read = ((List<?>) back.entries).toArray(new game.canvas.ChatEntry[0]);
            assertEquals("framed width", framed.bubbleSprite.width, read[0].bubbleSprite.width);
            assertEquals("named image width", named.bubbleSprite.width, read[1].bubbleSprite.width);
            assertEquals("named image height", named.bubbleSprite.height, read[1].bubbleSprite.height);
            meltera.rt.Sprite button = ((SpriteButton) list.choiceMenu.items.get(0)).background;
            // Samples the read-back text sprite at the centre of the original option button; a
            // non-zero pixel means the option was drawn.
            assertTrue("a one-option list keeps its option", read[2].textSprite.bitmap.getPixel(button.posX + button.width / 2, button.height / 2) != 0);
            // A zero scroll target means the read-back entries were laid out as fitting the
            // 440-pixel-high view.
            assertEquals("the content fits the view", 0f, back.viewport.scrollToY, 0f);
        } finally {
            back.dispose();
            chat.dispose();
            face.release();
        }
    }

    static main.rbrs.ByteReader reader(List<Object> data) {
        // Every element must be a Byte, because any other type fails the unboxing cast with a
        // ClassCastException.
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (Byte) data.get(i);
        return new main.rbrs.ByteReader(new ByteArrayInputStream(bytes));
    }

    /** The header choice list shown again while its header from the last time still stands. */
    static void aHeaderChoiceListLaidOutAgainKeepsAHeader() {
        game.canvas.ChoiceMenu ui = new game.canvas.ChoiceMenu();
        try {
            // The second call runs while the header from the first call is still up, which is the
            // case this helper checks.
            for (int i = 0; i < 2; i++)
                ui.showChoiceListWithHeader(new ArrayList<>(List.of("好呀")), new ArrayList<>(List.of(0)), new ArrayList<>(List.of("")), -2001, -2001, true,
                        "chat_head.png", 330, 20, "", false, -1, -1, null);
            assertTrue(ui.header != null && ui.header.visible);
        } finally {
            // Stops the menu and clears its items whether or not the assertion passed.
            ui.stop();
            ui.clearItems();
        }
    }
}
