// Stand-in for the Fyber Marketplace SDK's config holder: one shared config whose field v holds a key.
package com.fyber.inneractive.sdk.config;

public class IAConfigManager {
    public static final IAConfigManager K = new IAConfigManager();
    public String v;
}
