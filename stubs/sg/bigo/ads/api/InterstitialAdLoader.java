// Stand-in for the Bigo interstitial loader (loads as SlotAdLoader says).
package sg.bigo.ads.api;

public class InterstitialAdLoader extends SlotAdLoader<InterstitialAd> {

    InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener);
    }

    @Override
    InterstitialAd newAd() {
        return new InterstitialAd();
    }

    public void loadAd(InterstitialAdRequest request) {
        load(request.slotId);
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
