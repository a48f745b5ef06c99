/*
 * Exposes one shared entry point that passes ad load, show, hide and readiness calls to several ad
 * network managers, mostly without logic of its own. loadConfig reads a JSON array of
 * per-placement settings and builds AdCapper limits for two placements chosen by id.
 * showInteractiveAd and showInterstitial check the interactive limit before showing. init must run
 * for network events to come back: it registers an AdEventForwarder that reads this object's
 * listener and interactiveAd fields, passing rewards to the listener and counting each interactive
 * open against the limit.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.reward.AdCapper;
import ads.AdInitManager;
import callback.AdCallback;
import ad.baidu.AdManager;
import app.crypto.XorCipher;
import app.selrirel.AdNetworkRegistry;
import app.util.AppContextHolder;

public class AdBannerManager {
   private final String TAG = XorCipher.decrypt(new byte[]{}, "");
   /**
    * Created eagerly when the class loads, so getInstance never returns null and every caller
    * shares the same listener and caps.
    */
   private static final AdBannerManager INSTANCE = new AdBannerManager();
   /**
    * Package-private so AdEventForwarder can pass reward callbacks to it; while null, rewards are
    * dropped.
    */
   AdCallback listener = null;
   /**
    * Stays null until loadConfig sees the matching id; while it is null, interactive and
    * interstitial shows are never limited.
    */
   AdCapper interactiveAd = null;
   private AdCapper offerWallAd = null;

   /**
    * Returns AppContextHolder's debug flag; loadConfig resets both cap counters only when it is
    * true.
    */
   private boolean isInitialized() {
      return AppContextHolder.isDebugMode();
   }

   public static AdBannerManager getInstance() {
      return INSTANCE;
   }

   public void init() {
      AdNetworkRegistry.getInstance().setListener(new AdEventForwarder(this));
   }

   public void setListener(AdCallback listener) {
      this.listener = listener;
   }

   public void showSpinAd(Activity activity, String placementId, int adType, int position, int sizeType, int size) {
      MediationAdManager.getInstance().showAd(activity, placementId, adType, position, sizeType, size);
   }

   public void mediationLoadIconAd(String placementId) {
      MediationAdManager.getInstance().mediationLoadIconAd(placementId);
   }

   public void mediationHideIconAd(String placementId) {
      MediationAdManager.getInstance().mediationHideIconAd(placementId);
   }

   public void okSpinLoadIconAd(String placementId) {
      AdNetworkRegistry.getInstance().loadIconAd(placementId);
   }

   public void okSpinHideIconAd(String placementId) {
      AdNetworkRegistry.getInstance().hideIconAd(placementId);
   }

   public void consumeOrder(String placementId) {
      AdNetworkRegistry.getInstance().consumeGSpaceOrder(placementId);
   }

   public void adFlyHideIconAd(String placementId) {
      AdInitManager.getInstance().hideIconAd(placementId);
   }

   public void cashCatHideIconAd(String placementId) {
      AdManager.getInstance().hideBanner(placementId);
   }

   public void flatAdsHideIconAd(String placementId) {
   }

   public boolean okSpinIsIconReady(String placementId) {
      return AdNetworkRegistry.getInstance().isIconReady(placementId);
   }

   public boolean okSpinIsInteractiveReady(String placementId) {
      return AdNetworkRegistry.getInstance().isInteractiveReady(placementId);
   }

   public void showIconAd(Activity activity, String placementId, int posX, int posY, int layoutId, int rotation, boolean asPlacement) {
      AdInitManager.getInstance().showIconAd(activity, placementId, posX, posY, layoutId, rotation, asPlacement, false);
   }

   public void showInteractiveAd(Activity activity, String placementId) {
      // With no cap configured every request goes through; otherwise AdCapper.canShow decides. The
      // open is counted later by AdEventForwarder.onInteractiveOpen, not here.
      if (this.interactiveAd == null || this.interactiveAd.canShow()) {
         AdNetworkRegistry.getInstance().showInteractive(activity, placementId);
      }
   }

   public void showCashCatAd(Activity activity, String placementId, int adType, int position, int sizeType, int size) {
      AdManager.getInstance().showBannerAd(activity, placementId, adType, position, sizeType, size, false);
   }

   public void showFlatAd(Activity activity, String placementId, int adType, int position, int sizeType, int size) {
   }

   public void showInterstitial(Activity activity, String placementId, int adType, int position, int sizeType, int size) {
      // Uses the same interactive cap as showInteractiveAd, so both kinds of show draw from one
      // limit; the trailing false is passed unchanged to the registry.
      if (this.interactiveAd == null || this.interactiveAd.canShow()) {
         AdNetworkRegistry.getInstance().showIconAd(activity, placementId, adType, position, sizeType, size, false);
      }
   }

   public void loadConfig(JSONArray array) {
      Log.v(this.TAG, XorCipher.decrypt(new byte[]{}, ""));
      // A null or empty array skips parsing but still reaches the debug-mode reset below.
      if (array != null && array.length() > 0) {
         for(int i = 0; i < array.length(); ++i) {
            JSONObject json = array.optJSONObject(i);
            String id = XorCipher.decrypt(new byte[]{}, "");
            // -1 marks a value that was absent or failed to parse, and it is passed to the capper
            // unchanged.
            int interval = -1;
            int max = -1;

            try {
               // If the element is not an object, optJSONObject gives null and this call throws;
               // the outer catch swallows it and id keeps its default.
               Object _id = json.opt(XorCipher.decrypt(new byte[]{}, ""));
               if (_id != null) {
                  id = _id.toString();
               }

               // an unparsable number stays -1 without skipping the remaining fields
               Object _interval = json.opt(XorCipher.decrypt(new byte[]{}, ""));
               if (_interval != null) {
                  String text = _interval.toString();
                  try {
                     // Parsing through double accepts numbers and numeric strings and truncates
                     // toward zero: 2.9 becomes 2, and "-1.5" becomes -1.
                     interval = (int)Double.parseDouble(text);
                  } catch (Exception e) {
                  }
               }

               _interval = json.opt(XorCipher.decrypt(new byte[]{}, ""));
               if (_interval != null) {
                  String text = _interval.toString();
                  try {
                     max = (int)Double.parseDouble(text);
                  } catch (Exception e) {
                  }
               }

               Log.v(this.TAG, XorCipher.decrypt(new byte[]{}, "") + id + XorCipher.decrypt(new byte[]{}, "") + interval + XorCipher.decrypt(new byte[]{}, "") + max);
            } catch (Exception e) {
            }

            // Only the two configured ids build a capper. Each match replaces any capper from
            // earlier elements or calls, so the last matching element wins. The first parsed value
            // goes to setMaxShows and the second to setCooldownSeconds.
            if (TextUtils.equals(id, XorCipher.decrypt(new byte[]{}, ""))) {
               this.interactiveAd = new AdCapper(AppContextHolder.getContext(), id);
               this.interactiveAd.setMaxShows(interval);
               this.interactiveAd.setCooldownSeconds(max);
            } else if (TextUtils.equals(id, XorCipher.decrypt(new byte[]{}, ""))) {
               this.offerWallAd = new AdCapper(AppContextHolder.getContext(), id);
               this.offerWallAd.setMaxShows(interval);
               this.offerWallAd.setCooldownSeconds(max);
            }
         }
      }

      // Runs after the loop whether or not the array held entries, resetting the counters on
      // whichever cappers exist.
      if (this.isInitialized()) {
         if (this.interactiveAd != null) {
            this.interactiveAd.resetCount();
         }

         if (this.offerWallAd != null) {
            this.offerWallAd.resetCount();
         }
      }
   }

   public void updateConfig(JSONArray array) {
      // Unlike loadConfig, this leaves the local caps untouched and hands the array to the
      // mediation manager.
      MediationAdManager.getInstance().loadConfig(array);
   }
}
