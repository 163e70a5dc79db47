/*
 * Arranges three attribute views in a horizontal row from one inflated layout, keeping the first
 * two current with self-rescheduling Runnables posted on this view. The first refreshes at each
 * whole minute while its adapter is editable. The second refreshes every second while not
 * editable, or every minute while editable, depending on the setter used. The third refreshes only
 * on request, and notifyDataSetChangedAttribute refreshes all three and cancels both loops.
 */
package com.raldenix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class IconAttributesBar extends LinearLayout {
    IconAttributeView mFirstInfoAttributeView;
    /**
     * Pending per-minute loop for the first view.
     */
    private Runnable mCountdownRunnable2;
    /**
     * Pending loop for the second view, shared by its per-second and per-minute setters.
     */
    private Runnable mCountdownRunnable;
    IconAttributeView mSecondInfoAttributeView;
    private IconAttributeView mThirdInfoAttributeView;

    public IconAttributesBar(Context context) {
        super(context);
        initEventInfoView();
    }

    public IconAttributesBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEventInfoView();
    }

    public IconAttributesBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEventInfoView();
    }

    private void initEventInfoView() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_attributes_bar, this, true);
        mFirstInfoAttributeView = (IconAttributeView) findViewById(R.id.info_first);
        mSecondInfoAttributeView = (IconAttributeView) findViewById(R.id.info_second);
        mThirdInfoAttributeView = (IconAttributeView) findViewById(R.id.info_third);
    }

    public String getDiscountText() {
        // Value text of the third view; requires its adapter to be set.
        return mThirdInfoAttributeView.getValueText();
    }

    public CharSequence getDurationText() {
        return mSecondInfoAttributeView.getValueText();
    }

    /**
     * When active a new time has been assigned to the end time of the activity.
     */
    public boolean isEndTimeModified() {
        // Delegates to the second view's comparison of its value text with the current time.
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
        mThirdInfoAttributeView.notifyDataSetChanged();
    }

    public void notifyDataSetChangedAttribute(boolean isEditable) {
        // The first view uses the given flag instead of its adapter's; the other two read their
        // own adapters.
        mFirstInfoAttributeView.notifyDataSetChanged(isEditable);
        mSecondInfoAttributeView.notifyDataSetChanged();
        mThirdInfoAttributeView.notifyDataSetChanged();
        // Both loops are cancelled and stay stopped until an adapter setter posts a new one.
        removeCallbacks(mCountdownRunnable);
        removeCallbacks(mCountdownRunnable2);
    }

    public void setFirstInfoAttributeViewAdapter(final IconAttributeView.Adapter adapter) {
        mFirstInfoAttributeView.setAdapter(adapter);
        // Removes the previous adapter's loop before binding a new one to this adapter.
        removeCallbacks(mCountdownRunnable2);
        mCountdownRunnable2 = new Runnable() {

            @Override
            public void run() {
                // The first tick where the adapter is not editable ends the loop.
                if (adapter.isEditable()) {
                    mFirstInfoAttributeView.notifyDataSetChanged();
                    postDelayed(this, TimeUnit.MINUTES.toMillis(1));
                }
            }
        };
        //Set Countdown to next minute
        Calendar startTime = Calendar.getInstance();
        // At 09:59:30.500, clearing milliseconds and seconds gives 09:59:00.000, and adding a
        // minute gives 10:00:00.000, so the first refresh comes 29500 ms later.
        startTime.clear(Calendar.MILLISECOND);
        startTime.clear(Calendar.SECOND);
        startTime.add(Calendar.MINUTE, 1);
        postDelayed(mCountdownRunnable2, startTime.getTimeInMillis() - System.currentTimeMillis());
    }

    public void setSecondInfoAttributeViewAdapter(final IconAttributeView.Adapter adapter) {
        setSecondInfoFixedAttributeViewAdapter(adapter);
        // Inactive adapters get no loop; the call above has already removed the old one.
        if (!adapter.isInactive()) {
            mCountdownRunnable = new Runnable() {

                @Override
                public void run() {
                    // Refreshes each second while the adapter is not editable, and stops at the
                    // first tick where it is editable.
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
        // Leaves the second view with no refresh loop until another setter posts one.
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
        // After this aligned first tick, the loop repeats each minute while the adapter stays
        // editable.
        postDelayed(mCountdownRunnable, startTime.getTimeInMillis() - System.currentTimeMillis());
    }

    public void setThirdInfoAttributeViewAdapter(IconAttributeView.Adapter adapter) {
        // The third view has no refresh loop and updates only through the bar's notify methods.
        mThirdInfoAttributeView.setAdapter(adapter);
    }

    /**
     * Callback for a listener to be told that the bar's data changed.
     */
    public interface NotifyDataSetChangedEventInfoTabListener {
        void notifyDataSetChangedAttributesBar();
    }
}
