/*
 * Callbacks a fullscreen ad reports while shown: show, close, click and display errors.
 */
package app.ads4;

public interface AdEvents {

    void onShow();

    void onClose();

    void onClick();

    void onError(AdError error);

}
