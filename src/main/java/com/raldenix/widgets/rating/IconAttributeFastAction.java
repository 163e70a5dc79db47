/*
 * Draws one fast-action tile: an icon, a label, a counter, and a framed rectangle whose stroke
 * color depends on the Adapter's checked state. setAdapter stores the adapter and calls
 * notifyDataSetChanged, which reads every value from the adapter. It also rebuilds the rectangle
 * drawable and may install a click listener that the adapter creates for this tile. A refresh
 * before any adapter is set throws, since mAdapter starts null.
 */
package com.raldenix.widgets.rating;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldenix.widgets.R;

public class IconAttributeFastAction extends RelativeLayout {
    private ImageView mRectangleIcon;
    private Adapter mAdapter;
    private ImageView mIconImage;
    private TextView mImageLabelText;
    private TextView mCounterLabelText;

    public IconAttributeFastAction(Context context) {
        super(context);
        initAttributeFastAction();
    }

    public IconAttributeFastAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributeFastAction();
    }

    public IconAttributeFastAction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeFastAction();
    }

    /**
     * This constructor can only be used from API 21, where the four-argument super constructor
     * exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconAttributeFastAction(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributeFastAction();
    }

    /**
     * mutate gives this copy its own drawable state, so setting the stroke does not alter other
     * users of the same resource. The resource must be a LayerDrawable whose layer with this id is
     * a GradientDrawable, or the casts throw. Checked tiles use the adapter's color, and unchecked
     * tiles use grey_60 at the same stroke width.
     */
    private Drawable getRectangleColor() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.rectangle_rating_view).mutate();
        LayerDrawable layerDrawable = (LayerDrawable) drawable;
        final GradientDrawable container = (GradientDrawable) layerDrawable.findDrawableByLayerId(
                R.id.button_rectangle_shape_color
        );
        if (mAdapter.isChecked()) {
            container.setStroke(mAdapter.getStroke(), mAdapter.getColor());
        } else {
            container.setStroke(
                    mAdapter.getStroke(),
                    ContextCompat.getColor(getContext(), R.color.grey_60)
            );
        }
        return drawable;
    }

    private void initAttributeFastAction() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_fast_action_attribute, this, true);
        mRectangleIcon = (ImageView) findViewById(R.id.rectangle_rating_image);
        mIconImage = (ImageView) findViewById(R.id.widget_rating_image);
        mImageLabelText = (TextView) findViewById(R.id.widget_rating_image_label);
        mCounterLabelText = (TextView) findViewById(R.id.widget_rating_counter_label);
    }

    public void notifyDataSetChanged() {
        mIconImage.setBackgroundDrawable(mAdapter.getIconDrawable());
        mRectangleIcon.setImageDrawable(getRectangleColor());
        mImageLabelText.setText(mAdapter.getImageLabelText());
        // The label color follows the same checked rule as the frame, but an unchecked label falls
        // back to dark rather than grey_60.
        mImageLabelText.setTextColor(mAdapter.isChecked() ? mAdapter.getColor() :
                ContextCompat.getColor(getContext(), R.color.dark)
        );
        mCounterLabelText.setText(mAdapter.getCounterLabelText());
        // When the flag is false, any listener set earlier stays in place. When it is true, a
        // newly created listener replaces the old one on every refresh.
        if (mAdapter.isSetOnClickListener()){
            setOnClickListener(mAdapter.createViewOnClickListener(this));
        }
    }

    public void setAdapter(Adapter adapter) {
        this.mAdapter = adapter;
        notifyDataSetChanged();
    }

    /**
     * getStroke is a width in pixels, as passed to GradientDrawable.setStroke. getColor is a color
     * int used for both the frame and the label.
     */
    public abstract static class Adapter {
        public abstract int getColor();

        public abstract Drawable getIconDrawable();

        public abstract boolean isChecked();

        public abstract int getStroke();

        public abstract CharSequence getImageLabelText();

        public abstract CharSequence getCounterLabelText();

        public abstract boolean isSetOnClickListener();

        public abstract View.OnClickListener createViewOnClickListener(final IconAttributeFastAction iconAttributeFastAction);
    }
}
