/*
 * Decides whether an ad may be shown again by combining a cap on the number of shows with a
 * cooldown since the last show. The count is read from app preferences under a key made of a
 * prefix plus the ad id. Every change made through recordShown or resetCount is written back, so
 * the count survives restarts. lastShownTime lives only in memory, so each new instance starts its
 * cooldown fresh.
 */
package ads.reward;

import android.content.Context;
import android.util.Log;

import app.crypto.XorCipher;
import app.util2.AppHelper;

/**
 * @description 广告展示限制类
 */
public class AdCapper {

    private final String TAG = XorCipher.decrypt(new byte[]{}, "");
    private static String keyPrefix = XorCipher.decrypt(new byte[]{}, "");

    /**
     * A value of -1 for either limit means no limit, because isLimited only checks a limit that is
     * greater than zero.
     */
    private int maxShows = -1;
    private long cooldownSeconds = -1;
    private int shownCount = 0;
    private long lastShownTime = 0; // ms
    private String adId = "";

    private Context context;

    public AdCapper(Context ctx, String id) {
        this.context = ctx;
        this.adId = id;
        this.shownCount = AppHelper.getInt(context, prefsKey(), 0);
    }

    private String prefsKey() {
        return keyPrefix + adId;
    }

    private boolean isLimited() { //超过限制
        long now = System.currentTimeMillis();
        // The cooldown is in seconds and the gap is in milliseconds. For example, a cooldown of 30
        // with the last show 20,000 ms ago gives 20000 <= 30000, so the ad is limited. Before any
        // recordShown, lastShownTime is 0 and the gap is the whole epoch time, so the cooldown
        // check passes.
        boolean cd = cooldownSeconds > 0 && ((now - lastShownTime) <= cooldownSeconds * 1000L);
        // For example, maxShows 3 with shownCount 3 is limited.
        boolean count = maxShows > 0 && shownCount >= maxShows;
        boolean result = cd || count;

        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + adId + XorCipher.decrypt(new byte[]{}, "") + result + XorCipher.decrypt(new byte[]{}, "") + (now - lastShownTime) + XorCipher.decrypt(new byte[]{}, "") + cooldownSeconds + XorCipher.decrypt(new byte[]{}, "") + shownCount + XorCipher.decrypt(new byte[]{}, "") + maxShows);

        return result;
    }

    private void persistCount() {
        AppHelper.putInt(context, prefsKey(), shownCount);
    }

    public void resetCount() { //单独方法清除
        shownCount = 0;
        persistCount();
    }

    // 判断是否可以展示 (不超过限制即可)
    public boolean canShow() {
        return !isLimited();
    }

    public void recordShown() {
        shownCount++;
        lastShownTime = System.currentTimeMillis();
        persistCount();
    }

    public void setCooldownSeconds(int cooldownSeconds) {
        this.cooldownSeconds = cooldownSeconds;
    }

    public void setMaxShows(int maxShows) {
        this.maxShows = maxShows;
    }
}
