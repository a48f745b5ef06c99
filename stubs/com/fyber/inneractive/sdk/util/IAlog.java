// Stand-in for the Fyber Marketplace SDK's log: the log level.
package com.fyber.inneractive.sdk.util;

public class IAlog {
    public static int a;
}
