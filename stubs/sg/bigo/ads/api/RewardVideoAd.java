// Stand-in for a loaded Bigo rewarded video: shown like an interstitial, with the reward.
package sg.bigo.ads.api;

public class RewardVideoAd extends InterstitialAd {
}
