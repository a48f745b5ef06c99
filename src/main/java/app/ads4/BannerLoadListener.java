/*
 * Load listener specialized to deliver a BannerAd once loading succeeds.
 */
package app.ads4;

public interface BannerLoadListener extends AdLoadListener<BannerAd> {

}
