package launcher;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;

import game.scene.DGameDataRe;

import standin.host.Device;

/** The launcher's part of a start: storage granted, the game read, the group button, start. */
final class Launch {
    static Device toPlayer() {
        Device d = new Device().open(true);
        // android:enabled has no effect on an ImageButton; the load ends when the start picture
        // replaces the loading animation.
        assertTrue(d.waitFor(() -> !(d.launcher.get().startButton.getDrawable() instanceof AnimationDrawable), 60000));
        d.pressGroupButton();
        assertTrue(d.pressStart());
        return d;
    }

    static Device toTitle() {
        Device d = toPlayer();
        assertTrue(d.waitFor(() -> d.scene() instanceof DGameDataRe && d.screen().contains("Exit"), 20000));
        return d;
    }
}
