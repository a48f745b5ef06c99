package app.ads.core;

import android.app.Activity;
import android.content.Context;

/**
 * A network's ad at a placement of the icon-ad mediation (app.ads.MediationAdManager): shown in the
 * activity at a size and margins, counted per impression, and capped per round by its retry count
 * (the shows it gets before the placement moves on; -1: no cap).
 */
public abstract class BaseAd {
    protected final String network;
    protected final String unitId;
    private String id;
    private int timeout = -1;
    private int retryCount = -1;
    private int impressions;
    private int roundShows;
    private boolean loopEnabled = true;
    private boolean visible;
    private Activity currentActivity;

    /**
     * Only the network and unit id are kept; the context is not stored.
     */
    protected BaseAd(Context context, String network, String unitId) {
        this.network = network;
        this.unitId = unitId;
    }

    protected abstract void showAd(Activity activity, int width, int height, int left, int top);

    protected abstract void hideAd();

    /** Starts a load ahead of the show; the networks that load on show have nothing to do. */
    public void load() {
    }

    /** The placement this ad serves. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * The activity and the visible flag are set before showAd, so a callback fired during the show
     * already sees them.
     */
    public void show(Activity activity, int width, int height, int left, int top) {
        currentActivity = activity;
        visible = true;
        showAd(activity, width, height, left, top);
    }

    public void hide() {
        visible = false;
        hideAd();
    }

    public boolean isVisible() {
        return visible;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Counts an impression reported by the network. */
    protected void onShown() {
        // Both counters move together. Only resetLoopCount clears roundShows, while impressions
        // keep growing for the life of the ad.
        impressions++;
        roundShows++;
    }

    /** The impressions so far; the placement's cap adds them up. */
    public int getAvailableCount() {
        return impressions;
    }

    public boolean isLimited() {
        // Limited only while the loop is on and a positive retry count is reached. With retryCount
        // 2, the second reported show limits the ad until resetLoopCount.
        return loopEnabled && retryCount > 0 && roundShows >= retryCount;
    }

    public boolean isReadyToShow() {
        return !isLimited();
    }

    /** The coming show ends this ad's round (an ad without a cap ends it at once). */
    public boolean isRetryable() {
        // With retryCount 3 and 2 shows this round, 2 + 1 >= 3 holds, so the coming show is the
        // last.
        return retryCount <= 0 || roundShows + 1 >= retryCount;
    }

    /**
     * Starts a new round; impressions are left as they are.
     */
    public void resetLoopCount() {
        roundShows = 0;
    }

    /**
     * With the loop off, isLimited is always false whatever the count.
     */
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }
}
