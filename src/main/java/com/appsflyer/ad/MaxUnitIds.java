/*
 * Holds AppLovin MAX ad unit ids for the banner, interstitial, rewarded and app open formats, in
 * two parallel sets of four. Each is computed once by XorCipher.decrypt when the class is first
 * initialized, and the NET_OPT set matches the plain set format for format.
 */
package com.appsflyer.ad;

import app.crypto.XorCipher;

public class MaxUnitIds {
    
    public static final String BANNER_UNIT_ID = XorCipher.decrypt(new byte[]{}, "");
    public static final String INTERSTITIAL_UNIT_ID = XorCipher.decrypt(new byte[]{}, "");
    public static final String REWARD_UNIT_ID = XorCipher.decrypt(new byte[]{}, "");
    public static final String APP_OPEN_UNIT_ID = XorCipher.decrypt(new byte[]{}, "");

    public static final String NET_OPT_BANNER_UNIT_ID = XorCipher.decrypt(new byte[]{}, "");
    public static final String NET_OPT_INTERSTITIAL_UNIT_ID = XorCipher.decrypt(new byte[]{}, "");
    public static final String NET_OPT_REWARD_UNIT_ID = XorCipher.decrypt(new byte[]{}, "");
    public static final String NET_OPT_APP_OPEN_UNIT_ID = XorCipher.decrypt(new byte[]{}, "");

}
