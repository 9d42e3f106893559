package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import game.scene.DGameDataRe;

import main.rbrs.DrawBitmap;
import main.rbrs.OrgPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class PlayThroughTest {
    static State state(MediaPlayer p) {
        return shadowOf(p).getState();
    }

    @Test
    public void theBgsPlayedAgainKeepsItsVolume() {
        Device d = new Device().open(true);
        try {
            assertTrue(d.waitLoaded());
            DrawBitmap.DSystem("Audio/BGS/rain.wav", 50);
            DrawBitmap.DSystem("Audio/BGS/rain.wav", 50);
            assertEquals(0.5f, shadowOf(DrawBitmap.Make_view).getLeftVolume(), 0.001f);
        } finally {
            DrawBitmap.DSystem();
            d.close();
        }
    }

    @Test
    public void soundsPlayAndStopWithFadesTheSubScriptReturnsTheJumpGoesOnAndGameEndReturnsToTheTitle() throws Exception {
        Device d = Play.newGame();
        try {
            assertEquals("Audio/BGM/theme.wav", DrawBitmap.seName); // the BGM player
            assertTrue(DrawBitmap.DEvent_2.isPlaying());
            assertEquals("Audio/BGM/theme.wav", OrgPlayerActivity.SPUtils.bgmPath);
            assertEquals("Audio/BGS/rain.wav", DrawBitmap.bgmName); // the BGS player
            assertTrue(DrawBitmap.Make_view.isPlaying());
            assertEquals("Audio/BGS/rain.wav", OrgPlayerActivity.SPUtils.bgsPath);
            Play.until(d, () -> Play.shows("第三个窗口"));
            assertNotEquals("voice", State.IDLE, state(DrawBitmap.ambientPlayer));
            Play.until(d, () -> Play.stage().DEvent.Make_view);
            assertNotEquals("sound effect", State.IDLE, state(DrawBitmap.voicePlayer));

            Play.until(d, () -> Play.shows("回到主线"));
            assertEquals("set by the comment command", 3, Play.v(7));
            assertEquals("the sub-script ran once", 3, Play.v(8));
            assertEquals(1, OrgPlayerActivity.GameLoadView.labelId);
            Play.until(d, () -> Play.shows("故事结束"));
            assertEquals(2, OrgPlayerActivity.GameLoadView.labelId);
            assertEquals(6, Play.v(8));
            assertTrue("BGM faded out", d.waitFor(() -> state(DrawBitmap.DEvent_2) == State.STOPPED, 5000));
            assertTrue("BGS faded out", d.waitFor(() -> state(DrawBitmap.Make_view) == State.STOPPED, 5000));
            assertEquals(State.IDLE, state(DrawBitmap.ambientPlayer));
            assertEquals(State.IDLE, state(DrawBitmap.voicePlayer));
            assertEquals("", OrgPlayerActivity.SPUtils.bgmPath);
            assertEquals("", OrgPlayerActivity.SPUtils.bgsPath);

            Play.until(d, () -> d.scene() instanceof DGameDataRe);
            assertTrue(d.waitFor(() -> d.screen().contains("NewGame"), 20000));
            assertTrue(d.waitFor(() -> Play.log.requests.size() == 2, 5000));
            assertTrue(Play.log.requests.get(1), Play.log.requests.get(1).contains("op=4003&"));
        } finally {
            d.close();
        }
    }
}
