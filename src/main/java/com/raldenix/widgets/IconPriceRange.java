/*
 * Shows a price range as a row of check boxes, where clicking box i stores i as the range in an
 * Adapter. notifyDataSetChanged rebuilds the check box array from the layout, then ticks the boxes
 * to match the stored range. The array exists only after the first setAdapter or
 * notifyDataSetChanged.
 */
package com.raldenix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class IconPriceRange extends LinearLayout {

    /**
     * This field is public so that the click listener can read back the stored range.
     */
    public Adapter mAdapter;

    private static final int OPTIONS_COUNT = 6;
    private CheckBox[] mPriceCheckBoxes;
    private LinearLayout mPriceLayout;

    public IconPriceRange(Context context) {
        super(context);
        initEventPriceRange();
    }

    public IconPriceRange(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEventPriceRange();
    }

    public IconPriceRange(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEventPriceRange();
    }

    private void initEventPriceRange() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_price_range, this, true);
        mPriceLayout = (LinearLayout) findViewById(R.id.layout_price);
    }

    /**
     * Each box's tag is its array index, which the click listener reads as the new range. When the
     * adapter is not editable, the listener is set to null.
     */
    private void setTagAndListenerForCheckBoxes(boolean isEditable) {
        // The first and the last child of the price layout are not check boxes
        mPriceCheckBoxes = new CheckBox[mPriceLayout.getChildCount() - 2];
        for (int i = 0; i < mPriceCheckBoxes.length; i++) {
            CheckBox checkBox = (CheckBox) mPriceLayout.getChildAt(i + 1);
            checkBox.setTag(i);
            checkBox.setOnClickListener(isEditable ? new IconPriceRangePriceCheckListener(this) : null);
            mPriceCheckBoxes[i] = checkBox;
        }
    }

    /**
     * Clamps the value to 0 through OPTIONS_COUNT - 1, so -3 becomes 0 and 9 becomes 5, and then
     * only stores it. The view is redrawn separately.
     */
    public void setPriceRange(int range) {
        range = Math.max(range, 0);
        range = Math.min(range, OPTIONS_COUNT - 1);
        mAdapter.setPriceRange(range);
    }

    public void notifyDataSetChanged() {
        setTagAndListenerForCheckBoxes(mAdapter.isEditable());
        updatePriceRangeView(mAdapter.getPriceRange());
    }

    public void setAdapter(Adapter adapter) {
        this.mAdapter = adapter;
        notifyDataSetChanged();
    }

    /**
     * For range 0, only box 0 is ticked. For range 3, boxes 1 to 3 are ticked and box 0 is not.
     * The array needs at least two boxes.
     */
    final void updatePriceRangeView(int rangePrice) {
        mPriceCheckBoxes[0].setChecked(rangePrice == 0);
        mPriceCheckBoxes[1].setChecked(rangePrice == 1);
        for (int i = 1; i < mPriceCheckBoxes.length; i++) {
            mPriceCheckBoxes[i].setChecked(i <= rangePrice);
        }
    }

    public abstract static class Adapter {

        public abstract int getPriceRange();

        public abstract void setPriceRange(int priceRange);

        public abstract boolean isEditable();

    }
}
