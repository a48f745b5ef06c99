/*
 * Lifecycle shared by banner and fullscreen ads: load starts fetching, destroy releases the ad.
 */
package app.ads4;

public interface Loadable {

    void load();

    void destroy();

}
