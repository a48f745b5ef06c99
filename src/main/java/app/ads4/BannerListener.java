/*
 * Callbacks from a shown banner, including its new size whenever it resizes.
 */
package app.ads4;

public interface BannerListener {

    void onShow();

    void onResize(int newWidth, int newHeight);

    void onClick();

}
