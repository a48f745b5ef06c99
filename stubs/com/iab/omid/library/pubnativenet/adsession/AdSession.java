// Stand-in for the IAB OMID SDK's ad session (its pubnativenet build): the ad's main view.
package com.iab.omid.library.pubnativenet.adsession;

import android.view.View;

public class AdSession {
    private final View adView;

    public AdSession(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }
}
