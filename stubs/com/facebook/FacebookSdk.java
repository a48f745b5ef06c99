// Stand-in for the Facebook SDK's settings (debug on/off, logging behaviours). The stand-in logs nothing, so the
// settings change nothing.
package com.facebook;

public class FacebookSdk {

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
