// Stand-in for a Google Mobile Ads request (no targeting is set by the code).
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
