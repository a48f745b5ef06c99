/*
 * Full-screen H5 ad page built as a vertical layout: a colored header with a close icon and a
 * title, and below it a WebView with JavaScript enabled that loads config.url. For one target
 * type, the header is taller and adds a clickable banner holding an icon, a horizontal progress
 * bar and a countdown label, with the countdown driven by RewardCountDownTimer. The close, banner,
 * WebView-client and back-key helpers each receive this view, and onReward, onClose and onDismiss
 * pass events on to the H5Listener. startCountdown, restartCountdown and cancelCountdown manage a
 * single timer field.
 */
package ads.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.crypto.XorCipher;

import com.android.game.R;

public class H5AdView extends LinearLayout {

    /**
     * Holds the running timer, or null when there is none; cancelCountdown clears it.
     */
    private CountDownTimer countdownTimer;
    AdInfo config;
    /**
     * countdownText and progressBar are created only for the banner target type and stay null
     * otherwise.
     */
    TextView countdownText;
    ProgressBar progressBar;
    /**
     * restartCountdown resets this to false before starting a new timer.
     */
    boolean finished = false;


    ads.reward.H5AdView.H5Listener listener;

    /**
     * Package-visible so that H5AdHolder can destroy it on recycle.
     */
    WebView webView;
    public interface H5Listener {
        void onReward();

        void onDismiss();

        void onClose();
    }
    public void setH5Listener(ads.reward.H5AdView.H5Listener listener) {
        this.listener = listener;
    }
    /**
     * Converts dp to pixels using the display density, rounded to the nearest pixel; for example,
     * 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    private int toPixels(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)((dp * scale) + 0.5f);
    }

    public H5AdView(Context context) {
        super(context);
    }

    public H5AdView(Context context, AdInfo data) {
        super(context);
        this.config = data;
        init(context);
    }

    private void buildHeader(Context context) {

        // Header height uses the same type test that adds the banner below: 153 dp with the banner
        // and 63 dp without.
        int headerHeight = 0;
        if (TextUtils.equals(config.targetType, XorCipher.decrypt(new byte[]{}, ""))) {
            headerHeight = toPixels(context,153);
        } else {
            headerHeight = toPixels(context,63);
        }
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                headerHeight);
        RelativeLayout header = new RelativeLayout(context);
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        header.setBackgroundColor(Color.parseColor(XorCipher.decrypt(new byte[]{}, "")));
        this.addView(header, rootParams);

        RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The close icon is pinned 10 dp from the header's top-left corner.
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        closeBtnParams.leftMargin = toPixels(context,10);
        closeBtnParams.topMargin = toPixels(context,10);
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.nummergebtop1);
        close.setOnClickListener(new CloseClickListener(this));
        header.addView(close, closeBtnParams);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textParams.topMargin = toPixels(context,15);
        TextView textTitle = new TextView(context);
        textTitle.setText(XorCipher.decrypt(new byte[]{}, ""));
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        textTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textTitle.setTextColor(Color.WHITE);
        textTitle.setGravity(Gravity.CENTER);
        header.addView(textTitle, textParams);

        if (TextUtils.equals(config.targetType, XorCipher.decrypt(new byte[]{}, ""))) {
            RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dialogParams.topMargin = toPixels(context,60);

            // The banner sits 60 dp from the top, below the title, which has a 15 dp margin. A tap
            // anywhere on the banner goes to RewardClickListener.
            ConstraintLayout banner = new ConstraintLayout(context);
            header.addView(banner, dialogParams);

            banner.setOnClickListener(new RewardClickListener(this));

            ConstraintLayout.LayoutParams coinLayoutParams = new ConstraintLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            coinLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            coinLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            coinLayoutParams.rightMargin = toPixels(context,10);
            ImageView icon = new ImageView(context);
            icon.setId(View.generateViewId());
            icon.setImageResource(R.drawable.nummergebtop3);
            banner.addView(icon, coinLayoutParams);

            // A width of 0 with left and right constraints stretches the bar between the parent's
            // left edge and the icon, minus margins of 40 dp and 10 dp.
            ConstraintLayout.LayoutParams progressBarLayoutParams = new ConstraintLayout.LayoutParams(0, toPixels(context,15));
            progressBarLayoutParams.leftMargin = toPixels(context,40);
            progressBarLayoutParams.rightMargin = toPixels(context,10);
            progressBarLayoutParams.topToTop = icon.getId();
            progressBarLayoutParams.bottomToBottom = icon.getId();
            progressBarLayoutParams.rightToLeft = icon.getId();
            progressBarLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());

            // The max is delayMillis times 1000, cast to int, which matches the timer's length in
            // milliseconds; a value of 15 gives 15000. With zero or less, the default max is kept.
            if (config.delayMillis > 0) {
                progressBar.setMax((int) (config.delayMillis * 1000 ));
            }
            progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.nummergebprogress1, null));
            banner.addView(progressBar, progressBarLayoutParams);


            ConstraintLayout.LayoutParams countdownLayoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            countdownLayoutParams.leftToLeft = progressBar.getId();
            countdownLayoutParams.rightToRight = progressBar.getId();
            countdownLayoutParams.topToBottom = progressBar.getId();
            countdownLayoutParams.topMargin = toPixels(context,10);

            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            countdownText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            countdownText.setTextColor(Color.WHITE);
            // Before any tick, the label shows delayMillis between two decoded strings.
            countdownText.setText(XorCipher.decrypt(new byte[]{}, "") + config.delayMillis + XorCipher.decrypt(new byte[]{}, ""));
            banner.addView(countdownText, countdownLayoutParams);
        }
    }

    /**
     * A timer starts only for a positive delay and the banner target type. It runs for delayMillis
     * × 1000 ms with 50 ms ticks, and RewardCountDownTimer handles those ticks.
     */
    void startCountdown() {
        if (config.delayMillis > 0) {
            if (TextUtils.equals(config.targetType, XorCipher.decrypt(new byte[]{}, ""))) {
                countdownTimer = new RewardCountDownTimer(this, config.delayMillis * 1000, 50).start();
            }
        }
    }

    /**
     * The old timer is cancelled before a new one starts, and the label is reset to the full delay
     * in between.
     */
    public void restartCountdown(){
        finished = false;
        cancelCountdown();
        if (countdownText != null) {
            countdownText.setText(XorCipher.decrypt(new byte[]{}, "") + config.delayMillis + XorCipher.decrypt(new byte[]{}, ""));
        }
        startCountdown();
    }

    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * The header is added before the WebView so it sits on top in the vertical layout, and the
     * WebView fills the remaining height.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        buildHeader(context);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        this.addView(webView, webViewParams);
        // UrlOverrideClient receives this view and the context, while a plain WebChromeClient is
        // set alongside it.
        webView.setWebViewClient(new UrlOverrideClient(this, context));
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        String url = config.url;
        // Loading starts at construction, before the view is attached anywhere, and reload
        // refreshes the page later.
        webView.loadUrl(url);


        // Key events on the WebView go to BackKeyListener, which is built with this view.
        webView.setOnKeyListener(new BackKeyListener(this));

    }

    /**
     * These three methods forward to whichever H5Listener is set, and with none set the event is
     * dropped.
     */
    final void onReward() {
        if (listener != null) {
            listener.onReward();
        }

    }

    final void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    final void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }

    }

    /**
     * Does nothing when there is no WebView.
     */
    public void reload(){
        if (webView != null) {
            webView.reload();
        }
    }

}
