/*
 * Counts trackSession calls on one eagerly built instance, sending an attribution event only when
 * the count first reaches one.
 */
package analytics;

import com.appsflyer.AttributionTracker;

import app.crypto.XorCipher;

public class SessionTracker {
    private static final SessionTracker instance = new SessionTracker();
    private long activeCount = 0;

    private SessionTracker() {

    }

    public static SessionTracker getInstance() {
        return instance;
    }

    public void trackSession() {
        // Later calls only raise the counter.
        activeCount++;
        if (activeCount == 1) {
            AttributionTracker.trackEvent(XorCipher.decrypt(new byte[] {}, ""));
        }
    }
}
