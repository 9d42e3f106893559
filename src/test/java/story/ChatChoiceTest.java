package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import meltera.rt.DrawBitmap;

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
            Play.until(d, () -> Play.stage().CLihuiControl.Make_view && d.screen().contains("留下"));
            String s = d.screen();
            assertTrue(s, s.contains("离开"));
            assertFalse("its condition is false", s.contains("隐藏的选项"));
            assertTrue("countdown", d.waitFor(() -> Play.stage().CLihuiControl.ADetailGindex != null, 2000));
            // no tap: when the countdown ends, the last option is taken
            assertTrue(d.waitFor(() -> Play.v(5) == 3, 20000));
            Play.until(d, () -> Play.stage().HotPath != null && Play.stage().HotPath.LDownTaskList() != null && Play.stage().HotPath.LDownTaskList().Make_view);
            assertTrue("the message is a bubble", Play.stage().HotPath.XSCUI.size() >= 2);
            List<DrawBitmap> options = Play.stage().HotPath.LDownTaskList().DSystem_2;
            d.frames(15);
            for (DrawBitmap b : options)
                if (b.DHeader == 1)
                    d.tap(b);
            assertTrue(d.waitFor(() -> Play.shows("不要！"), 5000));
            assertTrue("a bubble each", d.waitFor(() -> Play.stage().HotPath.XSCUI.size() == 3, 2000));
            Play.paused(d, ChatChoiceTest::savedBubblesReadBackAsTheyWere);
            Play.paused(d, ChatChoiceTest::aHeaderChoiceListLaidOutAgainKeepsAHeader);
            Play.until(d, () -> Play.stage().HotPath == null);
        } finally {
            d.close();
        }
    }

    /** A chat list written and read back as the home save does, with unequal side insets. */
    static void savedBubblesReadBackAsTheyWere() {
        game.canvas.DSystem chat = new game.canvas.DSystem();
        chat.DTitle_2 = "bubble.png";
        chat.DSystem = 440;
        chat.HotPath = chat.OrgPlayerActivity_2 = chat.XSTitle = 20;
        chat.CLihuiControl = 30;
        meltera.rt.HotPath face = new meltera.rt.HotPath(meltera.rt.LDownTaskList.DEvent(10, 10));
        game.canvas.DrawBitmap framed = new game.canvas.DrawBitmap(chat, 0, 0, 20, 30, 20, 20, "bubble.png", face, chat.XAnim, "好呀", "");
        game.canvas.DrawBitmap named = new game.canvas.DrawBitmap(chat, 0, 0, 20, 30, 20, 20, "bubble.png", face, chat.XAnim, "好呀", "chat_head.png");
        // one option without a caption: Robolectric draws no text, and an empty text layer would cover the button
        List<String> one = new ArrayList<>(List.of(""));
        game.canvas.DrawBitmap list = new game.canvas.DrawBitmap(chat, 0, 0, 20, 30, 20, 20, one, new ArrayList<>(List.of(0)), -2001, -2001, chat.XAnim);
        chat.XSCUI.addAll(List.of(framed, named, list, framed, framed)); // the newest two are not saved
        List<Object> data = new ArrayList<>();
        chat.DEvent(data, 0);
        main.rbrs.ByteReader in = reader(data);
        assertTrue(in.readBoolean());
        game.canvas.DSystem back = new game.canvas.DSystem(in, 0);
        try {
            assertEquals(3, back.XSCUI.size());
            game.canvas.DrawBitmap[] read = ((List<?>) back.XSCUI).toArray(new game.canvas.DrawBitmap[0]);
            assertEquals("framed width", framed.LDownTaskList_3.SText, read[0].LDownTaskList_3.SText);
            assertEquals("named image width", named.LDownTaskList_3.SText, read[1].LDownTaskList_3.SText);
            assertEquals("named image height", named.LDownTaskList_3.SendFlower, read[1].LDownTaskList_3.SendFlower);
            meltera.rt.HotPath button = ((DrawBitmap) list.OrgPlayerActivity_2.DSystem_2.get(0)).DEvent;
            assertTrue("a one-option list keeps its option", read[2].Make_view.Make_view.getPixel(button.UpService + button.SText / 2, button.SendFlower / 2) != 0);
            assertEquals("the content fits the view", 0f, back.XAnim.scrollToY, 0f);
        } finally {
            back.DEvent();
            chat.DEvent();
            face.DHeader();
        }
    }

    static main.rbrs.ByteReader reader(List<Object> data) {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (Byte) data.get(i);
        return new main.rbrs.ByteReader(new ByteArrayInputStream(bytes));
    }

    /** The header choice list shown again while its header from the last time still stands. */
    static void aHeaderChoiceListLaidOutAgainKeepsAHeader() {
        game.canvas.XSCUI ui = new game.canvas.XSCUI();
        try {
            for (int i = 0; i < 2; i++)
                ui.DEvent(new ArrayList<>(List.of("好呀")), new ArrayList<>(List.of(0)), new ArrayList<>(List.of("")), -2001, -2001, true,
                        "chat_head.png", 330, 20, "", false, -1, -1, null);
            assertTrue(ui.header != null && ui.header.CMovePic);
        } finally {
            ui.DEvent();
            ui.LDownTaskList();
        }
    }
}
