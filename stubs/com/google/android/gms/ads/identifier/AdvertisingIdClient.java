// Stand-in for the Google Play services advertising-id client. No Play services here, so the device has
// no advertising id: the answer is the all-zero id, which the caller treats as none.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

    /**
     * Answers on any thread; Play services throws IllegalStateException when this is called on the
     * main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info("00000000-0000-0000-0000-000000000000");
    }

    public static class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
