// Stand-in for the Fyber Marketplace SDK's implementation of the app.ads4.AdSdk bridge. No Fyber server here:
// there is no ad, so each load answers NO_FILL on the main looper; no ad unit, no bidding token.
package app.adimpl;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.json.JSONObject;

import app.ads4.AdLoadListener;
import app.ads4.AdSdk;
import app.ads4.BannerLoadListener;
import app.ads4.InterstitialLoadListener;
import app.ads4.LoadError;
import app.ads4.AdHandle;
import app.ads4.RewardedLoadListener;
import app.ads4.TokenCallback;

public class AdSdkImpl extends AdSdk {

    private boolean muted;

    @Override
    public AdHandle getAdApi() {
        return null;
    }

    @Override
    public AdHandle getAdUnit(String adUnitKey) {
        return null;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public String getBiddingToken(TokenCallback tokenCallback) {
        return null;
    }

    @Override
    public void loadInterstitial(String adId, JSONObject options, Map<String, String> extrasMap, InterstitialLoadListener listener) {
        noFill(listener);
    }

    @Override
    public void loadRewarded(String adId, JSONObject options, Map<String, String> extrasMap, RewardedLoadListener listener) {
        noFill(listener);
    }

    @Override
    public void loadBanner(String adId, JSONObject options, Map<String, String> extrasMap, BannerLoadListener listener) {
        noFill(listener);
    }

    private static void noFill(AdLoadListener<?> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(LoadError.NO_FILL));
    }
}
