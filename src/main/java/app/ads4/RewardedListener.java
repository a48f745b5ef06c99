/*
 * Fullscreen ad events plus an onReward callback for granting the reward.
 */
package app.ads4;

public interface RewardedListener extends AdEvents {

    void onReward();

}
