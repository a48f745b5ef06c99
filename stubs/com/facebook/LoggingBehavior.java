// Stand-in for the Facebook SDK's logging behaviour.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
