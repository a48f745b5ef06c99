package app.sync;

/** The game server's clock. No message in this build carries the server's time, so it reads the device's. */
public class SessionTimer {
    private static final SessionTimer instance = new SessionTimer();

    public static SessionTimer getInstance() {
        return instance;
    }

    /** The time in ms. */
    public long getServerTime() {
        // Wall-clock ms since the epoch, so it moves whenever the device clock is changed.
        return System.currentTimeMillis();
    }
}
