package launcher;

import static org.junit.Assert.assertTrue;

import standin.host.Device;

/** The launcher's part of a start: storage granted, the game read, the group button, start. */
final class Launch {
    static Device toPlayer() {
        // open(true) grants storage; start waits for the group button, so the group button is
        // pressed before start.
        Device d = new Device().open(true);
        assertTrue(d.waitLoaded());
        d.pressGroupButton();
        assertTrue(d.pressStart());
        return d;
    }

    static Device toTitle() {
        return new Device().open(true).toTitle();
    }
}
