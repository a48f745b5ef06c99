// Stand-in for the Google Mobile Ads full-screen ad callback; a subclass takes the events it needs.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
