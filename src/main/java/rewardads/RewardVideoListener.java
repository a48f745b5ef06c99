/*
 * Callbacks the manager relays to app code: load success or failure from the load callback, plus
 * show, close, reward and click events.
 */
package rewardads;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.reward.RXRewardVideoAd;

public interface RewardVideoListener {

    void onAdShow(RXAdInfo adInfo);

    void onAdShowFail(RXAdInfo adInfo, RXError error);

    void onAdClose(RXAdInfo adInfo);

    void onRewarded(RXAdInfo adInfo);

    void onAdClick(RXAdInfo adInfo);

    void success(RXAdInfo adInfo, RXRewardVideoAd rewardVideoAd);

    void failure(RXAdInfo adInfo, RXError error);

}
