/*
 * Turns any fling into a left or right swipe callback, judged only by horizontal direction, for
 * subclasses such as the preview's place-view listener.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;

abstract class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final UserPreviewFragment fragment;

    SwipeGestureListener() {
        this(null);
    }

    SwipeGestureListener(UserPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(@NonNull MotionEvent event1, @NonNull MotionEvent event2, float velocityX, float velocityY) {
        // A fling ending further right than it started counts as a right swipe
        float deltaX = event1.getX() - event2.getX();
        // Zero horizontal travel, such as a straight vertical fling, counts as a left swipe;
        // velocities are ignored and true is always returned.
        if (deltaX < 0) {
            onSwipeRight();
        } else {
            onSwipeLeft();
        }
        return true;
    }

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();
}
