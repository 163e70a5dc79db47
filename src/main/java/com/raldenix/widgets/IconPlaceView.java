/*
 * Displays a place name and address, both read from an abstract Adapter, inside an inflated
 * relative layout. setAdapter stores the adapter and copies both strings into the text views at
 * once. When the data behind the adapter changes, callers use notifyDataSetChanged to copy the
 * strings again.
 */
package com.raldenix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class IconPlaceView extends RelativeLayout {
    private TextView mPlaceName;
    private TextView mPlaceAddress;
    private Adapter mAdapter;

    public IconPlaceView(Context context) {
        super(context);
        initEventPlace();
    }

    public IconPlaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEventPlace();
    }

    public IconPlaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEventPlace();
    }

    private void initEventPlace() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_place, this, true);
        mPlaceName = (TextView) findViewById(R.id.text_event_place_change);
        mPlaceAddress = (TextView) findViewById(R.id.text_event_address_change);
    }

    /**
     * Reads the adapter on every call, so this throws if no adapter has been set yet.
     */
    public void notifyDataSetChanged() {
        mPlaceName.setText(mAdapter.getPlaceName());
        mPlaceAddress.setText(mAdapter.getPlaceAddress());
    }

    public void setAdapter(Adapter adapter) {
        this.mAdapter = adapter;
        notifyDataSetChanged();
    }

    /**
     * The listener is set on the whole view, so a click anywhere on it reaches the listener, not
     * only a click on the text views.
     */
    public void setOnClickPlaceListener(View.OnClickListener listener){
        setOnClickListener(listener);
    }

    public abstract static class Adapter {

        public abstract String getPlaceName();

        public abstract String getPlaceAddress();

    }
}
