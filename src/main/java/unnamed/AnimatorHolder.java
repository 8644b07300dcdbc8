/*
 * Holds at most one Animator: replacing it cancels the previous one first, while clearAnimator
 * drops the reference without cancelling it.
 */
package unnamed;

import android.animation.Animator;

import androidx.annotation.Nullable;

public class AnimatorHolder {
    @Nullable
    public Animator animator;

    public void replaceAnimator(Animator newAnimator) {
        cancelAnimator();
        animator = newAnimator;
    }

    public void clearAnimator() {
        animator = null;
    }

    public void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
