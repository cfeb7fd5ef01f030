/*
 * Implements all four Animator.AnimatorListener callbacks as empty methods. A subclass overrides
 * only the events it needs and inherits no-ops for the rest.
 */
package www.chenhua.com.cn.scienceplatformservice.view;

import android.animation.Animator;

/**
 * An animator listener that does nothing, for subclasses to override what they need.
 */
public class GenericAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
