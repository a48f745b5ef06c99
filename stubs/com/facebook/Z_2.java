// Stand-in for the Facebook SDK's logging behaviour (under the code's obfuscated name).
package com.facebook;

public enum Z_2 {
    APP_EVENTS
}
