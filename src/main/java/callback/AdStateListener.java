package callback;

/** The impression and click of an ad shown at a placement. */
public interface AdStateListener {
    /**
     * Neither call names the ad, so a listener belongs to one placement.
     */
    void onAdClicked();

    void onAdShow();
}
