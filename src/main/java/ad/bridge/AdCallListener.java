package ad.bridge;

import com.appsflyer.a_2;
import com.appsflyer.g_2;
import com.appsflyer.l_2;

import java.util.List;

public interface AdCallListener {

    void notifyAdLoaded(String placement);

    void notifyAdDisplayed(String placement);

    void notifyAdClicked(String placement);

    void notifyAdFailed(String placement);

    void notifyAdClosed(String placement);

    boolean notifyInterstitialShown(String placement);

    boolean notifyAdRewarded(String placement);

    void notifyImpression(String placement);

    void notifyVideoStarted(String placement);

    void notifyVideoCompleted(String placement);

    boolean notifyVideoSkipped(String placement);

    void notifyAdError(String placement);

    void onInterstitialAdClicked(String placement);

    void onRewardedVideoAdClosed(String placement);

    boolean queueEvents(List<l_2> list);

    boolean queueIcons(List<g_2> list);

    boolean queueSessions(List<l_2> list);

    boolean queueCampaigns(List<a_2> list);

    boolean queueConsent(boolean accepted);

    boolean queueUserId(String id);

    boolean queueShowId(String showId);

    boolean queueLoadId(String loadId);

    boolean queueSpinId(String spinId);

    boolean queueHideId(String hideId);

    boolean queueFlatId(String flatId);

    boolean queuePlacement(String placementId);

    boolean hasInterstitial(String placement);

    boolean isPlacementReady(String placement);

    void startSession();
}
