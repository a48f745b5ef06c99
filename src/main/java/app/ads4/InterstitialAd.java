/*
 * Fullscreen ad type whose show call reports to an InterstitialListener.
 */
package app.ads4;

public interface InterstitialAd extends FullscreenAd<InterstitialListener> {

}
