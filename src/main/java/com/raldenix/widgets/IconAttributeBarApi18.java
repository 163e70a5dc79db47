/*
 * Hosts a time attribute view and a generic attribute view inflated from one layout, and keeps
 * them current by posting self-rescheduling Runnables on this view. The first view refreshes at
 * each whole minute while its adapter is editable. The second refreshes every second or every
 * minute, depending on which setter installed its adapter. Each setter removes the matching
 * pending Runnable before posting a new one, so a new adapter replaces the old loop.
 */
package com.raldenix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class IconAttributeBarApi18 extends RelativeLayout {
    IconAttributeTimeView mFirstInfoAttributeView;
    /**
     * Pending refresh loop for the first view, replaced on each setFirstInfoAttributeViewAdapter
     * call.
     */
    private Runnable mCountdownRunnable2;
    /**
     * Pending refresh loop for the second view; the per-second and per-minute setters share it, so
     * either one cancels the other.
     */
    private Runnable mCountdownRunnable;
    IconAttributeView mSecondInfoAttributeView;

    public IconAttributeBarApi18(Context context) {
        super(context);
        initEventInfoView();
    }

    public IconAttributeBarApi18(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEventInfoView();
    }

    public IconAttributeBarApi18(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEventInfoView();
    }

    private void initEventInfoView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_attributes_bar_api18, this, true);
        mFirstInfoAttributeView = (IconAttributeTimeView) findViewById(R.id.info_first);
        mSecondInfoAttributeView = (IconAttributeView) findViewById(R.id.info_second);
    }

    public CharSequence getDurationText() {
        // Requires the second view to have an adapter.
        return mSecondInfoAttributeView.getValueText();
    }

    /**
     * When active a new time has been assigned to the end time of the activity.
     */
    public boolean isEndTimeModified() {
        // Delegates to the second view, which compares its value text with the current time.
        return mSecondInfoAttributeView.isStartTimeModified();
    }

    /**
     * When active a new time has been assigned to the start time of the activity.
     */
    public boolean isStartTimeModified() {
        return mFirstInfoAttributeView.isStartTimeModified();
    }

    public void notifyDataSetChanged() {
        mFirstInfoAttributeView.notifyDataSetChanged();
        mSecondInfoAttributeView.notifyDataSetChanged();
    }

    public void setFirstInfoAttributeViewAdapter(final IconAttributeTimeView.Adapter adapter) {
        mFirstInfoAttributeView.setAdapter(adapter);
        // Cancels the previous adapter's loop before building one bound to the new adapter.
        removeCallbacks(mCountdownRunnable2);
        mCountdownRunnable2 = new Runnable() {

            @Override
            public void run() {
                // Once the adapter is no longer editable, the loop ends and stays stopped until a
                // new adapter is set.
                if (adapter.isEditable()) {
                    mFirstInfoAttributeView.notifyDataSetChanged();
                    postDelayed(this, TimeUnit.MINUTES.toMillis(1));
                }
            }
        };
        //Set Countdown to next minute
        Calendar startTime = Calendar.getInstance();
        // At 10:15:42.300 the cleared fields give 10:15:00.000, and adding a minute gives
        // 10:16:00.000, a first delay of 17700 ms.
        startTime.clear(Calendar.MILLISECOND);
        startTime.clear(Calendar.SECOND);
        startTime.add(Calendar.MINUTE, 1);
        postDelayed(mCountdownRunnable2, startTime.getTimeInMillis() - System.currentTimeMillis());
    }

    public void setSecondInfoAttributeViewAdapter(final IconAttributeView.Adapter adapter) {
        setSecondInfoFixedAttributeViewAdapter(adapter);
        // Inactive adapters get a static display with no refresh loop.
        if (!adapter.isInactive()) {
            mCountdownRunnable = new Runnable() {

                @Override
                public void run() {
                    // Refreshes every second only while the adapter is not editable; the loop
                    // stops at the first tick where it is editable.
                    if (!adapter.isEditable()) {
                        mSecondInfoAttributeView.notifyDataSetChanged();
                        postDelayed(this, 1000);
                    }
                }
            };
            postDelayed(mCountdownRunnable, 1000);
        }
    }

    public void setSecondInfoFixedAttributeViewAdapter(IconAttributeView.Adapter adapter) {
        mSecondInfoAttributeView.setAdapter(adapter);
        // Cancels any loop for the second view, so the new adapter is shown once with no further
        // updates.
        removeCallbacks(mCountdownRunnable);
    }

    public void setSecoundInfoAttributeViewAdapterOnlyEndTime(final IconAttributeView.Adapter adapter) {
        setSecondInfoFixedAttributeViewAdapter(adapter);
        removeCallbacks(mCountdownRunnable);
        mCountdownRunnable = new Runnable() {

            @Override
            public void run() {
                if (adapter.isEditable()) {
                    mSecondInfoAttributeView.notifyDataSetChanged();
                    postDelayed(this, TimeUnit.MINUTES.toMillis(1));
                }
            }
        };
        //Set Countdown to next minute
        Calendar startTime = Calendar.getInstance();
        startTime.clear(Calendar.MILLISECOND);
        startTime.clear(Calendar.SECOND);
        startTime.add(Calendar.MINUTE, 1);
        // After this aligned first tick, the loop repeats every minute while the adapter stays
        // editable.
        postDelayed(mCountdownRunnable, startTime.getTimeInMillis() - System.currentTimeMillis());
    }

    /**
     * Callback for a listener to be told that the bar's data changed.
     */
    public interface NotifyDataSetChangedEventInfoTabListener {
        void notifyDataSetChangedAttributesBar();
    }
}
