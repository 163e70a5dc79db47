/*
 * Shows an icon with a start-time text and an end-time text in a two-by-two grid, filled from an
 * Adapter. setAdapter stores the adapter and refreshes at once. notifyDataSetChanged rereads every
 * value, the click listener and the clickable state from it.
 */
package com.raldenix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IconAttributeTimeView extends GridLayout {
    private Adapter mAdapter;
    private TextView mEndTime;
    private ImageView mIconImage;
    private TextView mStartTime;

    public IconAttributeTimeView(Context context) {
        super(context);
        initDistanceView();
    }

    public IconAttributeTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDistanceView();
    }

    public IconAttributeTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDistanceView();
    }

    private void initDistanceView() {
        setColumnCount(2);
        setRowCount(2);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_time, this, true);
        mIconImage = (ImageView) findViewById(R.id.image_icon);
        // The layout's value slot holds the start time and its description slot holds the end
        // time.
        mStartTime = (TextView) findViewById(R.id.text_value);
        mEndTime = (TextView) findViewById(R.id.text_description);
    }

    public boolean isStartTimeModified() {
        // Compares the start text with the current time formatted as hour:minute plus short
        // weekday, such as "14:05 Mon" in the default locale; any other text counts as modified.
        // Requires an adapter.
        return !mAdapter.getStartTime().equals(new SimpleDateFormat("HH:mm EEE").format(new Date()));
    }

    public void notifyDataSetChanged() {
        // With no adapter there is nothing to show, so the call does nothing.
        if (mAdapter != null) {
            notifyDataSetChanged(mAdapter.isEditable());
        }
    }

    public void notifyDataSetChanged(boolean isEditable) {
        // A new listener is requested on every refresh. setOnClickListener makes the view
        // clickable, so setClickable must follow it for isEditable to take effect.
        setOnClickListener(mAdapter.createOnViewClickListener());
        setClickable(isEditable);
        mIconImage.setImageResource(mAdapter.getIconResource());
        mStartTime.setText(mAdapter.getStartTime());
        mEndTime.setText(mAdapter.getEndTime());
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    /**
     * Source of the times, icon, click listener and editable flag; all are read again on each
     * refresh.
     */
    public abstract static class Adapter {
        public abstract OnClickListener createOnViewClickListener();
        public abstract CharSequence getStartTime();
        public abstract CharSequence getEndTime();
        public abstract int getIconResource();
        public abstract boolean isEditable();
    }
}
