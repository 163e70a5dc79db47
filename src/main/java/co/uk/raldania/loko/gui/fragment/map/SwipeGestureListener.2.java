package co.uk.raldania.loko.gui.fragment.map;

import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Class that implements operation after swipe gesture was performed.
 */
abstract class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final UserPreviewFragment fragment;

    SwipeGestureListener(UserPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public abstract void onSwipeRight();

    public abstract void onSwipeLeft();

    @Override
    public boolean onFling(@NonNull MotionEvent event1, @NonNull MotionEvent event2, float velocityX, float velocityY) {
        // This is start x minus end x. For example, 100 to 300 gives -200, which means the finger
        // moved right.
        float distanceX = event1.getX() - event2.getX();

        // Velocity and vertical movement are ignored. Zero distance counts as a left swipe.
        if (distanceX < 0) {
            onSwipeRight();
        } else {
            onSwipeLeft();
        }
        return true;
    }
}
