/*
 * Implements AdCallListener so that each callback except isPlacementReady writes one error-level
 * log line under a shared tag and does nothing else. Each message text is produced by
 * XorCipher.decrypt at the moment of the call. A few callbacks append their argument (an id, the
 * error text, the user id or the consent flag) to that text. Every boolean callback returns true,
 * so a caller checking results sees each queue request, readiness check and interstitial query
 * succeed. The class keeps no state besides the tag.
 */
package ad.bridge;

import android.util.Log;

import java.util.List;

import app.crypto.XorCipher;

public class LogErrorListener implements AdCallListener {

    /**
     * Decrypted once, when the class is initialized, and used as the tag by every log call here;
     * it is not final, so other code in the class could reassign it.
     */
    private static String TAG = XorCipher.decrypt(new byte[]{},
            "");

    @Override
    public void notifyAdLoaded(String placement) {
        // Logged at error level even though a load is a normal event, so these lines show up under
        // error filters.
        Log.e(TAG, XorCipher.decrypt(new byte[]{},
                ""));
    }

    @Override
    public boolean queueLoadId(String loadId) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{},
                ""));
        // Returns true whatever the id is, so the caller treats the load request as accepted even
        // though nothing is queued.
        return true;
    }

    @Override
    public boolean queueShowId(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{},
                ""));
        return true;
    }

    @Override
    public boolean notifyAdClosed(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean notifyAdFailed(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean queuePurchases(List<com.appsflyer.PurchaseItem> purchases) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean notifyAdClicked(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean queueHideId(String hideId) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }

    @Override
    public void notifyAdDisplayed(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void notifyVideoStarted(String id) {
        // The id is appended after the decrypted prefix by string concatenation, so a null id
        // prints as "null" and does not throw.
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, "") + id);
    }

    @Override
    public void notifyVideoCompleted(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public boolean queueSpinId(String spinId) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }

    @Override
    public void notifyVideoSkipped(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, "") + id);
    }

    @Override
    public void notifyAdError(String error) {
        // The error text is appended exactly as received, with no formatting or truncation.
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, "") + error);
    }

    @Override
    public void notifyInterstitialShown(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, "") + id);
    }

    @Override
    public void notifyImpression(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, "") + id);
    }

    @Override
    public boolean hasInterstitial(String placement) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        // Reports an interstitial as available for any placement, without checking anything.
        return true;
    }

    @Override
    public void notifyAdRewarded(String placement) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public boolean queueFlatId(String flatId) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onInterstitialAdClicked(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, "") + id);
    }

    @Override
    public void onRewardedVideoAdClosed(String id) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, "") + id);
    }

    @Override
    public boolean queuePurchaseUpdates(List<com.appsflyer.PurchaseUpdateItem> purchaseUpdates) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean queueUserId(String userId) {
        // The user id is written to the log in plain form after the prefix.
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, "") + userId);
        return true;
    }

    @Override
    public boolean queueRelatedProducts(List<com.appsflyer.ProductItem> relatedProducts) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }

    @Override
    public void startSession() {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public boolean queueConsent(boolean accepted) {
        // Concatenating the boolean appends the text "true" or "false".
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, "") + accepted);
        return true;
    }

    @Override
    public boolean isPlacementReady(String placementId) {
        // The only callback that writes no log line, so polling readiness leaves no trace and
        // always reports the placement as ready.
        return true;
    }

    @Override
    public boolean queuePlacement(String placement) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean queueProducts(List<com.appsflyer.ProductItem> products) {
        Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        return true;
    }
}
