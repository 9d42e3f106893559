/*
 * Covers sound playback and script flow. The first test plays the same BGS twice at volume 50 and
 * expects the player's left volume to stay at 0.5. The main test plays the whole sample story: the
 * BGM and BGS play and are recorded in the session, the other two sound players get used, a
 * sub-script returns, and label jumps move the interpreter on. At the end, fades stop both music
 * players and clear their session paths, and the game returns to the title. By then the log server
 * must have received two requests, the second carrying op=4003.
 */
package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import game.scene.TitleScene;

import main.rbrs.SoundPlayer;
import main.rbrs.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class PlayThroughTest {
    static State state(MediaPlayer p) {
        // Reads the state that Robolectric's shadow records. IDLE is the state before any data
        // source is set, so any other state shows the player was used.
        return shadowOf(p).getState();
    }

    @Test
    public void theBgsPlayedAgainKeepsItsVolume() {
        Device d = new Device().open(true);
        try {
            assertTrue(d.waitLoaded());
            SoundPlayer.playBgs("Audio/BGS/rain.wav", 50);
            SoundPlayer.playBgs("Audio/BGS/rain.wav", 50);
            // A volume of 50 becomes 0.5 on MediaPlayer's 0 to 1 scale, and the second call must
            // not change it.
            assertEquals(0.5f, shadowOf(SoundPlayer.bgsPlayer).getLeftVolume(), 0.001f);
        } finally {
            // Stops the BGS before closing the device, whether or not the check passed.
            SoundPlayer.stopBgs();
            d.close();
        }
    }

    @Test
    public void soundsPlayAndStopWithFadesTheSubScriptReturnsTheJumpGoesOnAndGameEndReturnsToTheTitle() throws Exception {
        Device d = Play.newGame();
        try {
            assertEquals("Audio/BGM/theme.wav", SoundPlayer.bgmName); // the BGM player
            assertTrue(SoundPlayer.bgmPlayer.isPlaying());
            assertEquals("Audio/BGM/theme.wav", GameState.session.bgmPath);
            assertEquals("Audio/BGS/rain.wav", SoundPlayer.bgsName); // the BGS player
            assertTrue(SoundPlayer.bgsPlayer.isPlaying());
            assertEquals("Audio/BGS/rain.wav", GameState.session.bgsPath);
            Play.until(d, () -> Play.shows("第三个窗口"));
            assertNotEquals("voice", State.IDLE, state(SoundPlayer.sePlayer));
            Play.until(d, () -> Play.stage().pictureButtons.active);
            assertNotEquals("sound effect", State.IDLE, state(SoundPlayer.voicePlayer));

            Play.until(d, () -> Play.shows("回到主线"));
            assertEquals("set by the comment command", 3, Play.v(7));
            assertEquals("the sub-script ran once", 3, Play.v(8));
            // The interpreter's label id is 1 here and must be 2 by the end message.
            assertEquals(1, GameState.interpreter.labelId);
            Play.until(d, () -> Play.shows("故事结束"));
            assertEquals(2, GameState.interpreter.labelId);
            // Variable 8 rises from 3 to 6 between the two checks.
            assertEquals(6, Play.v(8));
            assertTrue("BGM faded out", d.waitFor(() -> state(SoundPlayer.bgmPlayer) == State.STOPPED, 5000));
            assertTrue("BGS faded out", d.waitFor(() -> state(SoundPlayer.bgsPlayer) == State.STOPPED, 5000));
            assertEquals(State.IDLE, state(SoundPlayer.sePlayer));
            assertEquals(State.IDLE, state(SoundPlayer.voicePlayer));
            assertEquals("", GameState.session.bgmPath);
            assertEquals("", GameState.session.bgsPath);

            Play.until(d, () -> d.scene() instanceof TitleScene);
            assertTrue(d.waitFor(() -> d.screen().contains("NewGame"), 20000));
            // Two requests must reach the log server that Play.title installed, and the second
            // must carry op=4003.
            assertTrue(d.waitFor(() -> Play.log.requests.size() == 2, 5000));
            assertTrue(Play.log.requests.get(1), Play.log.requests.get(1).contains("op=4003&"));
        } finally {
            d.close();
        }
    }
}
