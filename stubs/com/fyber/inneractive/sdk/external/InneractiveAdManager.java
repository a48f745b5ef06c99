// Stand-in for the Fyber Marketplace SDK's entry point. No Fyber server here: initialising does nothing.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {

    public static void initialize(Context context, String appId) {
    }

    /**
     * Always this fixed text, where Fyber returns its SDK version.
     */
    public static String getVersion() {
        return "stand-in";
    }
}
