// Stand-in for the Bigo rewarded video loader (loads as SlotAdLoader says).
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends SlotAdLoader<RewardVideoAd> {

    RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        super(listener);
    }

    @Override
    RewardVideoAd newAd() {
        return new RewardVideoAd();
    }

    public void loadAd(RewardVideoAdRequest request) {
        load(request.slotId);
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
