// Stand-in for the IAB OMID SDK's ad session (its pubnativenet build, obfuscated name): the ad's main view.
package com.iab.omid.library.pubnativenet.adsession;

import android.view.View;

public class a_2 {
    private final View adView;

    public a_2(View adView) {
        this.adView = adView;
    }

    public View c() {
        return adView;
    }
}
