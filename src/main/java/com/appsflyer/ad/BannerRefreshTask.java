/*
 * Runnable posted by BannerAd.updateAdUnitId; when the handler runs it, it calls refresh on the
 * owner.
 */
package com.appsflyer.ad;

class BannerRefreshTask implements Runnable {
    final BannerAd owner;

    BannerRefreshTask(BannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
