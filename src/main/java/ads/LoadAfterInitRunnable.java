/*
 * Runs manager.loadRewardedVideo when the handler executes it, reaching the manager through the
 * SdkInitListener that posted it.
 */
package ads;

/**
 * SdkInitListener 初始化完成后 post 本 Runnable → manager.loadRewardedVideo()
 */
class LoadAfterInitRunnable implements Runnable {
    final SdkInitListener initListener;

    LoadAfterInitRunnable(SdkInitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public void run() {
        initListener.manager.loadRewardedVideo();
    }
}
