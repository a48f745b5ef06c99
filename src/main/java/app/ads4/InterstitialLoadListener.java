/*
 * Load listener specialized to deliver an InterstitialAd once loading succeeds.
 */
package app.ads4;

public interface InterstitialLoadListener extends AdLoadListener<InterstitialAd> {

}
