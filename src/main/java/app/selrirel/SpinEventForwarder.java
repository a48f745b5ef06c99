/*
 * Relays events from the spin SDK to listeners held on an AdNetworkRegistry owner. Icon and
 * interactive events are routed by isPrimaryPlacement to either the primary or the secondary
 * listener, skipping a null one. Opens and clicks are also reported, either through the owner's ad
 * event callback when useAdEventCallback is set or through logAd otherwise. Closing a space starts
 * a reward query whose result reaches the primary listener through GSpaceRewardsCallback. Init
 * success sets the owner's initialized flag.
 */
package app.selrirel;

import android.util.Log;

import com.spin.ok.gp.OkSpin;

import app.crypto.XorCipher;

class SpinEventForwarder implements OkSpin.SpinListener {

    /**
     * Registry whose listeners, flags and logAd this forwarder uses; GSpaceRewardsCallback reaches
     * it through this forwarder.
     */
    final AdNetworkRegistry owner;

    SpinEventForwarder(AdNetworkRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void onGSpaceClose(String spaceId) {
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, ""));
        // Each close starts a fresh query; the callback keeps this forwarder so it can reach the
        // owner.
        OkSpin.queryGSpaceRewards(new GSpaceRewardsCallback(this));
    }

    @Override
    public void onGSpaceOpen(String spaceId) {
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, ""));
        // An open space is reported to the primary listener as onIconReady with the space id,
        // whichever placement the id belongs to.
        if (owner.primarySpinListener != null)
            owner.primarySpinListener.onIconReady(spaceId);
        // Exactly one reporting path runs: the callback when the flag is set (nothing happens if
        // the callback is null), otherwise logAd.
        if (owner.useAdEventCallback) {
            if (owner.adEventCallback != null) {
                owner.adEventCallback.onAdShow();
            }
        } else {
            String event = XorCipher.decrypt(new byte[]{}, "");
            String action = XorCipher.decrypt(new byte[]{}, "");
            String placement = spaceId;
            String lang = XorCipher.decrypt(new byte[]{}, "");
            String country = XorCipher.decrypt(new byte[]{}, "");
            // No price or ad identity is known for this event, so zero and empty strings are
            // passed; the space id fills both the placement and the ad unit id.
            double price = 0;
            String adId = "";
            String adName = "";
            String net = XorCipher.decrypt(new byte[]{}, "");
            String adUnitId = spaceId;
            owner.logAd(event, action, placement, lang, country, price, adId, adName, net, adUnitId);
        }
    }

    @Override
    public void onGSpaceOpenFailed(String spaceId, com.spin.ok.gp.utils.Error error) {

    }

    @Override
    public void onIconClick(String spaceId) {
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, ""));
        String event = XorCipher.decrypt(new byte[]{}, "");
        String action;
        // action records which kind of placement was clicked and is compared below to decide
        // whether the callback hears of the click.
        if (owner.isPrimaryPlacement(spaceId)) {
            action = XorCipher.decrypt(new byte[]{}, "");
            if (owner.primarySpinListener != null)
                owner.primarySpinListener.onIconClick(spaceId);
        } else {
            action = XorCipher.decrypt(new byte[]{}, "");
            if (owner.secondarySpinListener != null)
                owner.secondarySpinListener.onIconClick(spaceId);
        }
        // On the callback path, onAdClicked fires only when action matches the fixed string,
        // ignoring case; the logAd path reports every click with its action.
        if (owner.useAdEventCallback) {
            if (owner.adEventCallback != null) {
                if (XorCipher.decrypt(new byte[]{}, "").equalsIgnoreCase(action)) {
                    owner.adEventCallback.onAdClicked();
                }
            }
        } else {
            String placement = spaceId;
            String lang = XorCipher.decrypt(new byte[]{}, "");
            String country = XorCipher.decrypt(new byte[]{}, "");
            double price = 0;
            String adId = "";
            String adName = "";
            String net = XorCipher.decrypt(new byte[]{}, "");
            String adUnitId = spaceId;
            owner.logAd(event, action, placement, lang, country, price, adId, adName, net, adUnitId);
        }
    }

    @Override
    public void onIconLoadFailed(String spaceId, com.spin.ok.gp.utils.Error error) {
        // error.getMsg() is called before any routing, so this handler needs a non-null error.
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, "") + error.getMsg() + spaceId);
        if (owner.isPrimaryPlacement(spaceId)) {
            if (owner.primarySpinListener != null)
                owner.primarySpinListener.onIconLoadFailed(spaceId, error);
        } else {
            if (owner.secondarySpinListener != null)
                owner.secondarySpinListener.onIconLoadFailed(spaceId, error);
        }
    }

    @Override
    public void onIconReady(String spaceId) {
        // Routing rule shared by the icon and interactive handlers: ids that isPrimaryPlacement
        // accepts go to the primary listener, and all others go to the secondary one.
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, "") + spaceId);
        if (owner.isPrimaryPlacement(spaceId)) {
            if (owner.primarySpinListener != null)
                owner.primarySpinListener.onIconReady(spaceId);
        } else {
            if (owner.secondarySpinListener != null)
                owner.secondarySpinListener.onIconReady(spaceId);
        }
    }

    @Override
    public void onIconShowFailed(String spaceId, com.spin.ok.gp.utils.Error error) {
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, "") + error.getMsg() + spaceId);
        if (owner.isPrimaryPlacement(spaceId)) {
            if (owner.primarySpinListener != null)
                owner.primarySpinListener.onIconShowFailed(spaceId, error);
        } else {
            if (owner.secondarySpinListener != null)
                owner.secondarySpinListener.onIconShowFailed(spaceId, error);
        }
    }

    @Override
    public void onInitFailed(com.spin.ok.gp.utils.Error error) {
        // The init outcome goes only to the primary listener; the secondary listener is never
        // told.
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, "") + error.getMsg());
        if (owner.primarySpinListener != null)
            owner.primarySpinListener.onInitFailed(error);
    }

    @Override
    public void onInitSuccess() {
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, ""));
        // Set before notifying, so inside onInitSuccess the listener already sees the owner as
        // initialized.
        owner.initialized = true;
        if (owner.primarySpinListener != null)
            owner.primarySpinListener.onInitSuccess();
    }

    @Override
    public void onInteractiveClose(String unitId) {
        // Close events are forwarded without logging or ad reporting.
        if (owner.isPrimaryPlacement(unitId)) {
            if (owner.primarySpinListener != null)
                owner.primarySpinListener.onInteractiveClose(unitId);
        } else {
            if (owner.secondarySpinListener != null)
                owner.secondarySpinListener.onInteractiveClose(unitId);
        }
    }

    @Override
    public void onInteractiveOpen(String unitId) {
        // Logs through the owner's logDebug rather than calling Log.v directly.
        owner.logDebug(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, ""));
        String event = XorCipher.decrypt(new byte[]{}, "");
        String action;
        if (owner.isPrimaryPlacement(unitId)) {
            action = XorCipher.decrypt(new byte[]{}, "");
            if (owner.primarySpinListener != null)
                owner.primarySpinListener.onInteractiveOpen(unitId);
        } else {
            action = XorCipher.decrypt(new byte[]{}, "");
            if (owner.secondarySpinListener != null)
                owner.secondarySpinListener.onInteractiveOpen(unitId);
        }
        // Mirrors onIconClick, but a matching action fires onAdShow instead of onAdClicked.
        if (owner.useAdEventCallback) {
            if (owner.adEventCallback != null) {
                if (XorCipher.decrypt(new byte[]{}, "").equalsIgnoreCase(action)) {
                    owner.adEventCallback.onAdShow();
                }
            }
        } else {
            String placement = unitId;
            String lang = XorCipher.decrypt(new byte[]{}, "");
            String country = XorCipher.decrypt(new byte[]{}, "");
            double price = 0;
            String adId = "";
            String adName = "";
            String net = XorCipher.decrypt(new byte[]{}, "");
            String adUnitId = unitId;
            owner.logAd(event, action, placement, lang, country, price, adId, adName, net, adUnitId);
        }
    }

    @Override
    public void onInteractiveOpenFailed(String unitId, com.spin.ok.gp.utils.Error error) {
        // The failure is forwarded with the SDK's error object unchanged.
        owner.logDebug(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (owner.isPrimaryPlacement(unitId)) {
            if (owner.primarySpinListener != null)
                owner.primarySpinListener.onInteractiveOpenFailed(unitId, error);
        } else {
            if (owner.secondarySpinListener != null)
                owner.secondarySpinListener.onInteractiveOpenFailed(unitId, error);
        }
    }

    /**
     * Offer wall and user interaction events are accepted and ignored.
     */
    @Override
    public void onOfferWallClose(String unitId) {

    }

    @Override
    public void onOfferWallOpen(String unitId) {

    }

    @Override
    public void onOfferWallOpenFailed(String unitId, com.spin.ok.gp.utils.Error error) {

    }

    @Override
    public void onUserInteraction(String unitId, String userInteraction) {

    }
}
