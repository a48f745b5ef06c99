/*
 * Fullscreen ad type whose show call reports to a RewardedListener.
 */
package app.ads4;

public interface RewardedAd extends FullscreenAd<RewardedListener> {

}
