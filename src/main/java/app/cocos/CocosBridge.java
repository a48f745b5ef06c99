/*
 * Sends event and payload pairs to a Cocos game as scripts. dispatch drops events until
 * AdLifecycleManager is loaded, wraps them between decoded delimiters with no configurable prefix,
 * and queues evaluation on the game thread through EvalRunnable.
 */
package app.cocos;

import android.util.Log;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;

import ad.bridge.AdLifecycleManager;
import ad.bridge.BaseAdEventReporter;

import app.crypto.XorCipher;

public class CocosBridge extends BaseAdEventReporter {

    private final String logTag = XorCipher
            .decrypt(new byte[] {}, "");

    @Override
    protected boolean dispatch(String event, String payload) {
        if (!AdLifecycleManager.getInstance().loaded) {
            Log.e(XorCipher
                    .decrypt(new byte[] {}, ""), XorCipher
                    .decrypt(new byte[] {}, ""));
            return false;
        }

        String script = XorCipher
                .decrypt(new byte[] {}, "")
                + event
                + XorCipher
                .decrypt(new byte[] {}, "")
                + payload
                + XorCipher
                .decrypt(new byte[] {}, "");

        // Returns false when the current activity is not a CocosActivity, so nothing is queued for
        // other hosts; true only means queuing happened.
        if (AdLifecycleManager.getInstance()
                .getActivity() instanceof
                CocosActivity) {
            CocosHelper.runOnGameThread(
                    new EvalRunnable(this, script));
            return true;
        }
        return false;
    }
}
