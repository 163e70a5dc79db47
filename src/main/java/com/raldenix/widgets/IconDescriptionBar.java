/*
 * Shows a scrollable text description taken from an IconDetailsView.Adapter, and shows a string
 * resource instead when that description is empty. setAdapter must run before
 * notifyDataSetChanged, because the adapter field starts null.
 */
package com.raldenix.widgets;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconDescriptionBar extends LinearLayout {
    private TextView mDescription;
    private IconDetailsView.Adapter mAdapter;

    public IconDescriptionBar(Context context) {
        super(context);
        initEventDescription();
    }

    public IconDescriptionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEventDescription();
    }

    public IconDescriptionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEventDescription();
    }

    /**
     * attachToRoot true makes this bar the parent of the inflated views, so findViewById can find
     * the text view. The scrolling movement method lets text that is longer than the view scroll
     * inside it.
     */
    private void initEventDescription() {
        this.setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_description, this, true);
        mDescription = (TextView) findViewById(R.id.text_description);
        mDescription.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * An empty description (length zero) shows no_description instead. A null description would
     * throw here.
     */
    public void notifyDataSetChanged() {
        mDescription.setText((mAdapter.getDescription().length() == 0) ?
                getContext().getResources().getString(R.string.no_description) :
                mAdapter.getDescription()
        );
    }

    public void setAdapter(IconDetailsView.Adapter adapter) {
        this.mAdapter = adapter;
        notifyDataSetChanged();
    }
}
