// Stand-in for an Adfly ad as its callbacks name it: the unit it was loaded for.
package com.adfly.sdk.core;

public class AdflyAd {
    private final String unitId;

    public AdflyAd(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
