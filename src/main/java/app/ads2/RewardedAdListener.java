package app.ads2;

class RewardedAdListener implements adevents.RewardListener {

    final AdManager owner;

    RewardedAdListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public void onAdLoaded(adevents.RewardedAd event) {
        if (owner.getRewardedListener() != null) {
            owner.getRewardedListener().onAdLoaded(event);
        }
    }

    @Override
    public void onAdFailed(adevents.RewardedAd event) {
        if (owner.getRewardedListener() != null) {
            owner.getRewardedListener().onAdFailed(event);
        }
    }

    @Override
    public void onAdClosed(adevents.RewardedAd event) {
        if (owner.getRewardedListener() != null) {
            owner.getRewardedListener().onAdClosed(event);
        }
        owner.resetRewardedLoops();
    }

    @Override
    public void onAdClicked(adevents.RewardedAd event) {
        if (owner.getRewardedListener() != null) {
            owner.getRewardedListener().onAdClicked(event);
        }
    }
}
