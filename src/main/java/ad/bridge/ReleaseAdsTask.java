package ad.bridge;

class ReleaseAdsTask implements Runnable {
    @Override
    public void run() {
        com.appsflyer.ad.j_2.jp().ip();
    }
}
