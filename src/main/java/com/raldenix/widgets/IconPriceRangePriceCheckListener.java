/*
 * Click handler that turns a price check box's index tag into the new range of its IconPriceRange.
 */
package com.raldenix.widgets;

import android.support.annotation.NonNull;
import android.view.View;

class IconPriceRangePriceCheckListener implements View.OnClickListener {
    final IconPriceRange iconPriceRange;

    IconPriceRangePriceCheckListener(IconPriceRange iconPriceRange) {
        this.iconPriceRange = iconPriceRange;
    }

    @Override
    public void onClick(@NonNull View v) {
        iconPriceRange.setPriceRange((Integer) v.getTag());
        // Redraws from the range the adapter stored, not from the clicked index.
        iconPriceRange.updatePriceRangeView(iconPriceRange.mAdapter.getPriceRange());
    }
}
