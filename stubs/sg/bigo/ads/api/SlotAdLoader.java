// Part of the Bigo ad SDK stand-in shared by its loaders: a load answers on the main looper with a new ad,
// or an error when the request has no slot id.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class SlotAdLoader<T> {
    private final AdLoadListener<T> listener;

    SlotAdLoader(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    abstract T newAd();

    final void load(String slotId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(slotId)) listener.onError(new AdError(1, "no slot id"));
            else listener.onAdLoaded(newAd());
        });
    }
}
