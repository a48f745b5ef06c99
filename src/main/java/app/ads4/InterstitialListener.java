/*
 * Event listener for interstitials, adding nothing beyond the common AdEvents callbacks.
 */
package app.ads4;

public interface InterstitialListener extends AdEvents {

}
