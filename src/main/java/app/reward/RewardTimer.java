package app.reward;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The close bar of a GalveDex page: the intent's "times" seconds count down, then the close button shows
 * and closes the page.
 */
public final class RewardTimer {

    private RewardTimer() {
    }

    public static void initView(BaseRewardActivity activity) {
        activity.closeButton.setOnClickListener(v -> activity.finish());
        // A missing "times" gives 0, so the close button shows at once.
        countDown(activity, activity.getIntent().getIntExtra("times", 0));
    }

    private static void countDown(BaseRewardActivity activity, int seconds) {
        boolean done = seconds <= 0;
        activity.countdownText.setText(String.valueOf(seconds));
        activity.countdownText.setVisibility(done ? View.GONE : View.VISIBLE);
        activity.closeButton.setVisibility(done ? View.VISIBLE : View.GONE);
        if (!done) {
            // e.g. 3 shows 3, 2, 1, then the button: n seconds take n posts of one second each.
            new Handler(Looper.getMainLooper()).postDelayed(() -> countDown(activity, seconds - 1), 1000);
        }
    }
}
