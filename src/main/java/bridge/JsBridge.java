package bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.galvedex.sdk.GalveDexSDK;

/**
 * The GalveDex pages' script interface: the page closes its activity and reports the user's interaction
 * with an ad. activity is the page's host, null while the preloaded page is not shown.
 */
public class JsBridge {

    public Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        // Read once, so a host cleared between the check and the call is not touched. Script calls
        // arrive off the UI thread, hence runOnUiThread.
        Activity host = activity;
        if (host != null) {
            host.runOnUiThread(host::finish);
        }
    }

    @JavascriptInterface
    public void onUserInteraction(String adId) {
        GalveDexSDK.getListener().onUserInteraction(GalveDexSDK.getCurrentPlacement(), adId);
    }
}
