package launcher;

import java.security.Permission;

/** Traps System.exit for a test: the status is recorded and the call throws instead of ending the JVM. */
final class Exit extends SecurityManager {
    static volatile Integer status;

    static void trap() {
        // Cleared so that a code from an earlier trap is never read.
        status = null;
        System.setSecurityManager(new Exit());
    }

    static void release() {
        System.setSecurityManager(null);
    }

    /**
     * Allowing every other permission means that installing this manager blocks only exit.
     */
    @Override
    public void checkPermission(Permission p) {
    }

    @Override
    public void checkExit(int s) {
        status = s;
        throw new SecurityException("exit " + s);
    }
}
