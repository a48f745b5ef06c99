/*
 * Handles key presses on the ad's view. A Back key-down first steps back through the WebView's
 * history. Any other key-down, including Back when there is no history, dismisses the ad and
 * returns false so the event continues.
 */
package ads.reward;

import android.view.KeyEvent;
import android.view.View;

/**
 * @description 关闭监听（返回键）
 */
class BackKeyListener implements View.OnKeyListener {

    final H5AdView host;

    BackKeyListener(H5AdView h5AdView) {
        this.host = h5AdView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && host.webView.canGoBack()) {
                host.webView.goBack();
                return true;
            } else {
                host.onDismiss();
            }
        }
        return false;
    }
}
