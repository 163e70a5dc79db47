/*
 * Shows an icon with a value text and a description text in a two-by-two grid, filled from an
 * Adapter. setAdapter stores the adapter and refreshes at once. notifyDataSetChanged rereads every
 * value, the click listener, and the clickable and enabled states from it.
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

public class IconAttributeView extends GridLayout {
    private Adapter mAdapter;
    private TextView mDescriptionText;
    private ImageView mIconImage;
    private TextView mValueText;

    public IconAttributeView(Context context) {
        super(context);
        initDistanceView();
    }

    public IconAttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDistanceView();
    }

    public IconAttributeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDistanceView();
    }

    private void initDistanceView() {
        setColumnCount(2);
        setRowCount(2);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_info, this, true);
        mIconImage = (ImageView) findViewById(R.id.image_icon);
        mValueText = (TextView) findViewById(R.id.text_value);
        mDescriptionText = (TextView) findViewById(R.id.text_description);
    }

    public String getValueText() {
        // Converts the adapter's CharSequence to a String; requires an adapter.
        return mAdapter.getValueText().toString();
    }

    public boolean isStartTimeModified() {
        // Compares the value text with the current time formatted as hour:minute plus short
        // weekday, such as "14:05 Mon"; returns true when they differ.
        return !mAdapter.getValueText().equals(new SimpleDateFormat("HH:mm EEE").format(new Date()));
    }

    public void notifyDataSetChanged() {
        // Does nothing when no adapter is set.
        if (mAdapter != null) {
            notifyDataSetChanged(mAdapter.isEditable());
        }
    }

    public void notifyDataSetChanged(boolean isEditable) {
        // The icon's enabled state follows isEditable, together with the view's clickable state.
        mIconImage.setEnabled(isEditable);
        // setClickable has to come after setOnClickListener, which makes the view clickable
        // whatever isEditable says.
        setOnClickListener(mAdapter.createViewOnClickListener());
        setClickable(isEditable);
        mIconImage.setImageResource(mAdapter.getIconResource());
        mValueText.setText(mAdapter.getValueText());
        mDescriptionText.setText(mAdapter.getDescriptionText());
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    /**
     * isInactive is not read here; the bars use it to decide whether to start a per-second refresh
     * loop.
     */
    public abstract static class Adapter {
        public abstract CharSequence getDescriptionText();
        public abstract int getIconResource();
        public abstract CharSequence getValueText();
        public abstract boolean isEditable();
        public abstract boolean isInactive();
        public abstract OnClickListener createViewOnClickListener();
    }
}
