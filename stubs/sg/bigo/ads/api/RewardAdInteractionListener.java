// Stand-in for the Bigo ads SDK's callback for a shown rewarded video.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
