package co.uk.raldania.loko.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off, e.g. while an event is being created. Pages can
 * still be changed with setCurrentItem.
 */
public class EventViewPager extends ViewPager {

    private boolean mAllowScroll = true;

    public EventViewPager(Context context) {
        super(context);
    }

    public EventViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mAllowScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mAllowScroll && super.onTouchEvent(event);
    }

    public void setAllowScroll(boolean allowScroll) {
        mAllowScroll = allowScroll;
    }
}
