/*
 * A single flag, true by default, controls two overrides: while it is false the vertical scroll
 * range reported is 0 and onInterceptTouchEvent returns false, so this view never takes touches
 * away from its children.
 */
package co.uk.raldania.loko.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView whose vertical scrolling and touch interception can be switched off.
 */
public class NotificationRecyclerView extends RecyclerView {

    private boolean verticleScrollingEnabled = true;

    public NotificationRecyclerView(Context context) {
        super(context);
    }

    public NotificationRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int computeVerticalScrollRange() {
        return isVerticleScrollingEnabled() ? super.computeVerticalScrollRange() : 0;
    }

    /**
     * The new value applies from the next touch or scroll-range query; nothing is redrawn or reset
     * here.
     */
    public void enableVersticleScroll(boolean verticleScrollingEnabled) {
        this.verticleScrollingEnabled = verticleScrollingEnabled;
    }

    public boolean isVerticleScrollingEnabled() {
        return verticleScrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isVerticleScrollingEnabled() ? super.onInterceptTouchEvent(ev) : false;
    }
}
