// Stand-in for the AppLovin MAX ad format: its display name.
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("Banner");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("Interstitial");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded");
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("App open");

    private final String displayName;

    public MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
