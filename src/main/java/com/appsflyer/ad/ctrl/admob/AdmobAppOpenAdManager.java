/*
 * Lazily creates one manager that holds at most one AdmobAppOpenAd. configure reads the unit id
 * from the config map and ignores a null map or an empty or reserved id. Otherwise it recycles the
 * previous ad object and creates a new one, which registers itself for lifecycle events.
 */
package com.appsflyer.ad.ctrl.admob;

import android.app.Application;
import android.text.TextUtils;

import java.util.Map;

import app.crypto.XorCipher;

public class AdmobAppOpenAdManager {

    private static AdmobAppOpenAdManager instance;
    private final String TAG = XorCipher.decrypt(new byte[]{}, "");
    private AdmobAppOpenAd currentAd = null;

    private AdmobAppOpenAdManager() {
    }

    public static AdmobAppOpenAdManager getInstance() {
        if (instance == null) instance = new AdmobAppOpenAdManager();
        return instance;
    }

    public void configure(Application app, Map<String, String> config) {
        if (config != null) {
            String adUnitId = config.get(XorCipher.decrypt(new byte[]{}, ""));
            if (TextUtils.isEmpty(adUnitId) || TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                return;
            }


            // The old instance is recycled first so it stops receiving lifecycle and activity
            // callbacks before it is replaced.
            if (currentAd != null) {
                currentAd.recycle();
            }
            currentAd = new AdmobAppOpenAd(app, adUnitId);
        }
    }
}
