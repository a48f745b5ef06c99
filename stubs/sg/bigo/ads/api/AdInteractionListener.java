// Stand-in for the Bigo ads SDK's callback for a shown ad.
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdClicked();

    void onAdClosed();

    void onAdError(AdError error);

    void onAdImpression();

    void onAdOpened();
}
