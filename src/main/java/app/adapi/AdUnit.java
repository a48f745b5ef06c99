package app.adapi;

import android.content.Context;

/**
 * What the rewarded and interstitial ad units of the waterfalls share: the unit and its network, the
 * weight, the loop count (how many shows a unit gets in one round of the waterfall; -1: no cap) and
 * the listener that the unit's network callbacks report to.
 */
abstract class AdUnit<L> {
    private final String unitId;
    private String network;
    private String scene;
    private int weight = -1;
    /**
     * The default of -1 means no cap until setLoopCount.
     */
    private int loopCount = -1;
    /**
     * Shows counted in the current round. resetLoopCount sets this back to 0.
     */
    private int shown;
    private boolean loopReset;
    L listener;

    AdUnit(Context context, String unitId) {
        this.unitId = unitId;
    }

    /** Whether the network has an ad loaded; a network manager starts a load when it has none. */
    abstract boolean isLoaded();

    public void setAdSource(String network) {
        this.network = network;
    }

    public String getNetwork() {
        return network;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /** Counts a show of this unit in the current round (its network callbacks call it). */
    public void markShown() {
        shown++;
    }

    /** The unit has had all the shows of its loop in this round. */
    public boolean isLimited() {
        // A cap of 0 or below never limits. For example, with loop 3 the unit is limited after 3
        // shows.
        return loopCount > 0 && shown >= loopCount;
    }

    /** The coming show ends the unit's loop (a unit without a cap ends the round at once). */
    public boolean isLoopExhausted() {
        // For example, with loop 3 and 2 shows this is true, because the next show is the third.
        return loopCount <= 0 || shown + 1 >= loopCount;
    }

    public boolean isReady() {
        // Ready means an ad is loaded and shows are left in the round.
        return isLoaded() && !isLimited();
    }

    /** Starts a load where the network has no ad. */
    public void load() {
        // The result is discarded. The call is made only for the load it starts where no ad is
        // loaded.
        isLoaded();
    }

    public void resetLoopCount() {
        shown = 0;
    }

    /** Marks that the manager opened a new round; the counts are reset by resetLoopCount. */
    public void setLoopReset(boolean loopReset) {
        this.loopReset = loopReset;
    }

}
