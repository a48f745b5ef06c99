/*
 * Detaches LaunchMask's overlay from its parent when the fade-out started by hide ends, and its
 * other callbacks do nothing.
 */
package app.util2;

import android.animation.Animator;
import android.view.ViewGroup;

class ViewRemovalListener implements Animator.AnimatorListener {
    final LaunchMask owner;

    ViewRemovalListener(LaunchMask launchMask) {
        owner = launchMask;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // Reads the overlay when the animation ends, so it removes whatever view the owner holds
        // then.
        if (owner.overlay != null && owner.overlay.getParent() != null) {
            ((ViewGroup) owner.overlay.getParent()).removeView(owner.overlay);
        }
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
