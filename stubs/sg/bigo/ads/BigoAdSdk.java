// Stand-in for the Bigo ads SDK's entry point: no ad network here; init reports success on the main looper.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {

    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, AdConfig config, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInitialized();
        });
    }
}
