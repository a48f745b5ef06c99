package callback;

/** Receives the rewards the icon and interactive placements grant (handed in by the game's side). */
public interface AdCallback {
    /**
     * rewards arrives as a single string, and the receiver parses it.
     */
    void onReward(String rewards);
}
