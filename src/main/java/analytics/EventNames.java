/*
 * Holds an event name string computed once by XorCipher.decrypt at class load.
 */
package analytics;

import app.crypto.XorCipher;

public class EventNames {
    public static final String appLaunchEvent = XorCipher.decrypt(new byte[] {}, "");
}
