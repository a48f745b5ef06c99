package callback;

/** Receives the cross-promotion ads' events, each with the ad as JSON (handed in by the game's side). */
public interface AdListener {
    void onLoaded(String ad);

    void onClicked(String ad);

    void onRewarded(String ad);

    void onDismissed(String ad);
}
