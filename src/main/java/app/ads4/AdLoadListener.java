/*
 * Load outcome callback, typed by the ad it delivers on success, or a LoadError.
 */
package app.ads4;

public interface AdLoadListener<T extends Loadable> {

    void onAdLoaded(T ad);

    void onError(LoadError error);

}
