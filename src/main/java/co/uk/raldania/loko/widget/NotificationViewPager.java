/*
 * Blocks drags in one horizontal direction, chosen by setSideLeft or setSideRight and LEFT by
 * default. Both touch entry points store the raw X of ACTION_DOWN in lastPositionX, and every
 * later event is measured against it. In LEFT mode a movement of more than 15 dp toward larger X
 * is blocked, and in RIGHT mode one toward smaller X; a blocked event is neither intercepted nor
 * handled, and a blocked lift is sent on as a cancel.
 */
package co.uk.raldania.loko.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import co.uk.raldania.loko.util.Utils;

/**
 * ViewPager that ignores swipes toward the currently selected side.
 */
public class NotificationViewPager extends ViewPager {

    private ViewPagerMove side = ViewPagerMove.LEFT;
    /**
     * Shared by both touch paths and reset only on ACTION_DOWN; until the first down, distances
     * are measured from 0.
     */
    private float lastPositionX = 0.0f;

    public NotificationViewPager(Context context) {
        super(context);
    }

    public NotificationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean detectSwipeToSide(MotionEvent ev) {
        return side == ViewPagerMove.LEFT ? detectSwipeToLeft(ev) : detectSwipeToRight(ev);
    }

    /**
     * Example: if 15 dp converts to 30 px, a down at x=100 followed by x=160 gives diffX 60, which
     * is over 30 and positive, so the result is true.
     */
    public boolean detectSwipeToLeft(MotionEvent ev) {
        boolean result = false;
        int minSwipeDistance = (int) Utils.convertDpToPixel(15.0f);
        try {
            final float diffX = ev.getRawX() - lastPositionX;
            if (Math.abs(diffX) > minSwipeDistance &&
                    diffX > 0.0f) {
                result = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * The two conditions together require a strictly negative diffX; with a 30 px threshold, a
     * down at 100 then x=50 gives -50 and the result is true.
     */
    public boolean detectSwipeToRight(MotionEvent ev) {
        boolean result = false;
        int minSwipeDistance = (int) Utils.convertDpToPixel(15.0f);
        try {
            final float diffX = ev.getRawX() - lastPositionX;
            if (Math.abs(diffX) > minSwipeDistance &&
                    diffX <= 0.0f) {
                result = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastPositionX = event.getRawX();
        }
        // Short-circuits: once the blocked movement is detected, super is not consulted, so the
        // pager cannot start a drag in that direction.
        return !detectSwipeToSide(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastPositionX = ev.getRawX();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (!detectSwipeToSide(ev)) {
                return super.onTouchEvent(ev);
            }
            // A lift past the blocked side's threshold ends the drag as a cancel, so the pager
            // settles back on its page instead of flinging toward that side.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return false;
        }
        // For other events, a blocked movement returns false without reaching super, so the pager
        // drops that move.
        return !detectSwipeToSide(ev) && super.onTouchEvent(ev);
    }

    public void setSideLeft() {
        side = ViewPagerMove.LEFT;
    }

    public void setSideRight() {
        side = ViewPagerMove.RIGHT;
    }

    public enum ViewPagerMove {
        LEFT, RIGHT
    }
}
