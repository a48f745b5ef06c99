/*
 * Runnable that opens the stored url through AppHelper, using the activity AdLifecycleManager
 * holds at run time rather than at construction.
 */
package ad.bridge;

import app.util2.AppHelper;

class OpenUrlTask implements Runnable {
    final String url;

    OpenUrlTask(String url) { this.url = url; }

    @Override
    public void run() {
        AppHelper.openUrl(AdLifecycleManager.getInstance().getActivity(), url);
    }
}
