/*
 * Binds the two fields of a NavigationDrawerAdapter.FilterByEventsOrPlaces, mCategoryLayout and
 * mPlaceHolderNotMap, from views found in source, and nulls both on unbind.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class NavigationDrawerAdapter$FilterByEventsOrPlaces$$ViewBinder<T extends co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapter.FilterByEventsOrPlaces> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // Same id and field name as in the FilterByCategory binder, so both layouts need
        // side_navigation_list_view.
        view = finder.findRequiredView(source, R.id.side_navigation_list_view, "field 'mCategoryLayout'");
        target.mCategoryLayout = finder.castView(view, R.id.side_navigation_list_view, "field 'mCategoryLayout'");
        // If this second id is missing, bind throws after mCategoryLayout has already been set on
        // the target.
        view = finder.findRequiredView(source, R.id.side_navigation_list_item_text_value, "field 'mPlaceHolderNotMap'");
        target.mPlaceHolderNotMap = finder.castView(view, R.id.side_navigation_list_item_text_value, "field 'mPlaceHolderNotMap'");
    }

    @Override
    public void unbind(T target) {
        target.mCategoryLayout = null;
        target.mPlaceHolderNotMap = null;
    }
}
