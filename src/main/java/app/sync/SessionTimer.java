package app.sync;

import android.os.SystemClock;

/** The game server's clock: the last server time heard, moved on by the device's clock since then. */
public class SessionTimer {
    private static final SessionTimer instance = new SessionTimer();
    private long serverTime;
    private long heardAt;

    public static SessionTimer getInstance() {
        return instance;
    }

    public synchronized void setServerTime(long serverTimeMillis) {
        serverTime = serverTimeMillis;
        heardAt = SystemClock.elapsedRealtime();
    }

    /** The server's time in ms; the device's own until the server was heard. */
    public synchronized long getServerTime() {
        if (serverTime <= 0) {
            return System.currentTimeMillis();
        }
        return serverTime + SystemClock.elapsedRealtime() - heardAt;
    }
}
