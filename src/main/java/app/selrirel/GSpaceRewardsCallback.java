/*
 * Turns the result of a reward query into a JSON array and hands it to the owner's primary spin
 * listener. onGetGSRewards stores the raw order list on the owner it reaches through the
 * forwarder. When there is at least one order, it builds one object per order holding its reward
 * id and order id, logs each order, and passes the array as a string. Errors are only logged.
 */
package app.selrirel;

import android.util.Log;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.model.GSpaceReward;

import app.crypto.XorCipher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GSpaceRewardsCallback implements OkSpin.QueryGSpaceRewardsCallback {

    /**
     * Forwarder that created this callback; its owner holds the shared order list and the
     * listeners.
     */
    final SpinEventForwarder listener;

    GSpaceRewardsCallback(SpinEventForwarder listener) {
        this.listener = listener;
    }

    @Override
    public void onGetGSRewards(GSpaceReward reward) {
        try {
            List<GSpaceReward.GSpaceOrder> orders = reward.getOrders();

            // Stored before the emptiness check, so a null or empty result also replaces the
            // owner's previous list.
            listener.owner.rewardOrders = orders;
            // With no orders, the listener gets no call at all.
            if (orders != null && orders.size() > 0) {
                JSONArray rewards = new JSONArray();
                for (int i = 0, len = orders.size(); i < len; i++) {
                    JSONObject entry = new JSONObject();
                    GSpaceReward.GSpaceOrder order = orders.get(i);

                    entry.put(XorCipher.decrypt(new byte[]{}, ""), order.getRewardId());
                    entry.put(XorCipher.decrypt(new byte[]{}, ""), order.getOrderId());
                    rewards.put(entry);
                    Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, "") + order.getRewardId() + XorCipher.decrypt(new byte[]{}, "") + order.getOrderId() + " " + order.getTimestamp());
                }
                // The listener gets one call with the whole array as text, after every order is
                // added; if an exception is thrown while building it, it is caught below and no
                // call is made.
                if (listener.owner.primarySpinListener != null)
                    listener.owner.primarySpinListener.onGSpaceRewards(rewards.toString());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onGetGSRewardsError(com.spin.ok.gp.utils.Error error) {
        Log.v(AdNetworkRegistry.TAG, XorCipher.decrypt(new byte[]{}, ""));
    }
}
