package ads.reward;

import android.os.CountDownTimer;

import app.crypto.XorCipher;

/**
 * @description 奖励时长倒计时
 */
class RewardCountDownTimer extends CountDownTimer {

    final H5AdView host;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                           to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                           is called.
     * @param countDownInterval The interval along the way to receive
     *                           {@link #onTick(long)} callbacks.
     */
    RewardCountDownTimer(H5AdView h5AdView, long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);

        this.host = h5AdView;
    }

    @Override
    public void onFinish() { //播放完毕标识，则可以关闭
        if (host.countdownText != null) {
            host.countdownText.setText(XorCipher.decrypt(new byte[]{}, ""));
        }
        if (host.progressBar != null) {
            host.progressBar.setProgress(host.progressBar.getMax());
        }
        host.finished = true;
        host.onReward();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int progress = (int) (host.config.delayMillis * 1000L - millisUntilFinished);

        if (host.progressBar != null) {
            host.progressBar.setProgress(progress);
        }
    }
}
