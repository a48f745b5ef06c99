/*
 * Load listener specialized to deliver a RewardedAd once loading succeeds.
 */
package app.ads4;

public interface RewardedLoadListener extends AdLoadListener<RewardedAd> {

}
