/*
 * Click handler that dismisses the owning H5AdView on any tap.
 */
package ads.reward;

import android.view.View;

/**
 * @description 关闭监听（点击）
 */
class CloseClickListener implements View.OnClickListener {

    final H5AdView host;

    CloseClickListener(H5AdView h5AdView) {
        this.host = h5AdView;
    }

    @Override
    public void onClick(View v) {
        host.onDismiss();
    }
}
