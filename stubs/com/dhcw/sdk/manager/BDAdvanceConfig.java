// Stand-in for the Baidu (dhcw) ad SDK's settings; the stand-in SDK logs nothing, so the debug flag changes nothing.
package com.dhcw.sdk.manager;

public class BDAdvanceConfig {
    private static final BDAdvanceConfig INSTANCE = new BDAdvanceConfig();

    public static BDAdvanceConfig getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }
}
