// Stand-in for a loaded AppLovin MAX ad as its callbacks name it. The stand-in's own ads come from no
// network and earn nothing (revenue 0); a test may build one with other values.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName;
    private final double revenue;
    private final String networkPlacement;

    public MaxAd(String adUnitId, MaxAdFormat format, String networkName, double revenue, String networkPlacement) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.networkName = networkName;
        this.revenue = revenue;
        this.networkPlacement = networkPlacement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return networkName;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }
}
