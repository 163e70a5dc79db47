package co.uk.raldania.loko.util.listener;

import android.animation.Animator;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * AnimatorListener with empty callbacks, so users override only the ones they need. mCounter lets
 * a listener that stays on a view's animator act on the first end only.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    /**
     * Starts at 0 and is never reset by this class.
     */
    protected final AtomicInteger mCounter = new AtomicInteger(0);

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
