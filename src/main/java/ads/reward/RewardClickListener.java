/*
 * Click handler that closes the ad view only once the reward countdown has set finished; earlier
 * taps are ignored.
 */
package ads.reward;

import android.view.View;

/**
 * @description 点击监听奖励
 */
class RewardClickListener implements View.OnClickListener {

    final H5AdView host;

    RewardClickListener(H5AdView h5AdView) {
        this.host = h5AdView;
    }

    @Override
    public void onClick(View v) {
        if (host.finished) {
            host.onClose(); // 播放完毕后点击则退出奖励
        }
    }
}
