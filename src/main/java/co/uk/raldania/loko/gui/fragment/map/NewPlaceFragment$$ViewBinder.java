/*
 * Connects NewPlaceFragment's six view fields and its two arrow buttons to the inflated layout.
 * bind finds each id in source, casts the view to the field's declared type and stores it on the
 * target; the next and previous buttons get debounced listeners that call goToNextPlace and
 * goToPreviousPlace. unbind nulls the six fields.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class NewPlaceFragment$$ViewBinder<T extends co.uk.raldania.loko.gui.fragment.map.NewPlaceFragment> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // The view with the shared toolbar id must be a LokoToolbar in this layout, or castView
        // fails at bind time.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.new_place_categories_layout, "field 'mCategoriesLayout'");
        target.mCategoriesLayout = finder.castView(view, R.id.new_place_categories_layout, "field 'mCategoriesLayout'");
        view = finder.findRequiredView(source, R.id.new_place_category_label, "field 'mCategoryLabel'");
        target.mCategoryLabel = finder.castView(view, R.id.new_place_category_label, "field 'mCategoryLabel'");
        view = finder.findRequiredView(source, R.id.new_place_image_marker, "field 'mImageMarker'");
        target.mImageMarker = finder.castView(view, R.id.new_place_image_marker, "field 'mImageMarker'");
        view = finder.findRequiredView(source, R.id.new_place_progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.new_place_progress_bar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.new_place_pin_view, "field 'mNewPinView'");
        // The pin card bound here also receives the swipe listener from initGesture, so swipes and
        // the arrow buttons reach the same two methods.
        target.mNewPinView = finder.castView(view, R.id.new_place_pin_view, "field 'mNewPinView'");
        view = finder.findRequiredView(source, R.id.next_place_button, "method 'goToNextPlace'");
        // The debounce drops a second tap that comes before the main thread runs again, so one
        // quick double tap moves one place.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToNextPlace();
            }
        });
        view = finder.findRequiredView(source, R.id.previous_place_button, "method 'goToPreviousPlace'");
        // Same debounce for the previous button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToPreviousPlace();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the buttons.
        target.mToolbar = null;
        target.mCategoriesLayout = null;
        target.mCategoryLabel = null;
        target.mImageMarker = null;
        target.mProgressBar = null;
        target.mNewPinView = null;
    }
}
