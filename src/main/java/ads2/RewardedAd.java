/*
 * Wraps the MaxRewardedAd for an ad unit and keeps one RewardedAd per ad unit id in a static map,
 * so repeated getInstance calls share the same SDK object and the same forwarding listeners. The
 * constructor is private and binds a RewardedAdListener and a RewardedRevenueListener, which
 * forward to the listeners stored with setListener and setRevenueListener. Those setters replace
 * rather than add, so two callers sharing an instance overwrite each other's listener.
 */
package ads2;

import android.app.Activity;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class RewardedAd{
    private MaxRewardedAd maxRewardedAd;
    private static final Map<String, RewardedAd> instances = new HashMap<>();
    private RewardedAd(String adUnitId, Activity activity) {
        this.maxRewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        this.maxRewardedAd.setListener(new RewardedAdListener(this));
        this.maxRewardedAd.setRevenueListener(new RewardedRevenueListener(this));
    }
    MaxRewardedAdListener listener;
    MaxAdRevenueListener revenueListener;
    public void showAdWithPlacement(Activity activity, String placement){showAd(placement);}
    public boolean isReady() {
        return maxRewardedAd.isReady();
    }

    public void loadAd(){
        maxRewardedAd.loadAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void showAd(){
        maxRewardedAd.showAd();
    }
    // The activity is used only the first time an id is seen; later calls return the cached object
    // even when they pass a different activity.
    public static RewardedAd getInstance(String adUnitId, Activity activity) {
        RewardedAd instance = instances.get(adUnitId);
        if (instance != null) {
            return instance;
        }

        RewardedAd newInstance = new RewardedAd(adUnitId, activity);
        instances.put(adUnitId, newInstance);
        return newInstance;
    }

    public void showAd(String placement) {
        maxRewardedAd.showAd(placement);
    }

}
