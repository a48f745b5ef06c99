package app.reward;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.sdk.GalveDexSDK;

/**
 * A GalveDex page: its WebView and the close bar that RewardTimer runs. Tells the SDK's listener when the page
 * is displayed and, with the seconds it stayed, when it is hidden.
 */
public abstract class BaseRewardActivity extends Activity {

    protected View closeButton;
    protected TextView countdownText;
    protected View rewardLayout;
    protected ImageView logoView;

    /**
     * elapsedRealtime keeps counting through sleep and is not moved by wall-clock changes.
     */
    private long displayedAt;

    public abstract WebView getWebView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayedAt = SystemClock.elapsedRealtime();
        // A missing "sk" extra reaches the listener as null.
        GalveDexSDK.getListener().onInteractiveAdsDisplayed(getIntent().getStringExtra("sk"));
    }

    @Override
    protected void onDestroy() {
        // Whole seconds, truncated: 2,999 ms reports 2.
        int seconds = (int) ((SystemClock.elapsedRealtime() - displayedAt) / 1000);
        GalveDexSDK.getListener().onInteractiveAdsHidden(getIntent().getStringExtra("sk"), seconds);
        super.onDestroy();
    }
}
