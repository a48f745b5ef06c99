// Stand-in for the Bigo ads SDK's load callback.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
