/*
 * Receives the outcome of a placement request for one mediated ad and reports it to that ad's
 * adapter. On failure it asks the mediation manager to try showing the same ad id again with the
 * same layout values.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.ads.adapter.PlacementAdAdapter;
import app.ads.core.BaseAd;
import callback.AdEventListener;
import app.crypto.XorCipher;

class AdCloseListener implements AdEventListener {
   final MediationAdManager mediationAdManager;
   final BaseAd ad;

   AdCloseListener(MediationAdManager mediationAdManager, BaseAd ad) {
      this.mediationAdManager = mediationAdManager;
      this.ad = ad;
   }

   public void onPlacementResult(Activity activity, String source, boolean isSuccess, int adType, int position, int sizeType, int size) {
      Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + this.ad.getClass().getSimpleName() + XorCipher.decrypt(new byte[]{}, "") + isSuccess);
      ((PlacementAdAdapter)this.ad).onLoadResult(isSuccess, true);
      if (!isSuccess) {
         this.mediationAdManager.showAdInternal(activity, this.ad.getId(), adType, position, sizeType, size, false);
      }

   }
}
